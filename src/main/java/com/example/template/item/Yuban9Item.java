/*
 * Defines an item whose tooltip describes a movement speed boost plus collision damage. That
 * damage has two parts, a share of the target's max health and a speed-based hit with knockback,
 * each with its own cooldown. When class_437.method_25442() returns true, five ModConfig values
 * are read and formatted into one line; otherwise only the hold_shift hint is added.
 */
package com.example.template.item;

import com.example.template.config.ModConfig;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public class Yuban9Item extends class_1792 {
    public Yuban9Item(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§7敏捷槽位生效：增加自身 35% 移动速度"));
            float pct = ModConfig.YUBAN9_HP_PERCENT * 100f;
            // Tick counts become seconds by integer division by 20, which truncates: 50 ticks
            // shows 2s and 19 ticks shows 0s.
            int hpCd = ModConfig.YUBAN9_HP_CD_TICKS / 20;
            int velCd = ModConfig.YUBAN9_VEL_CD_TICKS / 20;
            float velK = ModConfig.YUBAN9_VEL_DAMAGE_FACTOR;
            float velMax = ModConfig.YUBAN9_VEL_MAX_DAMAGE;
            // Arguments must stay in specifier order (pct, hpCd, velK, velMax, velCd), since a
            // float passed to %d throws IllegalFormatConversionException. %.1f%% keeps one
            // decimal, so a 0.025 fraction shows 2.5%.
            tooltip.add(class_2561.method_43470(String.format("§b碰撞实体时：造成目标最大血量 %.1f%% 伤害(%ds CD)；并基于速度造成额外伤害(系数×%.2f, 上限%.0f点, %ds CD)与击退；费用：4", pct, hpCd, velK, velMax, velCd)));
            tooltip.add(class_2561.method_43470("§a类别：敏捷玉板 · 槽位限制：敏捷 · 费用：4"));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
