// Stand-in for Minecraft 1.20.1 RangedWeaponItem (intermediary class_1811): plain state, not the game.
package net.minecraft;

public abstract class class_1811 extends class_1792 {
    public class_1811(class_1792.class_1793 settings) { super(settings); }
    public int method_7837() { return 1; } // getEnchantability
}
