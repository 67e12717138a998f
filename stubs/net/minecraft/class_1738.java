// Stand-in for Minecraft 1.20.1 ArmorItem (intermediary class_1738): plain state, not the game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.*;

/**
 * Unlike the game's armor item, no dispenser behaviour is registered and using the item does not
 * equip or swap it. Here only slot, enchantability and attribute modifiers are modelled.
 */
public class class_1738 extends class_1792 implements class_5151 {
    private static final EnumMap<class_8051, UUID> field_41933 = new EnumMap<>(Map.of( // MODIFIERS
            class_8051.field_41937, UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"),
            class_8051.field_41936, UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            class_8051.field_41935, UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            class_8051.field_41934, UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")));
    protected final class_8051 field_41938; // type
    protected final class_1741 field_7881; // material
    private final int protection;
    private final float toughness, knockbackResistance;
    private Multimap<class_1320, class_1322> attributeModifiers;

    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.method_7898(material.method_48402(type)));
        this.field_7881 = material; this.field_41938 = type;
        this.protection = material.method_48403(type); this.toughness = material.method_7700(); this.knockbackResistance = material.method_24355();
    }
    public class_1304 method_7685() { return field_41938.method_48399(); } // getSlotType
    public int method_7837() { return field_7881.method_7699(); } // getEnchantability
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { // getAttributeModifiers
        if (slot != field_41938.method_48399()) return super.method_7844(slot);
        if (attributeModifiers == null) {
            UUID id = field_41933.get(field_41938);
            ImmutableMultimap.Builder<class_1320, class_1322> b = ImmutableMultimap.builder();
            b.put(class_5134.field_23724, new class_1322(id, "Armor modifier", protection, class_1322.class_1323.field_6328));
            b.put(class_5134.field_23725, new class_1322(id, "Armor toughness", toughness, class_1322.class_1323.field_6328));
            if (knockbackResistance > 0) b.put(class_5134.field_23718, new class_1322(id, "Armor knockback resistance", knockbackResistance, class_1322.class_1323.field_6328));
            attributeModifiers = b.build();
        }
        return attributeModifiers;
    }

    public static enum class_8051 { // Type
        field_41934(class_1304.field_6169), field_41935(class_1304.field_6174), // HELMET, CHESTPLATE
        field_41936(class_1304.field_6172), field_41937(class_1304.field_6166); // LEGGINGS, BOOTS
        private final class_1304 slot;
        class_8051(class_1304 slot) { this.slot = slot; }
        public class_1304 method_48399() { return slot; } // getEquipmentSlot
    }
}
