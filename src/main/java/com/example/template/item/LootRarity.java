/*
 * Defines six loot rarity tiers, each with a display name, a class_124 constant, a background int
 * and a draw weight, all fixed when the constant is created.
 */
package com.example.template.item;

import net.minecraft.class_124;

/**
 * 战利品稀有度系统
 */
public enum LootRarity {
    COMMON("工业级", class_124.field_1060, 0x4400FF00, 500),
    UNCOMMON("军规级", class_124.field_1078, 0x440000FF, 250),
    RARE("受限级", class_124.field_1064, 0x448800FF, 150),
    EPIC("保密级", class_124.field_1076, 0x44FF00FF, 70),
    LEGENDARY("隐秘级", class_124.field_1061, 0x44FF0000, 25),
    /**
     * The weights sum to 1000 (500+250+150+70+25+5), so under a draw proportional to weight COMMON
     * would take 500 of 1000 and EXOTIC only 5.
     */
    EXOTIC("极其罕见的特殊物品", class_124.field_1065, 0x44FFAA00, 5);

    private final String name;
    private final class_124 color;
    private final int bgColor;
    private final int weight; // 抽到几率权重

    LootRarity(String name, class_124 color, int bgColor, int weight) {
        this.name = name;
        this.color = color;
        this.bgColor = bgColor;
        this.weight = weight;
    }

    public String getName() { return name; }
    public class_124 getColor() { return color; }
    public int getBgColor() { return bgColor; }
    public int getWeight() { return weight; }
}
