// Stand-in for Minecraft 1.20.1 Enchantment (intermediary class_1887): plain state, not the game.
package net.minecraft;

import java.util.function.Predicate;

public class class_1887 {
    private final class_1888 rarity;
    private final int maxLevel;
    private final boolean treasure, cursed;
    private final Predicate<class_1792> target;
    private final int minPowerBase, minPowerPerLevel, powerRange;

    // minimum power for level l is minPowerBase + (l - 1) * minPowerPerLevel, the maximum powerRange above it (vanilla's per-enchantment overrides)
    public class_1887(class_1888 rarity, int maxLevel, boolean treasure, boolean cursed, Predicate<class_1792> target, int minPowerBase, int minPowerPerLevel, int powerRange) {
        this.rarity = rarity; this.maxLevel = maxLevel; this.treasure = treasure; this.cursed = cursed; this.target = target;
        this.minPowerBase = minPowerBase; this.minPowerPerLevel = minPowerPerLevel; this.powerRange = powerRange;
    }
    public class_1888 method_8186() { return rarity; } // getRarity
    public int method_8187() { return 1; } // getMinLevel
    public int method_8183() { return maxLevel; } // getMaxLevel
    public int method_8182(int level) { return minPowerBase + (level - 1) * minPowerPerLevel; } // getMinPower
    public int method_20742(int level) { return method_8182(level) + powerRange; } // getMaxPower
    public boolean method_8193() { return treasure; } // isTreasure
    public boolean method_25950() { return true; } // isAvailableForRandomSelection
    public boolean method_8192(class_1799 stack) { return target.test(stack.method_7909()); } // isAcceptableItem
    /**
     * Vanilla also asks each enchantment's own compatibility check, which keeps silk touch and
     * fortune apart; this stub refuses only the same enchantment, so those two can combine here.
     */
    public boolean method_8180(class_1887 other) { return this != other; } // canCombine
    public String method_8184() { return class_7923.field_41176.method_10221(this).method_42093("enchantment"); } // getTranslationKey
    public class_2561 method_8179(int level) { // getName
        class_5250 t = class_2561.method_43471(method_8184());
        t.method_27692(cursed ? class_124.field_1061 : class_124.field_1080);
        if (level != 1 || maxLevel != 1) t.method_27693(" ").method_10852(class_2561.method_43471("enchantment.level." + level));
        return t;
    }
    @Override public String toString() { return "Enchantment[" + class_7923.field_41176.method_10221(this) + "]"; }

    public static enum class_1888 { // Rarity
        field_9087(10), field_9090(5), field_9088(2), field_9091(1); // COMMON, UNCOMMON, RARE, VERY_RARE
        private final int weight;
        class_1888(int weight) { this.weight = weight; }
        public int method_8197() { return weight; } // getWeight
    }
}
