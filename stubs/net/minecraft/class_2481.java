// Stand-in for Minecraft 1.20.1 NbtByte (intermediary class_2481): plain state, not the game.
package net.minecraft;

public class class_2481 extends class_2514 {
    private final byte value;
    private class_2481(byte value) { this.value = value; }
    public static class_2481 method_23233(byte value) { return new class_2481(value); } // of
    public static class_2481 method_23234(boolean value) { return new class_2481((byte) (value ? 1 : 0)); } // of
    public byte method_10711() { return 1; }
    public class_2481 method_10707() { return this; }
    public Number method_10702() { return value; }
    @Override public String toString() { return value + "b"; }
}
