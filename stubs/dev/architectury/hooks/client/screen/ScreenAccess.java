// Stand-in for Architectury API 9 ScreenAccess: what an INIT_POST listener may do to the screen, not the library.
package dev.architectury.hooks.client.screen;

import net.minecraft.class_364;

/** Implemented by the stand-in client for the screen it has just initialised. */
public interface ScreenAccess {
    /** Adds a widget the way Screen.addRenderableWidget (method_37063) does. */
    <T extends class_364> T addRenderableWidget(T widget);
}
