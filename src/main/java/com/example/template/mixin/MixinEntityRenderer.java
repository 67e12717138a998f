/*
 * A client-side mixin on the entity renderer that decides name-tag visibility for mobs carrying
 * mod level and rarity data, and keeps a fire visual on entities with INTENSE_FIRE. The name-query
 * and name-drawing hooks share shouldHide, so they agree. Visibility depends on the current
 * field_1719 entity's distance to the mob, its viewing angle and line of sight. Mobs without that
 * data, or a field_1719 entity that is not living, leave vanilla behaviour untouched.
 */
package com.example.template.mixin;

import com.example.template.ModEffects;
import com.example.template.config.ModConfig;
import com.example.template.extension.MobDataExtension;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public abstract class MixinEntityRenderer<T extends class_1297> {
    @Shadow @Final protected class_898 field_4676;

    @Inject(method = "shouldShowName", at = @At("HEAD"), cancellable = true)
    private void onShouldShowName(T entity, CallbackInfoReturnable<Boolean> cir) {
        // For modded mobs the vanilla answer is always replaced: false when hidden, true
        // otherwise.
        if (!(entity instanceof class_1308 mob) || !isModdedMob(mob)) return;
        class_310 mc = class_310.method_1551();
        if (!(mc.field_1719 instanceof class_1309 observer)) return;
        // 不满足显示条件时返回 false
        if (shouldHide(observer, mob)) {
            cir.setReturnValue(false);
        } else {
            // 正常显示
            cir.setReturnValue(true);
        }
        cir.cancel();
    }

    @Inject(method = "renderNameTag", at = @At("HEAD"), cancellable = true)
    private void onRenderNameTag(T entity, class_2561 component, class_4587 poseStack, class_4597 multiBufferSource, int packedLight, CallbackInfo ci) {
        if (!(entity instanceof class_1308 mob) || !isModdedMob(mob)) return;
        class_310 mc = class_310.method_1551();
        if (!(mc.field_1719 instanceof class_1309 observer)) return;
        // Drawing is cancelled whenever shouldHide holds, even if other code asked for the name.
        if (shouldHide(observer, mob)) ci.cancel();
    }

    // 在渲染时应用与配置一致的火焰表现
    @Inject(method = "render", at = @At("HEAD"))
    private void onRender(T entity, float entityYaw, float partialTicks, class_4587 poseStack, class_4597 bufferSource, int packedLight, CallbackInfo ci) {
        if (entity instanceof class_1309 le) {
            // Only when both the effect and the config flag are present is burn time raised to 2
            // ticks, so it never runs out while the effect lasts.
            if (le.method_6059(ModEffects.INTENSE_FIRE.get()) && ModConfig.YUBAN8_FORCE_FIRE_VISUAL) {
                int ticks = le.method_20802();
                if (ticks < 2) {
                    // 确保剩余燃烧时间 > 0 以触发火焰视觉
                    le.method_20803(2);
                }
            }
        }
    }

    private boolean isModdedMob(class_1308 mob) {
        if (mob instanceof MobDataExtension md) {
            // A mob counts as modded only with a level of 0 or more and a non-null, non-empty
            // rarity.
            return md.template$getLevel() >= 0 && md.template$getRarity() != null && !md.template$getRarity().isEmpty();
        }
        return false;
    }

    private boolean shouldHide(class_1309 observer, class_1308 target) {
        // The squared distance is compared with 32*32=1024, which hides names beyond 32 blocks
        // without a square root.
        if (observer.method_5858(target) > 32 * 32) return true;
        class_243 look = observer.method_5828(1.0F);
        // This is the unit vector from the observer's eye to the target's mid-height point.
        class_243 toTarget = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0).method_1020(observer.method_5836(1.0F)).method_1029();
        // Both vectors are unit length, so the dot product is the cosine of the angle between
        // them.
        double dot = look.method_1026(toTarget);
        // 视野半角约 80°
        if (dot < 0.1736d) return true;
        // 视线遮挡：面向时才显示，被障碍阻挡时隐藏
        return isOccluded(observer, target);
    }

    private static boolean isOccluded(class_1309 observer, class_1308 target) {
        class_3959.class_3960 bm = class_3959.class_3960.field_17558;
        class_3959.class_242 fm = class_3959.class_242.field_1348;
        class_243 from = observer.method_5836(1.0F);
        // Three rays go from the observer's eye to the target's eye, mid-height and 10% height.
        // Any ray whose result type is not field_1333 counts as blocked, so the name shows only
        // when all three rays are clear.
        class_243[] tos = new class_243[]{
            target.method_5836(1.0F),
            target.method_19538().method_1031(0, target.method_17682() * 0.5, 0),
            target.method_19538().method_1031(0, target.method_17682() * 0.1, 0)
        };
        for (class_243 to : tos) {
            class_3959 ctx = new class_3959(from, to, bm, fm, observer);
            class_239 hit = observer.method_37908().method_17742(ctx);
            if (hit.method_17783() != class_239.class_240.field_1333) return true;
        }
        return false;
    }
}
