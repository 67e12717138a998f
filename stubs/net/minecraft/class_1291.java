// Stand-in for Minecraft 1.20.1 StatusEffect (intermediary class_1291): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1291 {
    private final Map<class_1320, class_1322> attributeModifiers = new LinkedHashMap<>();
    private final class_4081 category; private String translationKey;
    /**
     * Drops the color, which the game keeps and returns from getColor.
     */
    protected class_1291(class_4081 category, int color) { this.category = category; }
    public class_4081 method_18792() { return category; } // getCategory
    public boolean method_5573() { return category == class_4081.field_18271; } // isBeneficial
    public boolean method_5552(int duration, int amplifier) { // canApplyUpdateEffect
        if (this == class_1294.field_5924) { int k = 50 >> amplifier; return k <= 0 || duration % k == 0; }
        if (this == class_1294.field_5899) { int k = 25 >> amplifier; return k <= 0 || duration % k == 0; }
        if (this == class_1294.field_5920) { int k = 40 >> amplifier; return k <= 0 || duration % k == 0; }
        return this == class_1294.field_5903;
    }
    /**
     * Only four effects do anything on an update here; the game's method also handles saturation
     * and the instant health and damage effects.
     */
    public void method_5572(class_1309 entity, int amplifier) { // applyUpdateEffect
        if (this == class_1294.field_5924) { if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0f); }
        else if (this == class_1294.field_5899) { if (entity.method_6032() > 1.0f) entity.method_5643(entity.method_48923().method_48831(), 1.0f); }
        else if (this == class_1294.field_5920) entity.method_5643(entity.method_48923().create(class_8111.field_42350), 1.0f);
        else if (this == class_1294.field_5903 && entity instanceof class_1657 p) p.method_7344().method_7583(0.005f * (amplifier + 1));
    }
    public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 operation) { // addAttributeModifier
        attributeModifiers.put(attribute, new class_1322(UUID.fromString(uuid), uuid, amount, operation));
        return this;
    }
    public double method_5563(int amplifier, class_1322 modifier) { return modifier.method_6186() * (amplifier + 1); } // adjustModifierAmount
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) { // onRemoved
        for (Map.Entry<class_1320, class_1322> e : attributeModifiers.entrySet()) {
            class_1324 inst = attributes.method_26842(e.getKey());
            if (inst != null) inst.method_6202(e.getValue());
        }
        if (this == class_1294.field_5898) entity.method_6073(entity.method_6067() - 4 * (amplifier + 1));
        if (this == class_1294.field_5914 && entity.method_6032() > entity.method_6063()) entity.method_6033(entity.method_6063());
    }
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) { // onApplied
        for (Map.Entry<class_1320, class_1322> e : attributeModifiers.entrySet()) {
            class_1324 inst = attributes.method_26842(e.getKey());
            if (inst != null) {
                class_1322 m = e.getValue();
                inst.method_6202(m);
                inst.method_26837(new class_1322(m.method_6189(), method_5567() + " " + amplifier, method_5563(amplifier, m), m.method_6182()));
            }
        }
        if (this == class_1294.field_5898) entity.method_6073(entity.method_6067() + 4 * (amplifier + 1));
    }
    public String method_5567() { // getTranslationKey
        // An unregistered effect gives effect.unregistered and is not cached, whereas the game's
        // key for one is effect.unregistered_sadface.
        if (translationKey == null) { String id = class_1294.idOf(this); if (id == null) return "effect.unregistered"; translationKey = "effect." + id.replace(':', '.'); }
        return translationKey;
    }
}
