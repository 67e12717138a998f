// Stand-in for Minecraft 1.20.1 MathHelper (intermediary class_3532): plain state, not the game.
package net.minecraft;

public class class_3532 {
    public static int method_15386(float v) { return (int) Math.ceil(v); } // ceil
    public static int method_15357(double v) { return (int) Math.floor(v); } // floor
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
}
