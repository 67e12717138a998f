// Stand-in for Minecraft 1.20.1 Item (intermediary class_1792): plain state, not the game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.*;
import java.util.function.Supplier;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>(); // BLOCK_ITEMS
    protected static final UUID field_8006 = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // ATTACK_DAMAGE_MODIFIER_ID
    protected static final UUID field_8001 = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // ATTACK_SPEED_MODIFIER_ID
    private final int maxCount, maxDamage;
    private final class_1814 rarity;
    private final class_4174 foodComponent;

    public class_1792(class_1793 s) {
        this.maxCount = s.maxCount; this.maxDamage = s.maxDamage; this.rarity = s.rarity;
        this.foodComponent = s.foodComponent;
    }

    public class_1792 method_8389() { return this; } // asItem
    public static class_1792 method_7867(class_2248 block) { return field_8003.getOrDefault(block, class_1802.field_8162); } // fromBlock
    public static int method_7880(class_1792 item) { return item == null ? 0 : class_7923.field_41178.method_10206(item); } // getRawId
    public int method_7882() { return maxCount; } // getMaxCount
    public int method_7841() { return maxDamage; } // getMaxDamage
    public boolean method_7846() { return maxDamage > 0; } // isDamageable
    public boolean method_19263() { return foodComponent != null; } // isFood
    public class_1814 method_7862(class_1799 stack) { // getRarity
        if (!stack.method_7942()) return rarity;
        return switch (rarity) { case field_8906, field_8907 -> class_1814.field_8903; case field_8903 -> class_1814.field_8904; default -> rarity; };
    }
    public int method_7837() { return 0; } // getEnchantability

    public String method_7876() { return class_7923.field_41178.method_10221(this).method_42093("item"); } // getTranslationKey
    public String method_7866(class_1799 stack) { return method_7876(); } // getTranslationKey(stack)
    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7866(stack)); } // getName(stack)

    public class_1271<class_1799> method_7836(class_1937 p0, class_1657 p1, class_1268 p2) { // use
        class_1799 stack = p1.method_5998(p2);
        if (method_19263()) {
            p1.method_6019(p2); // vanilla first checks user.canConsume(alwaysEdible) (class_1657.method_7332), not in the player stand-in yet
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // useOnBlock
    public Multimap<class_1320, class_1322> method_7844(class_1304 p0) { return ImmutableMultimap.of(); } // getAttributeModifiers
    public void method_7851(class_1799 p0, class_1937 p1, List<class_2561> p2, class_1836 p3) {  } // appendTooltip
    public boolean method_7873(class_1799 p0, class_1309 p1, class_1309 p2) { return false; } // postHit
    public float method_7865(class_1799 stack, class_2680 state) { return 1.0F; } // getMiningSpeedMultiplier
    public boolean method_7856(class_2680 state) { return false; } // isSuitableFor
    @Override public String toString() { return class_7923.field_41178.method_10221(this).method_12832(); }

    public static class class_1793 { // Settings
        int maxCount = 64, maxDamage;
        class_1814 rarity = class_1814.field_8906;
        class_4174 foodComponent;

        public class_1793() {}
        public class_1792.class_1793 method_19265(class_4174 food) { this.foodComponent = food; return this; } // food
        public class_1792.class_1793 method_7889(int p0) { // maxCount
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxCount = p0; return this;
        }
        public class_1792.class_1793 method_7898(int d) { return maxDamage == 0 ? method_7895(d) : this; } // maxDamageIfAbsent
        public class_1792.class_1793 method_7895(int d) { this.maxDamage = d; this.maxCount = 1; return this; } // maxDamage
        public class_1792.class_1793 method_7894(class_1814 p0) { this.rarity = p0; return this; } // rarity
        /**
         * Ignored in this stub. The game's Settings.fireproof() marks the item so that its dropped
         * entity survives fire and lava, and Item.isFireproof() then reports it.
         */
        public class_1792.class_1793 method_24359() { return this; } // fireproof
        /**
         * The tab supplier is discarded here. Architectury's arch$tab records it so that the item
         * is added to that creative tab's contents.
         */
        public class_1792.class_1793 arch$tab(Supplier<? extends class_1761> tab) { return this; } // Architectury: the creative tab
    }
}
