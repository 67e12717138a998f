/*
 * Exposes one platform-resolved hook that hands a BreakSpeedHandler to the platform implementation
 * for wiring into block breaking.
 */
package com.example.template;

import com.example.template.fabric.PlatformHooksImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.minecraft.class_1657;
import net.minecraft.class_2680;

/**
 * 通过 Architectury 的 ExpectPlatform 根据平台提供差异化实现，
 * 例如在 Fabric 上注册破坏速度事件。
 */
public class PlatformHooks {
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void registerBreakSpeed(BreakSpeedHandler handler) {
        // 各平台在 *Impl 类中提供实际实现
        PlatformHooksImpl.registerBreakSpeed(handler);
    }

    @FunctionalInterface
    public interface BreakSpeedHandler {
        /**
         * Returns the speed to use, given the player, the block state and the speed computed so
         * far.
         */
        float getBreakSpeed(class_1657 player, class_2680 state, float baseSpeed);
    }
}
