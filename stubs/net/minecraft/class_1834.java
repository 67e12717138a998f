// Stand-in for Minecraft 1.20.1 ToolMaterials (intermediary class_1834): plain state, not the game.
package net.minecraft;

/**
 * Unlike vanilla ToolMaterials, these constants keep no repair ingredient.
 */
public enum class_1834 implements class_1832 {
    field_8922(0, 59, 2.0F, 0.0F, 15), // WOOD
    field_8927(1, 131, 4.0F, 1.0F, 5), // STONE
    field_8923(2, 250, 6.0F, 2.0F, 14), // IRON
    field_8930(3, 1561, 8.0F, 3.0F, 10), // DIAMOND
    field_8929(0, 32, 12.0F, 0.0F, 22), // GOLD
    field_22033(4, 2031, 9.0F, 4.0F, 15); // NETHERITE

    private final int miningLevel, itemDurability, enchantability;
    private final float miningSpeed, attackDamage;
    class_1834(int miningLevel, int itemDurability, float miningSpeed, float attackDamage, int enchantability) {
        this.miningLevel = miningLevel; this.itemDurability = itemDurability; this.miningSpeed = miningSpeed; this.attackDamage = attackDamage; this.enchantability = enchantability;
    }
    public int method_8025() { return itemDurability; }
    public float method_8027() { return miningSpeed; }
    public float method_8028() { return attackDamage; }
    public int method_8024() { return miningLevel; }
    public int method_8026() { return enchantability; }
}
