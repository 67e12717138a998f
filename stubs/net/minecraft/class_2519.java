// Stand-in for Minecraft 1.20.1 NbtString (intermediary class_2519): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2519 implements class_2520 {
    private final String value;
    private class_2519(String value) { this.value = Objects.requireNonNull(value); }
    public static class_2519 method_23256(String p0) { return new class_2519(p0); } // of
    public byte method_10711() { return 8; }
    public class_2519 method_10707() { return this; }
    public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return class_2487.quote(value); }
}
