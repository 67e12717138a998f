// Stand-in for Minecraft 1.20.1 SwordItem (intermediary class_1829): plain state, not the game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1829 extends class_1831 {
    private final float attackDamage, attackSpeed;
    private Multimap<class_1320, class_1322> attributeModifiers;

    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, settings);
        this.attackDamage = attackDamage + material.method_8028();
        this.attackSpeed = attackSpeed;
    }
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { // getAttributeModifiers
        if (slot != class_1304.field_6173) return super.method_7844(slot);
        if (attributeModifiers == null) attributeModifiers = ImmutableMultimap.<class_1320, class_1322>builder()
                .put(class_5134.field_23721, new class_1322(field_8006, "Weapon modifier", attackDamage, class_1322.class_1323.field_6328))
                .put(class_5134.field_23723, new class_1322(field_8001, "Weapon modifier", attackSpeed, class_1322.class_1323.field_6328)).build();
        return attributeModifiers;
    }
    /**
     * Empty break callback; the game's sword sends the main-hand break status.
     */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { stack.method_7956(1, attacker, e -> {}); return true; } // postHit
    /**
     * The game's sword also gives 1.5 for blocks in the sword-efficient tag.
     */
    public float method_7865(class_1799 stack, class_2680 state) { return state.method_27852(class_2246.field_10343) ? 15.0F : 1.0F; } // getMiningSpeedMultiplier (cobweb)
    public boolean method_7856(class_2680 state) { return state.method_27852(class_2246.field_10343); } // isSuitableFor
}
