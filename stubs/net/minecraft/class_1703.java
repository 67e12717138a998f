// Stand-in for Minecraft 1.20.1 ScreenHandler (intermediary class_1703): plain state, not the game.
package net.minecraft;

import java.util.*;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    private final class_2371<class_1799> field_7764 = class_2371.method_10211(); // trackedStacks
    private final List<class_1712> field_7765 = new ArrayList<>(); // listeners
    private class_1799 field_34024 = class_1799.field_8037; // cursorStack
    private final class_3917<?> field_17493; // type
    public final int field_7763; // syncId

    protected class_1703(class_3917<?> type, int syncId) {
        this.field_17493 = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { // getType
        if (field_17493 == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return field_17493;
    }

    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) { // canUse
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    protected class_1735 method_7621(class_1735 slot) { // addSlot
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        field_7764.add(class_1799.field_8037);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); } // getSlot
    public void method_7596(class_1712 listener) { if (!field_7765.contains(listener)) { field_7765.add(listener); method_7623(); } } // addListener

    public abstract boolean method_7597(class_1657 player); // canUse
    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove

    /**
     * The game also syncs the cursor stack and tracked properties here; this stub compares slots
     * only.
     */
    public void method_7623() { // sendContentUpdates
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            if (!sameStack(field_7764.get(i), stack)) {
                class_1799 copy = stack.method_7972();
                field_7764.set(i, copy);
                for (class_1712 l : new ArrayList<>(field_7765)) l.method_7635(this, i, copy);
            }
        }
    }

    public void method_7609(class_1263 inventory) { method_7623(); } // onContentChanged

    /**
     * The game offers the cursor stack back only while the player is alive and connected and drops
     * it otherwise; this stub skips that check.
     */
    public void method_7595(class_1657 player) { // onClosed
        if (player instanceof class_3222 && !field_34024.method_7960()) {
            if (!player.method_7270(field_34024)) player.method_7328(field_34024, false);
            field_34024 = class_1799.field_8037;
        }
    }


    /**
     * Only two action types are handled and any other returns with no effect, while the game also
     * handles swapping, cloning, throwing, collecting and drag-splitting.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) { // onSlotClick
        if (actionType == class_1713.field_7794) {
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7674(player)) return;
            // The game also requires matching NBT to keep moving; this stub compares items only.
            for (class_1799 moved = method_7601(player, slotIndex); !moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909(); moved = method_7601(player, slotIndex)) { }
            return;
        }
        if (actionType != class_1713.field_7790) return;
        if (slotIndex == -999) {
            if (!field_34024.method_7960()) player.method_7328(button == 0 ? field_34024 : field_34024.method_7971(1), true);
            if (button == 0) field_34024 = class_1799.field_8037;
            return;
        }
        if (slotIndex < 0) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 inSlot = slot.method_7677();
        class_1799 cursor = field_34024;
        // The game first lets the clicked and cursor items handle the click themselves, as bundles
        // do; this stub goes straight to the plain moves.
        if (inSlot.method_7960()) {
            if (!cursor.method_7960()) field_34024 = slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1);
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int n = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                slot.method_34264(n, Integer.MAX_VALUE, player).ifPresent(taken -> { field_34024 = taken; slot.method_7667(player, taken); });
            } else if (slot.method_7680(cursor)) {
                if (canStack(inSlot, cursor)) field_34024 = slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1);
                else if (cursor.method_7947() <= slot.method_7676(cursor)) { field_34024 = inSlot; slot.method_7673(cursor); }
            } else if (canStack(inSlot, cursor)) {
                int n = Math.min(inSlot.method_7947(), cursor.method_7914() - cursor.method_7947());
                slot.method_34264(n, Integer.MAX_VALUE, player).ifPresent(taken -> { cursor.method_7939(cursor.method_7947() + taken.method_7947()); slot.method_7667(player, taken); });
            }
        }
        slot.method_7668();
    }

    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) { // insertItem
        boolean moved = false;
        int i = fromLast ? endIndex - 1 : startIndex;
        if (stack.method_7914() > 1) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = field_7761.get(i);
                class_1799 target = slot.method_7677();
                if (!target.method_7960() && canStack(stack, target)) {
                    int total = target.method_7947() + stack.method_7947();
                    int max = stack.method_7914();
                    if (total <= max) {
                        stack.method_7939(0);
                        target.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (target.method_7947() < max) {
                        stack.method_7934(max - target.method_7947());
                        target.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (fromLast ? i >= startIndex : i < endIndex) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    if (stack.method_7947() > slot.method_7675()) slot.method_7673(stack.method_7971(slot.method_7675()));
                    else slot.method_7673(stack.method_7971(stack.method_7947()));
                    slot.method_7668();
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }

    static boolean canStack(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.method_7969(), b.method_7969());
    }

    private static boolean sameStack(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && (a.method_7960() && b.method_7960() || canStack(a, b));
    }
}
