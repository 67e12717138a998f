// Stand-in for Minecraft 1.20.1 NbtLong (intermediary class_2503): plain state, not the game.
package net.minecraft;

public class class_2503 extends class_2514 {
    private final long value;
    private class_2503(long value) { this.value = value; }
    public static class_2503 method_23251(long value) { return new class_2503(value); } // of
    public byte method_10711() { return 4; }
    public class_2503 method_10707() { return this; }
    public Number method_10702() { return value; }
    @Override public String toString() { return value + "L"; }
}
