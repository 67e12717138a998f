// Stand-in for Minecraft 1.20.1 PlayerInventory (intermediary class_1661): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037); // main
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037); // armor
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037); // offHand
    private final List<class_2371<class_1799>> combinedInventory = List.of(field_7547, field_7548, field_7544);
    public int field_7545; // selectedSlot
    public final class_1657 field_7546; // player
    private int changeCount;
    public class_1661(class_1657 player) { this.field_7546 = player; }

    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; } // getMainHandStack
    private static boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        // The game also caps the count at the inventory's per-stack limit here, while this stub
        // checks only the item's own maximum.
        return !existing.method_7960() && existing.method_7909() == stack.method_7909() && Objects.equals(existing.method_7969(), stack.method_7969())
            && existing.method_7947() < existing.method_7914();
    }
    public int method_7376() { for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i; return -1; } // getEmptySlot
    public int method_7390(class_1799 stack) { // getOccupiedSlotWithRoomForStack
        if (canStackAddMore(method_5438(field_7545), stack)) return field_7545;
        if (canStackAddMore(method_5438(40), stack)) return 40;
        for (int i = 0; i < field_7547.size(); i++) if (canStackAddMore(field_7547.get(i), stack)) return i;
        return -1;
    }
    private int addStack(class_1799 stack) {
        int slot = method_7390(stack);
        if (slot == -1) slot = method_7376();
        return slot == -1 ? stack.method_7947() : addStack(slot, stack);
    }
    private int addStack(int slot, class_1799 stack) {
        int count = stack.method_7947();
        class_1799 existing = method_5438(slot);
        if (existing.method_7960()) {
            existing = stack.method_7972(); existing.method_7939(0);
            method_5447(slot, existing);
        }
        int room = Math.min(existing.method_7914(), method_5444()) - existing.method_7947();
        int move = Math.min(count, room);
        if (move <= 0) return count;
        existing.method_7939(existing.method_7947() + move);
        return count - move;
    }
    public boolean method_7394(class_1799 stack) { return method_7367(-1, stack); } // insertStack
    /**
     * Unlike the game, a damaged stack is not put whole into an empty slot first, and a given slot
     * is filled in one pass instead of a loop. The creative-mode rule that empties a stack with no
     * room applies here only when no slot is given.
     */
    public boolean method_7367(int slot, class_1799 stack) { // insertStack(slot, stack)
        if (stack.method_7960()) return false;
        int before;
        if (slot == -1) {
            do { before = stack.method_7947(); stack.method_7939(addStack(stack)); } while (!stack.method_7960() && stack.method_7947() < before);
            if (stack.method_7947() == before && field_7546.method_31549().field_7477) { stack.method_7939(0); return true; }
            return stack.method_7947() < before;
        }
        before = stack.method_7947();
        stack.method_7939(addStack(slot, stack));
        return stack.method_7947() < before;
    }
    public void method_7388() { // dropAll
        for (List<class_1799> list : combinedInventory)
            for (int i = 0; i < list.size(); i++) {
                class_1799 s = list.get(i);
                if (!s.method_7960()) { field_7546.method_7328(s, true); list.set(i, class_1799.field_8037); }
            }
    }
    public void method_7377(class_1661 other) { // clone
        for (int i = 0; i < method_5439(); i++) method_5447(i, other.method_5438(i));
        field_7545 = other.field_7545;
    }

    // Inventory
    public int method_5439() { return field_7547.size() + field_7548.size() + field_7544.size(); } // size
    public boolean method_5442() { for (List<class_1799> l : combinedInventory) for (class_1799 s : l) if (!s.method_7960()) return false; return true; } // isEmpty
    public class_1799 method_5438(int slot) { // getStack
        for (List<class_1799> l : combinedInventory) { if (slot < l.size()) return l.get(slot); slot -= l.size(); }
        return class_1799.field_8037;
    }
    public void method_5447(int slot, class_1799 stack) { // setStack
        for (List<class_1799> l : combinedInventory) { if (slot < l.size()) { l.set(slot, stack); return; } slot -= l.size(); }
    }
    public class_1799 method_5434(int slot, int amount) { // removeStack
        class_1799 s = method_5438(slot);
        return s.method_7960() ? class_1799.field_8037 : s.method_7971(amount);
    }
    public class_1799 method_5441(int slot) { // removeStack
        class_1799 s = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return s;
    }
    public void method_5431() { changeCount++; } // markDirty
    public boolean method_5443(class_1657 player) { return !field_7546.method_31481() && player.method_5858(field_7546) <= 64.0; } // canPlayerUse
    public void method_5448() { for (List<class_1799> l : combinedInventory) l.clear(); } // clear

    // saving
    public class_2499 method_7384(class_2499 list) { // writeNbt
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_7960()) continue;
            class_2487 nbt = new class_2487();
            // The game stores Slot as a byte; this stub writes it, and reads it back, as an int.
            nbt.method_10569("Slot", i < 36 ? i : i < 40 ? 100 + i - 36 : 150);
            s.method_7953(nbt);
            list.add(nbt);
        }
        return list;
    }
    public void method_7397(class_2499 list) { // readNbt
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            int slot = nbt.method_10550("Slot");
            class_1799 s = class_1799.method_7915(nbt);
            if (s.method_7960()) continue;
            if (slot >= 0 && slot < 36) field_7547.set(slot, s);
            else if (slot >= 100 && slot < 104) field_7548.set(slot - 100, s);
            else if (slot >= 150 && slot < 151) field_7544.set(slot - 150, s);
        }
    }
}
