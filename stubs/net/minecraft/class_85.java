// Stand-in for Minecraft 1.20.1 LeafEntry (intermediary class_85): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

/**
 * Only the weight is kept; the game's entry also has a luck-scaled quality.
 */
public abstract class class_85 extends class_79 {
    protected final int field_988; // weight
    protected class_85(int weight, List<class_5341> conditions) { super(conditions); this.field_988 = weight; }
    public int getWeight() { return field_988; }
    public void generateLoot(Consumer<class_1799> out, class_47 context) { if (test(context)) method_433(out, context); }
    protected abstract void method_433(Consumer<class_1799> out, class_47 context); // generateLoot

    public static abstract class class_86<T extends class_85.class_86<T>> extends class_79.class_80<T> {
        protected int field_989 = 1; // weight
    }
}
