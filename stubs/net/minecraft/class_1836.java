// Stand-in for Minecraft 1.20.1 TooltipContext (intermediary class_1836): plain state, not the game.
package net.minecraft;

public interface class_1836 {
    class_1836.class_1837 field_41070 = new class_1836.class_1837(false); // BASIC
    boolean method_8035(); // isAdvanced

    public static record class_1837(boolean advanced) implements class_1836 { // Default
        public boolean method_8035() { return advanced; }
    }
}
