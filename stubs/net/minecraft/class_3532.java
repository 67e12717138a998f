// Stand-in for Minecraft 1.20.1 MathHelper (intermediary class_3532): plain state, not the game.
package net.minecraft;

public class class_3532 {
    public static int method_15386(float v) { return (int) Math.ceil(v); } // ceil
    public static int method_15384(double v) { return (int) Math.ceil(v); } // ceil
    public static int method_15375(float v) { return (int) Math.floor(v); } // floor
    public static int method_15357(double v) { return (int) Math.floor(v); } // floor
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
    public static float method_15374(float v) { return (float) Math.sin(v); } // sin
    public static float method_15362(float v) { return (float) Math.cos(v); } // cos
    public static float method_15355(float v) { return (float) Math.sqrt(v); } // sqrt
    public static float method_16439(float d, float a, float b) { return a + d * (b - a); } // lerp
    public static double method_16436(double d, double a, double b) { return a + d * (b - a); } // lerp
    public static float method_15393(float deg) { float f = deg % 360f; if (f >= 180f) f -= 360f; if (f < -180f) f += 360f; return f; } // wrapDegrees
    public static int method_15382(int v) { return Math.abs(v); } // abs
    public static float method_15379(float v) { return Math.abs(v); } // abs
}
