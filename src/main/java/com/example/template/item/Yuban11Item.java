/*
 * Gives a passive item its tooltip text. When class_437.method_25442() is true, it adds three
 * detail lines, one using the ModConfig dissipate delay. Otherwise it adds one hint line from the
 * key item.puyu.hold_shift.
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

/**
 * 天运玉板11
 * 槽位仅限：天运
 * 被动机制：失去全部护甲、最大生命固定为1；无视物理伤害，仅受魔法/药水、火焰、虚空、爆炸伤害；
 * 一段时间无击杀则灵魂消散后恢复1点生命
 */
public class Yuban11Item extends class_1792 {
    public Yuban11Item(class_1792.class_1793 properties) { super(properties); }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§7天运槽位生效：失去全部护甲，最大生命固定为1"));
            // The delay is stored in ticks and divided by 20 in integer arithmetic to show
            // seconds, so 600 shows 30 and 610 also shows 30 because the remainder is dropped.
            tooltip.add(class_2561.method_43470(String.format("§b无视所有物理伤害，仅受魔法/药水、火焰、虚空、爆炸伤害；%d秒无击杀将灵魂消散后恢复1点生命；费用：8",
                    ModConfig.YUBAN11_DISSIPATE_TICKS / 20)));
            tooltip.add(class_2561.method_43470("§6类别：天运玉板 · 槽位限制：天运 · 费用：8"));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
