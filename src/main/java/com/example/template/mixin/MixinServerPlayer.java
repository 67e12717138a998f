/*
 * Runs at the tail of restoreFrom for class_3222. It hands the old player's getPersistentData() to
 * method_10543 on the new player's, whatever keepEverything is.
 */
package com.example.template.mixin;

import com.example.template.extension.PlayerExtension;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class MixinServerPlayer {

    /**
     * Copies persistent data from the old player object to the new one.
     */
    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void onRestoreFrom(class_3222 oldPlayer, boolean keepEverything, CallbackInfo ci) {
        // Both objects must implement PlayerExtension; if either does not, nothing is carried
        // over.
        if (oldPlayer instanceof PlayerExtension oldExt && this instanceof PlayerExtension newExt) {
            newExt.getPersistentData().method_10543(oldExt.getPersistentData());
        }
    }
}
