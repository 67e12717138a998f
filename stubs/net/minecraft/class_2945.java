// Stand-in for Minecraft 1.20.1 DataTracker (intermediary class_2945): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2945 {
    private static final Map<Class<?>, Integer> CLASS_TO_LAST_ID = new HashMap<>();
    private final class_1297 trackedEntity;
    private final Map<Integer, Object> entries = new LinkedHashMap<>();
    public class_2945(class_1297 trackedEntity) { this.trackedEntity = trackedEntity; }
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) { // registerData
        synchronized (CLASS_TO_LAST_ID) {
            int i;
            if (CLASS_TO_LAST_ID.containsKey(entityClass)) i = CLASS_TO_LAST_ID.get(entityClass) + 1;
            else {
                int j = 0; Class<?> c = entityClass;
                while (c != class_1297.class && c != null) { c = c.getSuperclass(); if (CLASS_TO_LAST_ID.containsKey(c)) { j = CLASS_TO_LAST_ID.get(c) + 1; break; } }
                i = j;
            }
            if (i > 254) throw new IllegalArgumentException("Data value id is too big with " + i + "! (Max is 254)");
            CLASS_TO_LAST_ID.put(entityClass, i);
            return handler.method_12717(i);
        }
    }
    public <T> void method_12784(class_2940<T> key, T value) { // startTracking
        int id = key.method_12713();
        if (entries.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        entries.put(id, value);
    }
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { // get
        int id = key.method_12713();
        if (!entries.containsKey(id)) throw new NullPointerException("Data value " + id + " not tracked by " + trackedEntity);
        return (T) entries.get(id);
    }
    public <T> void method_12778(class_2940<T> key, T value) { // set
        int id = key.method_12713();
        if (!entries.containsKey(id)) throw new NullPointerException("Data value " + id + " not tracked by " + trackedEntity);
        // Only the value is stored, while the game also marks the entry and tracker dirty for
        // syncing and calls the entity's onTrackedDataSet.
        if (!Objects.equals(entries.get(id), value)) { entries.put(id, value); }
    }
}
