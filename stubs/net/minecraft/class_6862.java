// Stand-in for Minecraft 1.20.1 TagKey (intermediary class_6862): plain state, not the game.
// Membership: a static table that the code registering constants fills (objects, ids, or other tags).
package net.minecraft;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class class_6862<T> {
    private static final Map<class_6862<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) { this.registry = registry; this.id = id; }
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> p0, class_2960 p1) { return new class_6862<>(p0, p1); } // of

    // Stand-in: add members (registered objects, their ids, or nested tags) to this tag.
    public final class_6862<T> add(Object... members) { MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet()).addAll(Arrays.asList(members)); return this; }
    // Stand-in: whether the value (or its id in this tag's registry) is in the tag, following nested tags.
    public boolean contains(Object value) {
        if (value == null) return false;
        Set<Object> s = MEMBERS.get(this);
        if (s == null) return false;
        if (s.contains(value)) return true;
        class_2378<?> reg = class_7923.byKey(registry);
        class_2960 vid = reg == null ? null : reg.idOf(value);
        if (vid != null && s.contains(vid)) return true;
        for (Object o : s) if (o instanceof class_6862<?> t && t != this && t.contains(value)) return true;
        return false;
    }

    @Override public boolean equals(Object o) { return o instanceof class_6862<?> t && t.registry == registry && t.id.equals(id); }
    @Override public int hashCode() { return 31 * registry.hashCode() + id.hashCode(); }
    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
