// Stand-in for Minecraft 1.20.1 ArmorMaterials (intermediary class_1740): plain state, not the game.
package net.minecraft;

/**
 * Each constant keeps only durability, protection, enchantability, toughness and knockback
 * resistance, while the game's ArmorMaterials also give every material a name, an equip sound and
 * a repair ingredient.
 */
public enum class_1740 implements class_1741 {
    field_7897(5, new int[]{1, 2, 3, 1}, 15, 0.0F, 0.0F), // LEATHER
    field_7887(15, new int[]{1, 4, 5, 2}, 12, 0.0F, 0.0F), // CHAIN
    field_7892(15, new int[]{2, 5, 6, 2}, 9, 0.0F, 0.0F), // IRON
    field_7895(7, new int[]{1, 3, 5, 2}, 25, 0.0F, 0.0F), // GOLD
    field_7889(33, new int[]{3, 6, 8, 3}, 10, 2.0F, 0.0F), // DIAMOND
    field_7890(25, new int[]{2, 5, 6, 2}, 9, 0.0F, 0.0F), // TURTLE
    field_21977(37, new int[]{3, 6, 8, 3}, 15, 3.0F, 0.1F); // NETHERITE

    private static final int[] BASE_DURABILITY = {13, 15, 16, 11}; // boots, leggings, chestplate, helmet
    private final int durabilityMultiplier, enchantability;
    private final int[] protection; // boots, leggings, chestplate, helmet
    private final float toughness, knockbackResistance;
    class_1740(int durabilityMultiplier, int[] protection, int enchantability, float toughness, float knockbackResistance) {
        this.durabilityMultiplier = durabilityMultiplier; this.protection = protection; this.enchantability = enchantability;
        this.toughness = toughness; this.knockbackResistance = knockbackResistance;
    }
    private static int index(class_1738.class_8051 type) { return 3 - type.ordinal(); }
    public int method_48402(class_1738.class_8051 type) { return BASE_DURABILITY[index(type)] * durabilityMultiplier; }
    public int method_48403(class_1738.class_8051 type) { return protection[index(type)]; }
    public int method_7699() { return enchantability; }
    public float method_7700() { return toughness; }
    public float method_24355() { return knockbackResistance; }
}
