// Stand-in for Minecraft 1.20.1 SimpleInventory (intermediary class_1277): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1277 implements class_1263 {
    private final int field_5831; // size
    public final class_2371<class_1799> field_5828; // heldStacks
    /**
     * Nothing here adds to this list, so markDirty reaches no one; SimpleInventory lets callers
     * add listeners and passes the inventory to them.
     */
    private final List<Runnable> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.field_5831 = size;
        this.field_5828 = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < field_5828.size() ? field_5828.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = class_1262.method_5430(field_5828, slot, amount);
        if (!stack.method_7960()) method_5431();
        return stack;
    }
    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = field_5828.get(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        field_5828.set(slot, class_1799.field_8037);
        return stack;
    }
    @Override public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }
    @Override public int method_5439() { return field_5831; }
    @Override public boolean method_5442() {
        for (class_1799 stack : field_5828) if (!stack.method_7960()) return false;
        return true;
    }
    @Override public void method_5431() { for (Runnable l : new ArrayList<>(listeners)) l.run(); }
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { for (int i = 0; i < field_5828.size(); i++) field_5828.set(i, class_1799.field_8037); method_5431(); }
}
