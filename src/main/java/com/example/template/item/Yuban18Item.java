/*
 * Defines an item whose tooltip text comes entirely from translation keys, so its wording lives in
 * language files rather than in code. When class_437.method_25442() returns true, three keyed
 * lines are appended in a fixed order; otherwise only the shared item.puyu.hold_shift line is
 * appended.
 */
package com.example.template.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public class Yuban18Item extends class_1792 {
    public Yuban18Item(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        // Lines are only appended and never cleared, so they follow whatever the caller already
        // placed in the list.
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43471("item.puyu.yuban18.desc").method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("item.puyu.yuban18.desc2").method_27692(class_124.field_1062));
            tooltip.add(class_2561.method_43471("item.puyu.yuban18.category").method_27692(class_124.field_1065));
        } else {
            tooltip.add(class_2561.method_43471("item.puyu.hold_shift").method_27692(class_124.field_1063));
        }
    }
}
