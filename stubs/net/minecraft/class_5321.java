// Stand-in for Minecraft 1.20.1 RegistryKey (intermediary class_5321): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class class_5321<T> {
    private static final Map<String, class_5321<?>> INSTANCES = new ConcurrentHashMap<>();
    /**
     * The game's RegistryKey can also return the registry id; this stub has no method for it.
     */
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }
    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INSTANCES.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
    }
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> p0, class_2960 p1) { return intern(p0.value, p1); } // of
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) { return intern(new class_2960("root"), registry); } // ofRegistry
    public class_2960 method_29177() { return value; } // getValue
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
