// Stand-in for Minecraft 1.20.1 NbtFloat (intermediary class_2494): plain state, not the game.
package net.minecraft;

public class class_2494 extends class_2514 {
    private final float value;
    private class_2494(float value) { this.value = value; }
    public static class_2494 method_23244(float value) { return new class_2494(value); } // of
    public byte method_10711() { return 5; }
    public class_2494 method_10707() { return this; }
    public Number method_10702() { return value; }
    @Override public String toString() { return value + "f"; }
}
