// Stand-in for Minecraft 1.20.1 TridentItem (intermediary class_1835): plain state, not the game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1835 extends class_1792 implements class_5151 {
    private Multimap<class_1320, class_1322> attributeModifiers;
    public class_1835(class_1792.class_1793 settings) { super(settings); }
    public class_1304 method_7685() { return class_1304.field_6173; } // getSlotType
    public int method_7837() { return 1; } // getEnchantability
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { // getAttributeModifiers
        if (slot != class_1304.field_6173) return super.method_7844(slot);
        if (attributeModifiers == null) attributeModifiers = ImmutableMultimap.<class_1320, class_1322>builder()
                .put(class_5134.field_23721, new class_1322(field_8006, "Tool modifier", 8.0, class_1322.class_1323.field_6328))
                .put(class_5134.field_23723, new class_1322(field_8001, "Tool modifier", -2.9F, class_1322.class_1323.field_6328)).build();
        return attributeModifiers;
    }
    /**
     * Empty break callback; the game's trident sends the main-hand break status.
     */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { stack.method_7956(1, attacker, e -> {}); return true; } // postHit
}
