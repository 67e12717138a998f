// Stand-in for Minecraft 1.20.1 NbtLongArray (intermediary class_2501): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2501 implements class_2520 {
    private long[] value;
    public class_2501(long[] value) { this.value = value; }
    public long[] method_10615() { return value; } // getLongArray
    public byte method_10711() { return 12; }
    public class_2501 method_10707() { return new class_2501(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2501 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Elements lack the L suffix that the game's SNBT text gives each one.
     */
    @Override public String toString() { StringJoiner j = new StringJoiner(",", "[L;", "]"); for (long v : value) j.add(String.valueOf(v)); return j.toString(); }
}
