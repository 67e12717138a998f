/*
 * Harmful effect that runs on the server every tick and slows movement with a speed attribute
 * modifier under a fixed UUID. Every 20 ticks of entity age it also deals 1 plus amplifier damage.
 * The shared UUID links the tick method's add to the removals in the tick and removal hooks, so
 * the slow is replaced rather than stacked and is lifted when the effect ends.
 */
package com.example.template.effect;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_4081;
import net.minecraft.class_5131;
import net.minecraft.class_5134;

public class FrozenEffect extends class_1291 {
    private static final UUID SPEED_MOD_UUID = UUID.fromString("9b7b67a9-0a9f-4b88-ae9d-6d0b77f3b001");

    public FrozenEffect() {
        super(class_4081.field_18272, 0x77CCFF); // 淡蓝色
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true; // 每 tick 应用以应用缓慢修饰
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        if (entity.method_37908().field_9236) return;
        // The slow grows by 0.05 per level: amplifier 0 gives 0.35 and amplifier 2 gives 0.45,
        // applied as a negative modifier value.
        double slowRatio = 0.35 + 0.05 * amplifier;
        class_1324 inst = entity.method_5996(class_5134.field_23719);
        if (inst != null) {
            // 清理旧的同UUID修饰，避免累积
            inst.method_6200(SPEED_MOD_UUID);
            class_1322 mod = new class_1322(SPEED_MOD_UUID, "puyu_freeze_slow",
                    -slowRatio, class_1322.class_1323.field_6331);
            inst.method_26835(mod);
        }
        // 每秒附加微量魔法伤害
        if (entity.field_6012 % 20 == 0) {
            entity.method_5643(entity.method_48923().method_48836(), 1.0f + amplifier);
        }
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 map, int amplifier) {
        super.method_5562(entity, map, amplifier);
        class_1324 inst = entity.method_5996(class_5134.field_23719);
        // Without this removal the speed penalty would outlast the effect.
        if (inst != null) inst.method_6200(SPEED_MOD_UUID);
    }
}
