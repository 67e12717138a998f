// Stand-in for Architectury API 9 ClientGuiEvent: the screen-initialised event, not the library.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.hooks.client.screen.ScreenAccess;

import net.minecraft.class_437;

public interface ClientGuiEvent {
    /** Fired after a screen has been initialised by setScreen. */
    Event<ScreenInitPost> INIT_POST = EventFactory.createLoop();

    interface ScreenInitPost {
        void init(class_437 screen, ScreenAccess access);
    }
}
