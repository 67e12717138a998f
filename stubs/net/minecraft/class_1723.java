// Stand-in for Minecraft 1.20.1 PlayerScreenHandler (intermediary class_1723): plain state, not the game.
package net.minecraft;

public class class_1723 extends class_1703 {
    private final class_1277 field_7630 = new class_1277(4); // craftingInput
    private final class_1277 field_7632 = new class_1277(1); // craftingResult

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        method_7621(new class_1735(field_7632, 0, 154, 28));
        for (int i = 0; i < 2; i++) for (int j = 0; j < 2; j++) method_7621(new class_1735(field_7630, j + i * 2, 98 + j * 18, 18 + i * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 3; i++) for (int j = 0; j < 9; j++) method_7621(new class_1735(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override public boolean method_7597(class_1657 player) { return true; }

    /**
     * Quick-move here only shuttles between the main inventory (9–35) and the hotbar (36–44), and
     * sends every other slot to 9–44. The game also routes armor and offhand items to their
     * equipment slots and handles the crafting result specially.
     */
    @Override public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        boolean moved;
        if (index >= 9 && index < 36) moved = method_7616(stack, 36, 45, false);
        else if (index >= 36 && index < 45) moved = method_7616(stack, 9, 36, false);
        else moved = method_7616(stack, 9, 45, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
        if (stack.method_7947() == copy.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        return copy;
    }

    @Override public void method_7595(class_1657 player) {
        super.method_7595(player);
        for (int i = 0; i < field_7630.method_5439(); i++) {
            class_1799 stack = field_7630.method_5441(i);
            if (!stack.method_7960() && !player.method_7270(stack)) player.method_7328(stack, false);
        }
    }
}
