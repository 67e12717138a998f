/*
 * Harmful effect that ignites the entity and deals a flat 1 damage, ignoring amplifier, only on
 * ticks when the remaining duration is a multiple of 10.
 */
package com.example.template.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public class IntenseFireEffect extends class_1291 {
    public IntenseFireEffect() {
        super(class_4081.field_18272, 0xFF4400); // 橙色
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // 每 10 tick 结算一次火伤（每秒 2 点）
        return duration % 10 == 0;
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        if (entity.method_37908().field_9236) return;
        // 强制着火并造成火焰伤害，保证视觉持续燃烧
        entity.method_20803(Math.max(entity.method_20802(), 20));
        entity.method_5643(entity.method_48923().method_48813(), 1.0f);
    }
}
