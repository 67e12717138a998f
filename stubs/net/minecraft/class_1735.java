// Stand-in for Minecraft 1.20.1 Slot (intermediary class_1735): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1735 {
    private final int field_7875; // index (in the inventory)
    public final class_1263 field_7871; // inventory
    public int field_7874; // id (in the menu)
    public final int field_7873; // x
    public final int field_7872; // y

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.field_7875 = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() { return field_7871.method_5438(field_7875); } // getStack
    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack
    public boolean method_7680(class_1799 stack) { return true; } // canInsert
    public boolean method_7674(class_1657 player) { return true; } // canTakeItems
    public boolean method_7682() { return true; } // isEnabled
    public void method_7673(class_1799 stack) { field_7871.method_5447(field_7875, stack); method_7668(); } // setStackNoCallbacks
    public void method_7668() { field_7871.method_5431(); } // markDirty
    public int method_7675() { return field_7871.method_5444(); } // getMaxItemCount
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); } // getMaxItemCount
    public class_1799 method_7671(int amount) { return field_7871.method_5434(field_7875, amount); } // takeStack
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); } // onTakeItem

    public class_1799 method_32756(class_1799 stack, int count) { // insertStack
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 current = method_7677();
        int n = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - current.method_7947());
        if (current.method_7960()) {
            method_7673(stack.method_7971(n));
        } else if (class_1703.canStack(current, stack)) {
            stack.method_7934(n);
            current.method_7939(current.method_7947() + n);
            method_7673(current);
        }
        return stack;
    }

    public Optional<class_1799> method_34264(int min, int max, class_1657 player) { // tryTakeStackRange
        if (!method_7674(player)) return Optional.empty();
        // Unlike Minecraft's Slot, which returns empty here when canTakePartial refuses and max is
        // below the slot's count, this stub has no such check and goes straight on to take
        // min(min, max) items.
        int n = Math.min(min, max);
        class_1799 taken = method_7671(n);
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_7673(class_1799.field_8037);
        return Optional.of(taken);
    }
}
