/*
 * Adds two synced values to every class_1308, an integer level and a string rarity. Their keys are
 * registered once per class as static fields, and they get the defaults -1 and "" when the synced
 * data is defined. The MobDataExtension getters and setters read and write them through
 * method_5841(). A head injection on setTarget also cancels targeting of another class_1308 inside
 * the CommonClass.DUNGEON_LEVEL_KEY world.
 */
package com.example.template.mixin;

import com.example.template.CommonClass;
import com.example.template.extension.MobDataExtension;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MixinMob implements MobDataExtension {

    @Unique
    private static final class_2940<Integer> TM_LEVEL = class_2945.method_12791(class_1308.class, class_2943.field_13327);
    @Unique
    private static final class_2940<String> TM_RARITY = class_2945.method_12791(class_1308.class, class_2943.field_13326);

    /**
     * Injected at TAIL, so these entries are added after the target's own definitions.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void onDefineSynchedData(CallbackInfo ci) {
        ((class_1308) (Object) this).method_5841().method_12784(TM_LEVEL, -1);
        ((class_1308) (Object) this).method_5841().method_12784(TM_RARITY, "");
    }

    /**
     * Prevents mobs from targeting other mobs in the dungeon dimension.
     */
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void onSetTarget(class_1309 target, CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        // When the world's field_9236 is set, no filtering happens and targeting proceeds
        // unchanged.
        if (mob.method_37908().field_9236) return;
        if (target != null && mob.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
            // Only class_1308 targets are blocked; other class_1309 targets, and null, still go
            // through.
            if (target instanceof class_1308) {
                ci.cancel();
            }
        }
    }

    @Override
    public int template$getLevel() {
        return ((class_1308) (Object) this).method_5841().method_12789(TM_LEVEL);
    }

    @Override
    public void template$setLevel(int lvl) {
        ((class_1308) (Object) this).method_5841().method_12778(TM_LEVEL, lvl);
    }

    @Override
    public String template$getRarity() {
        return ((class_1308) (Object) this).method_5841().method_12789(TM_RARITY);
    }

    /**
     * A null rarity is stored as "", so the synced value is never null.
     */
    @Override
    public void template$setRarity(String rarity) {
        ((class_1308) (Object) this).method_5841().method_12778(TM_RARITY, rarity == null ? "" : rarity);
    }
}
