// Stand-in for Minecraft 1.20.1 InputUtil (intermediary class_3675): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_3675 {
    private static final Map<Long, Set<Integer>> PRESSED = new HashMap<>();

    public static boolean method_15987(long handle, int code) { // isKeyPressed
        synchronized (PRESSED) { return PRESSED.getOrDefault(handle, Set.of()).contains(code); }
    }

    /** The stand-in keyboard: what GLFW would report for this window. */
    public static void setKeyDown(long handle, int code, boolean down) {
        synchronized (PRESSED) {
            if (down) PRESSED.computeIfAbsent(handle, h -> new HashSet<>()).add(code);
            else PRESSED.getOrDefault(handle, new HashSet<>()).remove(code);
        }
    }

    public static final class class_306 { // Key
        private final class_307 type;
        private final int code;
        public class_306(class_307 type, int code) { this.type = type; this.code = code; }
        @Override public boolean equals(Object o) { return o instanceof class_306 k && k.type == type && k.code == code; }
        @Override public int hashCode() { return Objects.hash(type, code); }
        @Override public String toString() { return type + ":" + code; }
    }

    public static enum class_307 { // Type
        field_1668, // KEYSYM
        field_1671, // SCANCODE
        field_1672; // MOUSE

        public class_306 method_1447(int code) { return new class_306(this, code); } // createFromCode
    }
}
