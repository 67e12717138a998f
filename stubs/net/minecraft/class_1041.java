// Stand-in for Minecraft 1.20.1 Window (intermediary class_1041): plain state, not the game.
package net.minecraft;

public class class_1041 {
    private final long field_5187; // handle
    private int field_5182; // framebufferWidth
    private int field_5181; // framebufferHeight
    private double field_5179 = 1.0; // scaleFactor

    public class_1041(long handle, int width, int height, double scaleFactor) {
        this.field_5187 = handle;
        this.field_5182 = width;
        this.field_5181 = height;
        this.field_5179 = scaleFactor;
    }

    public long method_4490() { return field_5187; } // getHandle
    public int method_4486() { return (int) Math.ceil(field_5182 / field_5179); } // getScaledWidth
    public int method_4502() { return (int) Math.ceil(field_5181 / field_5179); } // getScaledHeight
}
