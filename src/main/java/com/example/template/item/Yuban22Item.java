/*
 * Defines an item whose tooltip describes a chance to ignore damage that grows with each extra
 * slab in the rune bar. The literal § coded lines appear only when class_437.method_25442()
 * returns true; otherwise the hold_shift translation key is shown.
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

public class Yuban22Item extends class_1792 {
    public Yuban22Item(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§7智慧槽位生效：增加无视伤害概率"));
            // YUBAN22_CHANCE_PER_SLAB is a fraction scaled to a whole percent, so 0.05 prints as
            // 5. Decimals are rounded away by %.0f, and the cost stays fixed text.
            tooltip.add(class_2561.method_43470("§b符文栏每多放置 1 块玉板 → 无视任何伤害概率 +" + String.format("%.0f", ModConfig.YUBAN22_CHANCE_PER_SLAB * 100) + "%；费用：4"));
            tooltip.add(class_2561.method_43470("§9类别：智慧玉板 · 槽位限制：智慧 · 费用：4"));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
