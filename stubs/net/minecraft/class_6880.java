// Stand-in for Minecraft 1.20.1 RegistryEntry (intermediary class_6880): plain state, not the game.
package net.minecraft;

import java.util.*;

public interface class_6880<T> {
    T comp_349(); // value
    Optional<class_5321<T>> method_40230(); // getKey

    public static class class_6883<T> implements class_6880<T> { // Reference
        private final class_5321<T> key;
        private final T value;
        public class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }
        public T comp_349() { return value; }
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
        public class_5321<T> method_40237() { return key; } // registryKey
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
