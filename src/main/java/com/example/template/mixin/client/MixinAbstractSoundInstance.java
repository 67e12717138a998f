/*
 * Mixin on class_1102 that runs when getVolume returns and can replace its result: if the sound's
 * method_4774 value is class_3419.field_15251 and the client's current field_1687 reports a
 * method_27983 key equal to CommonClass.DUNGEON_LEVEL_KEY, the volume is scaled down.
 */
package com.example.template.mixin.client;

import com.example.template.CommonClass;

import net.minecraft.class_1102;
import net.minecraft.class_310;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1102.class)
public abstract class MixinAbstractSoundInstance {
    @Inject(method = "getVolume", at = @At("RETURN"), cancellable = true)
    private void onGetVolume(CallbackInfoReturnable<Float> cir) {
        class_1102 self = (class_1102) (Object) this;
        if (self.method_4774() == class_3419.field_15251) {
            class_310 mc = class_310.method_1551();
            // A missing client or field_1687 leaves the returned volume unchanged instead of
            // failing.
            if (mc != null && mc.field_1687 != null && mc.field_1687.method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
                float v = cir.getReturnValue();
                // Applied to the already computed return value, so a volume of 1.0 becomes 0.6.
                cir.setReturnValue(v * 0.6f);
            }
        }
    }
}
