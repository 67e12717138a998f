/*
 * Harmful effect that runs on the server every tick to keep the entity burning. Every 20 ticks of
 * age it deals 1 plus amplifier damage, so amplifier 2 hits for 3.
 */
package com.example.template.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public class InfernoEffect extends class_1291 {
    public InfernoEffect() {
        super(class_4081.field_18272, 0xFF6622); // 橙红色
    }

    @Override
    public boolean method_5552(int duration, int amplifier) { return true; }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        if (entity.method_37908().field_9236) return;
        // Raises fire to at least 20 ticks without shortening a longer burn.
        entity.method_20803(Math.max(entity.method_20802(), 20));
        if (entity.field_6012 % 20 == 0) {
            entity.method_5643(entity.method_48923().method_48813(), 1.0f + amplifier);
        }
    }
}
