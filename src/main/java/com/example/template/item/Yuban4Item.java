/*
 * Defines an item whose tooltip describes a mount speed and max-health bonus while riding above
 * half health. The literal § coded detail lines appear when class_437.method_25442() returns true;
 * otherwise the hold_shift translation line is added.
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

public class Yuban4Item extends class_1792 {
    public Yuban4Item(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        if (class_437.method_25442()) {
            // Only the mount speed reads ModConfig, shown as a whole percent, so 0.2 prints as 20.
            // The +30% health figure, the 50% threshold and the cost are fixed text.
            tooltip.add(class_2561.method_43470("§7敏捷槽位生效：骑乘且自身血量>50%时，坐骑移速+" + String.format("%.0f", ModConfig.YUBAN4_MOUNT_SPEED * 100) + "%，生命上限+30%"));
            tooltip.add(class_2561.method_43470("§b下马或血量≤50%时移除加成；费用：2"));
            tooltip.add(class_2561.method_43470("§9类别：敏捷玉板 · 槽位限制：敏捷 · 费用：2"));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
