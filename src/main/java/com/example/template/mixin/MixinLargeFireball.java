/*
 * Injects at the head of class_1674's onHit, so it runs before the original hit logic. Only
 * objects whose method_5752() contains "ArcaneFireball" or "ArcaneIceball" are affected, and they
 * emit particles at their own position through the world; all others return at once.
 */
package com.example.template.mixin;

import net.minecraft.class_1674;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1674.class)
public abstract class MixinLargeFireball {
    
    @Inject(method = "onHit", at = @At("HEAD"))
    private void onHit(class_239 result, CallbackInfo ci) {
        class_1674 fireball = (class_1674)(Object)this;
        if (!fireball.method_5752().contains("ArcaneFireball") && !fireball.method_5752().contains("ArcaneIceball")) return;
        
        // Particles are sent only when the world is a class_3218; otherwise the hit goes ahead
        // with no added effect.
        if (fireball.method_37908() instanceof class_3218 sl) {
            if (fireball.method_5752().contains("ArcaneFireball")) {
                sl.method_14199(class_2398.field_11236, fireball.method_23317(), fireball.method_23318(), fireball.method_23321(), 1, 0, 0, 0, 0);
            } else {
                // The ice case passes 50 with three 0.5 values and 0.1, where the fire case passes
                // 1 and zeros.
                sl.method_14199(class_2398.field_28013, fireball.method_23317(), fireball.method_23318(), fireball.method_23321(), 50, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }
}
