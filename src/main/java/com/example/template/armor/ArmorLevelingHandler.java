/*
 * Hooks the LIVING_HURT event so that a hit on a class_3222 entity may grant XP to one randomly
 * picked armor stack it wears; ArmorLeveling decides what counts as armor and applies the XP. The
 * handler always returns pass, so the hurt itself goes on unchanged.
 */
package com.example.template.armor;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class ArmorLevelingHandler {
    private static final Random random = new Random();

    public static void init() {
        EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
            // When the level's field_9236 flag is set, nothing is done, so XP is only handed out
            // on the other side.
            if (entity.method_37908().field_9236) return EventResult.pass();

            if (entity instanceof class_3222 player) {
                // Collect armor pieces
                List<class_1799> validArmor = new ArrayList<>();
                for (class_1799 stack : player.method_5661()) {
                    if (ArmorLeveling.isArmor(stack)) {
                        validArmor.add(stack);
                    }
                }
                // This guard is needed because nextInt(0) would throw when no armor is found.
                if (validArmor.isEmpty()) return EventResult.pass();

                // Pick random piece
                class_1799 targetArmor = validArmor.get(random.nextInt(validArmor.size()));

                // Roll for XP
                int roll = random.nextInt(100);
                long xpGain = 0;
                // roll is 0–99: 0–4 gives 100 XP (5%), 5–19 gives 50 (15%), 20–49 gives 20 (30%)
                // and 50–99 gives none (50%).
                if (roll < 5) xpGain = 100;
                else if (roll < 20) xpGain = 50;
                else if (roll < 50) xpGain = 20;

                if (xpGain > 0) {
                    ArmorLeveling.addXP(targetArmor, xpGain, player);
                }
            }
            return EventResult.pass();
        });
    }
}
