/*
 * Keeps break-speed handlers in a static list in registration order and folds them over a starting
 * speed.
 */
package com.example.template.fabric;

import com.example.template.PlatformHooks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2680;

public class PlatformHooksImpl {
    /**
     * Shared by all callers and never cleared, so registration order is application order.
     */
    private static final List<PlatformHooks.BreakSpeedHandler> BREAK_SPEED_HANDLERS = new ArrayList<>();

    public static void registerBreakSpeed(PlatformHooks.BreakSpeedHandler handler) {
        BREAK_SPEED_HANDLERS.add(handler);
    }

    // Chains all registered handlers, each receiving the previous handler's result.
    public static float getBreakSpeed(class_1657 player, class_2680 state, float currentSpeed) {
        float newSpeed = currentSpeed;
        for (PlatformHooks.BreakSpeedHandler handler : BREAK_SPEED_HANDLERS) {
            // Starting at 1.0, a doubling handler then one adding 0.5 gives 2.5, and the reverse
            // order gives 3.0; with no handlers the input returns unchanged.
            newSpeed = handler.getBreakSpeed(player, state, newSpeed);
        }
        return newSpeed;
    }
}
