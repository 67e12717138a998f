// Stand-in for Minecraft 1.20.1 ArmorMaterial (intermediary class_1741): plain state, not the game.
package net.minecraft;

public interface class_1741 {
    int method_48402(class_1738.class_8051 type); // getDurability
    int method_48403(class_1738.class_8051 type); // getProtection
    int method_7699(); // getEnchantability
    float method_7700(); // getToughness
    float method_24355(); // getKnockbackResistance
}
