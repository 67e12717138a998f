// Stand-in for Minecraft 1.20.1 NbtByteArray (intermediary class_2479): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2479 implements class_2520 {
    private byte[] value;
    public class_2479(byte[] value) { this.value = value; }
    public byte[] method_10521() { return value; } // getByteArray
    public byte method_10711() { return 7; }
    public class_2479 method_10707() { return new class_2479(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2479 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Elements lack the B suffix that the game's SNBT text gives each one.
     */
    @Override public String toString() { StringJoiner j = new StringJoiner(",", "[B;", "]"); for (byte v : value) j.add(String.valueOf(v)); return j.toString(); }
}
