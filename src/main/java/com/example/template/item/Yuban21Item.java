/*
 * Defines an item whose tooltip describes an attack-speed bonus that stacks per hit, using literal
 * strings with § formatting codes. Detail lines appear only when class_437.method_25442() returns
 * true; otherwise the shared hold_shift translation line is shown.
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

public class Yuban21Item extends class_1792 {
    public Yuban21Item(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§7强攻槽位生效：每攻击1次目标增加 5% 的攻击速度"));
            // Only the cap reads ModConfig, and %.0f rounds half up, so a YUBAN21_MAX_SPEED of
            // 0.125 shows 13%. The per-hit step, the timeout and the cost are fixed text.
            tooltip.add(class_2561.method_43470("§b最高叠加至 " + String.format("%.0f", ModConfig.YUBAN21_MAX_SPEED * 100) + "%；超过 3 秒未攻击则恢复正常；费用：4"));
            tooltip.add(class_2561.method_43470("§c类别：强攻玉板 · 槽位限制：强攻 · 费用：4"));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
