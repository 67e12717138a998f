// Stand-in for Minecraft 1.20.1 BookItem (intermediary class_1749): plain state, not the game.
package net.minecraft;

public class class_1749 extends class_1792 {
    public class_1749(class_1792.class_1793 settings) { super(settings); }
    public int method_7837() { return 1; } // getEnchantability
}
