// Stand-in for Minecraft 1.20.1 NbtCompound (intermediary class_2487): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, but the game's compound uses a HashMap, so its key order is not fixed
     * the way it is here, both when iterating and in text output.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte method_10711() { return 10; }
    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public int method_10546() { return entries.size(); } // getSize
    public byte method_10540(String key) { class_2520 e = entries.get(key); return e == null ? 0 : e.method_10711(); } // getType
    public boolean method_33133() { return entries.isEmpty(); } // isEmpty
    public class_2520 method_10580(String p0) { return entries.get(p0); } // get
    public class_2520 method_10566(String p0, class_2520 p1) { return entries.put(p0, Objects.requireNonNull(p1)); } // put
    public void method_10551(String p0) { entries.remove(p0); } // remove
    public boolean method_10545(String p0) { return entries.containsKey(p0); } // contains
    public boolean method_10573(String p0, int p1) { // contains(key, type); 99 = any number
        int t = method_10540(p0);
        return t == p1 || (p1 == 99 && t >= 1 && t <= 6);
    }

    public void method_10567(String k, byte v) { entries.put(k, class_2481.method_23233(v)); } // putByte
    public void method_10575(String k, short v) { entries.put(k, class_2516.method_23254(v)); } // putShort
    public void method_10569(String p0, int p1) { entries.put(p0, class_2497.method_23247(p1)); } // putInt
    public void method_10544(String p0, long p1) { entries.put(p0, class_2503.method_23251(p1)); } // putLong
    public void method_10548(String p0, float p1) { entries.put(p0, class_2494.method_23244(p1)); } // putFloat
    public void method_10549(String p0, double p1) { entries.put(p0, class_2489.method_23241(p1)); } // putDouble
    public void method_10582(String p0, String p1) { entries.put(p0, class_2519.method_23256(p1)); } // putString
    public void method_10556(String p0, boolean p1) { entries.put(p0, class_2481.method_23234(p1)); } // putBoolean
    public void method_10539(String k, int[] v) { entries.put(k, new class_2495(v)); } // putIntArray
    public void method_25927(String k, UUID u) { // putUuid
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        method_10539(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    public boolean method_25928(String p0) { class_2520 e = entries.get(p0); return e instanceof class_2495 a && a.size() == 4; } // containsUuid
    /**
     * An absent or wrong-type entry fails here with a NullPointerException or ClassCastException,
     * while the game throws IllegalArgumentException.
     */
    public UUID method_25926(String p0) { // getUuid
        int[] a = ((class_2495) entries.get(p0)).method_10588();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    private class_2514 num(String k) { return entries.get(k) instanceof class_2514 n ? n : null; }
    public byte method_10571(String k) { class_2514 n = num(k); return n == null ? 0 : n.method_10698(); } // getByte
    public int method_10550(String p0) { class_2514 n = num(p0); return n == null ? 0 : n.method_10701(); } // getInt
    public long method_10537(String p0) { class_2514 n = num(p0); return n == null ? 0 : n.method_10699(); } // getLong
    public float method_10583(String p0) { class_2514 n = num(p0); return n == null ? 0 : n.method_10700(); } // getFloat
    public double method_10574(String p0) { class_2514 n = num(p0); return n == null ? 0 : n.method_10697(); } // getDouble
    public boolean method_10577(String p0) { return method_10571(p0) != 0; } // getBoolean
    public String method_10558(String p0) { return entries.get(p0) instanceof class_2519 s ? s.method_10714() : ""; } // getString
    public class_2487 method_10562(String p0) { return entries.get(p0) instanceof class_2487 c ? c : new class_2487(); } // getCompound
    // getList: the stored (live) list when its element type fits; as in the game, an absent list or one of another type gives a new empty list that is not stored
    public class_2499 method_10554(String p0, int p1) {
        if (entries.get(p0) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == p1)) return l;
        return new class_2499();
    }

    public class_2487 method_10553() { class_2487 c = new class_2487(); entries.forEach((k, v) -> c.entries.put(k, v.method_10707())); return c; } // copy
    public class_2487 method_10707() { return method_10553(); }
    public class_2487 method_10543(class_2487 p0) { // copyFrom (deep merge)
        for (Map.Entry<String, class_2520> en : p0.entries.entrySet()) {
            class_2520 v = en.getValue();
            if (v instanceof class_2487 src && entries.get(en.getKey()) instanceof class_2487 dst) dst.method_10543(src);
            else entries.put(en.getKey(), v.method_10707());
        }
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        entries.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : quote(k)) + ":" + v));
        return j.toString();
    }
    /**
     * Always uses double quotes, while the game's escaping switches to single quotes when the
     * first quote character in the text is a double quote.
     */
    static String quote(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
