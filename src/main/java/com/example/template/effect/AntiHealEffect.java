/*
 * Harmful status effect that sets only its category and color, with no tick logic.
 */
package com.example.template.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class AntiHealEffect extends class_1291 {
    public AntiHealEffect() {
        super(class_4081.field_18272, 0x330033);
    }
}
