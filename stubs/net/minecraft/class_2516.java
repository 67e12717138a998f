// Stand-in for Minecraft 1.20.1 NbtShort (intermediary class_2516): plain state, not the game.
package net.minecraft;

public class class_2516 extends class_2514 {
    private final short value;
    private class_2516(short value) { this.value = value; }
    public static class_2516 method_23254(short value) { return new class_2516(value); } // of
    public byte method_10711() { return 2; }
    public class_2516 method_10707() { return this; }
    public Number method_10702() { return value; }
    @Override public String toString() { return value + "s"; }
}
