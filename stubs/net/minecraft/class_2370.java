// Stand-in for Minecraft 1.20.1 SimpleRegistry (intermediary class_2370): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final List<T> rawIds = new ArrayList<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public synchronized class_6880.class_6883<T> add(class_5321<T> k, T value) {
        Objects.requireNonNull(value, "value");
        class_6880.class_6883<T> old = byId.get(k.method_29177());
        // The game's registry refuses a duplicate key and takes no entries once it is frozen, but
        // this stub replaces the entry in place and never freezes.
        if (old != null) { byValue.remove(old.comp_349()); rawIds.set(rawIds.indexOf(old.comp_349()), value); } // re-registering an id replaces the entry
        else rawIds.add(value);
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(k, value);
        byId.put(k.method_29177(), ref);
        byValue.put(value, ref);
        return ref;
    }
    public class_5321<? extends class_2378<T>> method_30517() { return key; }
    public class_2960 method_10221(T value) { class_6880.class_6883<T> r = byValue.get(value); return r == null ? null : r.method_40237().method_29177(); }
    @SuppressWarnings("unchecked")
    public class_2960 idOf(Object value) { class_6880.class_6883<T> r = byValue.get(value); return r == null ? null : r.method_40237().method_29177(); }
    public int method_10206(T value) { return rawIds.indexOf(value); }
    public T method_10223(class_2960 id) { class_6880.class_6883<T> r = id == null ? null : byId.get(id); return r == null ? null : r.comp_349(); }
    public T method_29107(class_5321<T> k) { return k == null ? null : method_10223(k.method_29177()); }
    public T method_10200(int raw) { return raw >= 0 && raw < rawIds.size() ? rawIds.get(raw) : null; }
    public Iterator<T> iterator() { return Collections.unmodifiableList(new ArrayList<>(rawIds)).iterator(); }
    @Override public String toString() { return "Registry[" + key + "]"; }
}
