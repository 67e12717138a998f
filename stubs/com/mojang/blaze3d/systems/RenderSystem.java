// Stand-in for Blaze3D RenderSystem: the render-state calls the mod makes, all no-ops (nothing is drawn), not the library.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    /**
     * Real RenderSystem stores the shader for later draws; here the supplier is never called.
     */
    public static void setShader(Supplier<class_5944> shader) {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}

    public static void setShaderTexture(int unit, class_2960 texture) {}
}
