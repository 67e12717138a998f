// Stand-in for Minecraft 1.20.1 NbtIntArray (intermediary class_2495): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2495 implements class_2520 {
    private int[] value;
    public class_2495(int[] value) { this.value = value; }
    public int[] method_10588() { return value; } // getIntArray
    public int size() { return value.length; }
    public byte method_10711() { return 11; }
    public class_2495 method_10707() { return new class_2495(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { StringJoiner j = new StringJoiner(",", "[I;", "]"); for (int v : value) j.add(String.valueOf(v)); return j.toString(); }
}
