/*
 * Defines an item whose tooltip describes forcing fire damage on fire-immune mobs and healing
 * while burning. The literal § coded detail lines are added when class_437.method_25442() returns
 * true; otherwise the shared hold_shift translation line is added.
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

public class Yuban8Item extends class_1792 {
    public Yuban8Item(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§7智慧槽位生效：对免疫火焰伤害的生物强制生效火伤"));
            // YUBAN8_HEAL_PERCENT is a fraction of max health scaled to a whole percent, so 0.05
            // prints as 5. Any value under 0.005 prints as 0 even though the text names a 1-point
            // minimum.
            tooltip.add(class_2561.method_43470("§b自身受到火伤时每秒恢复 " + String.format("%.0f", ModConfig.YUBAN8_HEAL_PERCENT * 100) + "% 最大生命值（不足1点按1点）；费用：4"));
            tooltip.add(class_2561.method_43470("§9类别：智慧玉板 · 槽位限制：智慧 · 费用：4"));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
