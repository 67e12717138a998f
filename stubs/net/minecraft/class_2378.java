// Stand-in for Minecraft 1.20.1 Registry (intermediary class_2378): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey
    class_2960 method_10221(T p0); // getId
    int method_10206(T value); // getRawId
    T method_10223(class_2960 p0); // get
    T method_29107(class_5321<T> key); // get(key)
    T method_10200(int rawId); // get(rawId)
    // Stand-in: put an entry under a key (what MutableRegistry.add does); returns its reference.
    class_6880.class_6883<T> add(class_5321<T> key, T value);
    // Stand-in: the id of any object, or null when it is not an entry of this registry.
    class_2960 idOf(Object value);

    default Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(method_10223(id)); } // getOrEmpty
    default Stream<T> method_10220() { return StreamSupport.stream(spliterator(), false); } // stream

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { // register
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) { // register
        registry.add(key, entry);
        return entry;
    }
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_5321<T> key, T entry) { return registry.add(key, entry); } // registerReference
}
