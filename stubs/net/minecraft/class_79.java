// Stand-in for Minecraft 1.20.1 LootPoolEntry (intermediary class_79): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

public abstract class class_79 {
    protected final List<class_5341> conditions;
    protected class_79(List<class_5341> conditions) { this.conditions = conditions; }
    protected boolean test(class_47 context) { for (class_5341 c : conditions) if (!c.test(context)) return false; return true; }
    /**
     * Minecraft puts weight, which takes luck, and output on expand's choices, not on the entry.
     */
    public abstract int getWeight();
    public abstract void generateLoot(Consumer<class_1799> out, class_47 context);

    public static abstract class class_80<T extends class_79.class_80<T>> {
        protected final List<class_5341> conditions = new ArrayList<>();
        public abstract class_79 method_419(); // build
    }
}
