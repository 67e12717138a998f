// Stand-in for Minecraft 1.20.1 Identifier (intermediary class_2960): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2960 implements Comparable<class_2960> {
    private final String namespace, path;

    public class_2960(String namespace, String path) {
        // A bad character throws IllegalArgumentException in this stub, unlike the game, which
        // throws its own InvalidIdentifierException. Code that catches only that exception will
        // not catch this one.
        if (!isNamespaceValid(namespace) || !isPathValid(path)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }
    public class_2960(String id) { this(split(id)[0], split(id)[1]); }
    private static String[] split(String id) {
        int i = id.indexOf(':');
        return i >= 0 ? new String[]{i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)} : new String[]{"minecraft", id};
    }
    public static class_2960 method_12829(String id) { try { return new class_2960(id); } catch (IllegalArgumentException e) { return null; } } // tryParse
    public static boolean isNamespaceValid(String s) { return s != null && s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')); }
    public static boolean isPathValid(String s) { return s != null && s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')); }

    public String method_12832() { return path; } // getPath
    public String method_12836() { return namespace; } // getNamespace
    public String method_42093(String prefix) { return prefix + "." + namespace + "." + path.replace('/', '.'); } // toTranslationKey
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(class_2960 o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
