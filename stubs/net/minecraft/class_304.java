// Stand-in for Minecraft 1.20.1 KeyBinding (intermediary class_304): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Pressing a key adds to the count of every binding on that key, where the game's key map holds
 * one binding per key; setPressed is empty and unpressAll only zeroes counts, so no binding
 * reports held state.
 */
public class class_304 implements Comparable<class_304> {
    private static final Map<String, class_304> field_1657 = new LinkedHashMap<>(); // KEYS_BY_ID
    private final String field_1660; // translationKey
    private final String field_1659; // category
    private class_3675.class_306 field_1655; // boundKey
    private int field_1661; // timesPressed

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.field_1660 = translationKey;
        this.field_1655 = type.method_1447(code);
        this.field_1659 = category;
        synchronized (field_1657) { field_1657.put(translationKey, this); }
    }

    public static void method_1420(class_3675.class_306 key) { for (class_304 b : matching(key)) b.field_1661++; } // onKeyPressed
    public static void method_1416(class_3675.class_306 key, boolean pressed) { for (class_304 b : matching(key)) b.method_23481(pressed); } // setKeyPressed
    public static void method_1437() { synchronized (field_1657) { for (class_304 b : field_1657.values()) b.method_1425(); } } // unpressAll

    private static List<class_304> matching(class_3675.class_306 key) {
        List<class_304> out = new ArrayList<>();
        synchronized (field_1657) { for (class_304 b : field_1657.values()) if (b.field_1655.equals(key)) out.add(b); }
        return out;
    }

    public void method_23481(boolean pressed) { } // setPressed
    public boolean method_1436() { // wasPressed
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }
    private void method_1425() { field_1661 = 0; } // reset

    @Override public int compareTo(class_304 o) { return field_1659.equals(o.field_1659) ? field_1660.compareTo(o.field_1660) : field_1659.compareTo(o.field_1659); }
}
