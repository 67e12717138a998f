// Stand-in for Minecraft 1.20.1 ToolMaterial (intermediary class_1832): plain state, not the game.
package net.minecraft;

public interface class_1832 {
    int method_8025(); // getDurability
    float method_8027(); // getMiningSpeedMultiplier
    float method_8028(); // getAttackDamage
    int method_8024(); // getMiningLevel
    int method_8026(); // getEnchantability
}
