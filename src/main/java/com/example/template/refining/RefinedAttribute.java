/*
 * Defines the fixed set of refinable attributes, each pairing a label with a color, and turns a
 * fractional bonus into colored percentage text for display.
 */
package com.example.template.refining;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public enum RefinedAttribute {
    ATTACK_DAMAGE("攻击力", class_124.field_1061),
    ARMOR("护甲", class_124.field_1078),
    CRIT_CHANCE("暴击率", class_124.field_1065),
    ATTACK_SPEED("攻击速度", class_124.field_1054),
    ATTACK_KNOCKBACK("攻击击退", class_124.field_1064),
    CRIT_DAMAGE("暴击伤害", class_124.field_1079),
    MAX_HEALTH("最大生命值", class_124.field_1060),
    MOVEMENT_SPEED("移速", class_124.field_1068),
    JUMP_STRENGTH("跳跃高度", class_124.field_1075),
    UNDERWATER_SPEED("水下速度", class_124.field_1062),
    ARMOR_TOUGHNESS("盔甲韧性", class_124.field_1058),
    KNOCKBACK_RESISTANCE("击退抗性", class_124.field_1080);

    /**
     * Label text shown before the percentage; set once per constant and never changed.
     */
    private final String name;
    private final class_124 color;

    RefinedAttribute(String name, class_124 color) {
        this.name = name;
        this.color = color;
    }

    /**
     * Rounds the fraction to a whole percent and appends it after the label, so 0.125 becomes 13
     * and reads "+13%" in the constant's color.
     */
    public class_2561 getDisplayName(double value) {
        // Convert to percentage
        int percent = (int) Math.round(value * 100);
        // Format: Name + Value (e.g. +10%)
        return class_2561.method_43470(name + " +" + percent + "%").method_27692(color);
    }
}
