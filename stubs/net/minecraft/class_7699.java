// Stand-in for Minecraft 1.20.1 FeatureSet (intermediary class_7699): plain state, not the game.
package net.minecraft;

import java.util.*;

public final class class_7699 {
    private final Set<String> flags;
    public class_7699(Set<String> flags) { this.flags = Set.copyOf(flags); }
    @Override public boolean equals(Object o) { return o instanceof class_7699 f && f.flags.equals(flags); }
    @Override public int hashCode() { return flags.hashCode(); }
}
