// Stand-in for Minecraft 1.20.1 CreativeInventoryScreen (intermediary class_481): plain state, not the game.
package net.minecraft;

public class class_481 extends class_465<class_481.class_483> {
    public class_481(class_1657 player) {
        super(new class_483(player), player.method_31548(), class_2561.method_43473());
        this.field_2792 = 195;
        this.field_2779 = 136;
    }

    @Override protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { }

    public static class class_483 extends class_1703 {
        public class_483(class_1657 player) {
            super(null, 0);
            class_1661 inventory = player.method_31548();
            for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 9 + i * 18, 112));
        }

        @Override public boolean method_7597(class_1657 player) { return true; }

        @Override public class_1799 method_7601(class_1657 player, int index) {
            class_1735 slot = field_7761.get(index);
            if (slot.method_7681()) slot.method_7673(class_1799.field_8037);
            return class_1799.field_8037;
        }
    }
}
