// Stand-in for Minecraft 1.20.1 NbtList (intermediary class_2499): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte type;

    public class_2499() {}
    public byte method_10711() { return 9; }
    public int method_10601() { return type; } // getHeldType
    public int size() { return items.size(); }
    public class_2520 get(int i) { return items.get(i); }
    private boolean fits(class_2520 e) {
        if (e.method_10711() == 0) return false;
        if (type == 0) { type = e.method_10711(); return true; }
        return type == e.method_10711();
    }
    public void add(int i, class_2520 e) {
        if (!fits(e)) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        items.add(i, e);
    }
    public class_2520 set(int i, class_2520 e) {
        if (items.size() == 1 && i == 0) type = 0;
        if (!fits(e)) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        return items.set(i, e);
    }
    public class_2520 remove(int i) { class_2520 e = items.remove(i); if (items.isEmpty()) type = 0; return e; }
    public void clear() { items.clear(); type = 0; }
    public class_2520 method_10606(int p0, class_2520 p1) { return set(p0, p1); } // set
    public class_2520 method_10536(int p0) { return remove(p0); } // remove

    public class_2487 method_10602(int p0) { return p0 >= 0 && p0 < size() && get(p0) instanceof class_2487 c ? c : new class_2487(); } // getCompound
    public String method_10608(int p0) { // getString
        if (p0 < 0 || p0 >= size()) return "";
        class_2520 e = get(p0);
        return e instanceof class_2519 s ? s.method_10714() : e.toString();
    }

    /**
     * Copying an empty list gives a list with held type 0 in this stub; the game's copy keeps the
     * source list's held type.
     */
    public class_2499 method_10612() { class_2499 l = new class_2499(); for (class_2520 e : items) l.add(e.method_10707()); return l; } // copy
    public class_2499 method_10707() { return method_10612(); }
    @Override public String toString() { StringJoiner j = new StringJoiner(",", "[", "]"); for (class_2520 e : items) j.add(e.toString()); return j.toString(); }
}
