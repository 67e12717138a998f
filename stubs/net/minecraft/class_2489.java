// Stand-in for Minecraft 1.20.1 NbtDouble (intermediary class_2489): plain state, not the game.
package net.minecraft;

public class class_2489 extends class_2514 {
    private final double value;
    private class_2489(double value) { this.value = value; }
    public static class_2489 method_23241(double value) { return new class_2489(value); } // of
    public byte method_10711() { return 6; }
    public class_2489 method_10707() { return this; }
    public Number method_10702() { return value; }
    @Override public String toString() { return value + "d"; }
}
