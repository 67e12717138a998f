// Stand-in for Minecraft 1.20.1 NbtInt (intermediary class_2497): plain state, not the game.
package net.minecraft;

public class class_2497 extends class_2514 {
    private final int value;
    private class_2497(int value) { this.value = value; }
    public static class_2497 method_23247(int value) { return new class_2497(value); } // of
    public byte method_10711() { return 3; }
    public class_2497 method_10707() { return this; }
    public Number method_10702() { return value; }
    @Override public String toString() { return value + ""; }
}
