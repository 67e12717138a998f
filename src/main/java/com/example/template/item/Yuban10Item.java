/*
 * Gives a passive item its tooltip text. When class_437.method_25442() is true, it adds three
 * detail lines, one built from the ModConfig lightning percent. Otherwise it adds one hint line
 * from the key item.puyu.hold_shift.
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
 * 磐石玉板10
 * 槽位仅限：磐石
 * 被动机制：受到伤害时召唤落雷惩罚攻击者，伤害为目标最大生命的固定百分比，不影响自身
 */
public class Yuban10Item extends class_1792 {
    public Yuban10Item(class_1792.class_1793 properties) { super(properties); }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§7磐石槽位生效：受到伤害时召唤落雷惩罚攻击者"));
            // The config value is treated as a fraction, so 0.05 becomes 5.0, and %.1f%% prints it
            // as 5.0% because %% yields a literal percent sign.
            float pct = ModConfig.YUBAN10_LIGHTNING_PERCENT * 100.0f;
            // The cost 4 is literal text here and on the next line, not read from config.
            tooltip.add(class_2561.method_43470(String.format("§b落雷伤害=目标最大生命的%.1f%%，自身不会被该落雷伤害；费用：4", pct)));
            tooltip.add(class_2561.method_43470("§2类别：磐石玉板 · 槽位限制：磐石 · 费用：4"));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
