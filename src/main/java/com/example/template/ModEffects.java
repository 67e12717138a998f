/*
 * Registers four status effects (anti-heal, freeze, inferno and intense fire) under the "puyu"
 * namespace. Each entry stores only a constructor reference, so no effect object exists until
 * register() submits the queue. Other code then reads the effects through these RegistrySupplier
 * fields.
 */
package com.example.template;

import com.example.template.effect.AntiHealEffect;
import com.example.template.effect.FrozenEffect;
import com.example.template.effect.InfernoEffect;
import com.example.template.effect.IntenseFireEffect;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_7924;

public class ModEffects {
    // 使用 DeferredRegister 简化药水效果的注册流程，保持与方块、物品一致的风格。
    public static final DeferredRegister<class_1291> EFFECTS =
            DeferredRegister.create("puyu", class_7924.field_41208);

    // 注册各药水效果。
    public static final RegistrySupplier<class_1291> ANTI_HEAL = EFFECTS.register(
            "anti_heal", AntiHealEffect::new);
    /**
     * The registry id here is "freeze", not the class name FrozenEffect. Renaming an id changes
     * the key that the effect is registered and looked up under.
     */
    public static final RegistrySupplier<class_1291> FREEZE = EFFECTS.register(
            "freeze", FrozenEffect::new);
    public static final RegistrySupplier<class_1291> INFERNO = EFFECTS.register(
            "inferno", InfernoEffect::new);
    public static final RegistrySupplier<class_1291> INTENSE_FIRE = EFFECTS.register(
            "intense_fire", IntenseFireEffect::new);

    /**
     * 在模组初始化阶段调用，真正把效果写入注册表。
     */
    public static void register() {
        EFFECTS.register();
    }
}
