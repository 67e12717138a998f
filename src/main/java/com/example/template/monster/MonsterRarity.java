/*
 * Enum of six monster rarities, each pairing a display label, a class_124 color and a tier running
 * from 0 for COMMON up to 5 for MYTHIC.
 */
package com.example.template.monster;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * 怪物稀有度枚举
 * 定义怪物的稀有度及其对应的属性
 */
public enum MonsterRarity {
    
    COMMON("普通", class_124.field_1068, 0),
    UNCOMMON("罕见", class_124.field_1060, 1),
    RARE("稀有", class_124.field_1078, 2),
    EPIC("史诗", class_124.field_1064, 3),
    LEGENDARY("传说", class_124.field_1065, 4),
    MYTHIC("神话", class_124.field_1061, 5);
    
    /**
     * Label passed to class_2561.method_43470 when getDisplayName builds the text.
     */
    private final String name;
    private final class_124 color;
    private final int tier;
    
    MonsterRarity(String name, class_124 color, int tier) {
        this.name = name;
        this.color = color;
        this.tier = tier;
    }
    
    public String getName() {
        return name;
    }
    
    public class_124 getColor() {
        return color;
    }
    
    /**
     * Each tier equals the constant's declaration position, so ordering by tier matches ordering
     * by ordinal.
     */
    public int getTier() {
        return tier;
    }
    
    /**
     * 获取带颜色的稀有度名称
     */
    public class_5250 getDisplayName() {
        return class_2561.method_43470(name).method_27692(color);
    }
}
