/*
 * Mixes extra behaviour into class_1297, giving each instance its own class_2487 store.
 * saveWithoutId writes that store into the save compound and load reads it back, except for
 * class_1657 instances. The push hook uses the store for two cooldown timestamps and a recent
 * speed value, and deals YUBAN9 damage and knockback to the pushed class_1309. Level and rarity
 * keys in the same store feed onLoad, which copies them onto MobDataExtension, and
 * onGetDisplayName, which rebuilds the shown name. The fire hooks let INTENSE_FIRE or YUBAN8
 * override fire immunity and the on-fire result.
 */
package com.example.template.mixin;

import com.example.template.ModEffects;
import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.MobDataExtension;
import com.example.template.monster.MonsterRarity;
import com.example.template.talent.TalentEventHandler;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class MixinEntity implements EntityExtension {
    @Unique
    private class_2487 persistentData = new class_2487();

    @Override
    public class_2487 getPersistentData() {
        return persistentData;
    }

    @Shadow public abstract class_2561 method_5797();

    @Inject(method = "isInvulnerableTo", at = @At("HEAD"), cancellable = true)
    private void onIsInvulnerableTo(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        // Only sources matching the class_8103.field_42246 tag are affected; every other source
        // falls through to the original method unchanged.
        if (source.method_48789(class_8103.field_42246)) {
            // 目标拥有强化火焰 -> 不再免疫火焰伤害
            if (self instanceof class_1309 le && le.method_6059(ModEffects.INTENSE_FIRE.get())) {
                cir.setReturnValue(false);
                return;
            }
            // 攻击方拥有 YUBAN8 -> 目标不再免疫火焰伤害
            class_1297 attacker = source.method_5529();
            // Only a class_3222 attacker is checked; an attacker of any other type, or none,
            // leaves the result to the original method.
            if (attacker instanceof class_3222 sp && TalentEventHandler.hasYuban8InWisdomSlots(sp)) {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "isOnFire", at = @At("HEAD"), cancellable = true)
    private void onIsOnFire(CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        // Forces true while INTENSE_FIRE is active; without the effect the original result stands.
        if (self instanceof class_1309 le && le.method_6059(ModEffects.INTENSE_FIRE.get())) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "push", at = @At("HEAD"))
    private void onPush(class_1297 entity, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        if (self instanceof class_3222 player && entity instanceof class_1309 target) {
            // Everything below reads and writes the pushing player's own persistentData, so
            // cooldowns are kept per player, not per target.
            if (!TalentEventHandler.hasYuban9InAgileSlots(player)) return;
            // 乘骑保护：所乘坐的实体及同乘者不受伤害
            if (player.method_5854() != null && (entity == player.method_5854() || target.method_5794(player))) return;
            long now = player.method_37908().method_8510();
            class_2487 data = this.getPersistentData();
            // HP 伤害（独立CD）
            long lastHp = data.method_10537("Yuban9LastHpDamage");
            // HP and velocity hits keep separate timestamps, so one push can trigger both, either,
            // or neither.
            if (now - lastHp >= ModConfig.YUBAN9_HP_CD_TICKS) {
                float hpDmg = target.method_6063() * ModConfig.YUBAN9_HP_PERCENT;
                if (hpDmg > 0.0f) {
                    target.method_5643(player.method_48923().method_48812(player), hpDmg);
                    // The timestamp is updated whenever hpDmg is positive, whatever method_5643
                    // returned.
                    data.method_10544("Yuban9LastHpDamage", now);
                }
            }
            // 速度伤害（独立CD）
            long lastVel = data.method_10537("Yuban9LastVelDamage");
            if (now - lastVel >= ModConfig.YUBAN9_VEL_CD_TICKS) {
                // 读取近期最大速度
                double maxSpeedRecent = data.method_10574("Yuban9RecentSpeedMax");
                double base = 0.1d;
                double bonusPerc = Math.max(0.0d, (maxSpeedRecent - base) / base);
                // Speeds at or below 0.1 give bonusPerc 0 and a raw damage of 1. At 0.2, bonusPerc
                // is 1, the floor step adds about 50 and the quadratic factor is 4, so the raw
                // damage is roughly 204 before the config factor and cap.
                float velDmg = 1.0f + (float)Math.floor(bonusPerc / 0.02d);
                velDmg *= (1.0f + (float)(bonusPerc * bonusPerc * 3.0d));
                // 整体百分比削弱
                velDmg *= ModConfig.YUBAN9_VEL_DAMAGE_FACTOR;
                // 硬上限
                velDmg = Math.min(velDmg, ModConfig.YUBAN9_VEL_MAX_DAMAGE);
                // Knockback and the cooldown stamp happen only when method_5643 returns true, so a
                // refused hit can be retried on the next push.
                if (velDmg > 0.0f && target.method_5643(player.method_48923().method_48812(player), velDmg)) {
                    // 与速度相关的击退
                    double scale = Math.max(0.4d, Math.min(3.0d, 0.4d + bonusPerc * 2.0d));
                    if (player.method_5624()) scale *= 1.25d;
                    // The normalized offset from player to target pushes the target away; its
                    // vertical part is replaced by the lift below.
                    class_243 dir = target.method_19538().method_1020(player.method_19538()).method_1029();
                    class_243 kb = new class_243(dir.field_1352 * scale, 0.2d + bonusPerc * 0.2d, dir.field_1350 * scale);
                    target.method_18799(target.method_18798().method_1019(kb));
                    // 标记受击，促使客户端应用位移
                    target.field_6037 = true;
                    data.method_10544("Yuban9LastVelDamage", now);
                }
            }
        }
    }

    @Inject(method = "saveWithoutId", at = @At("TAIL"))
    private void onSaveWithoutId(class_2487 compound, CallbackInfoReturnable<class_2487> cir) {
        class_1297 self = (class_1297) (Object) this;
        // class_1657 instances skip both saving and loading of TemplateModData, so their
        // persistentData is kept only in memory.
        if (!(self instanceof class_1657)) {
            if (!persistentData.method_33133()) {
                compound.method_10566("TemplateModData", persistentData);
            }
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void onLoad(class_2487 compound, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        if (!(self instanceof class_1657)) {
            if (compound.method_10573("TemplateModData", 10)) {
                persistentData = compound.method_10562("TemplateModData");
            }
        }
        // 若持久化数据中已有怪物等级与稀有度，恢复到实体上
        if (self instanceof class_1308 mob) {
        // Restoring needs both keys. With only one, the mob is left untouched, but
        // onGetDisplayName can still pair that key with the extension's value.
        boolean hasLevel = persistentData.method_10545("TemplateMod_MonsterLevel");
        boolean hasRarity = persistentData.method_10545("TemplateMod_MonsterRarity");
            if (hasLevel && hasRarity) {
                if (mob instanceof MobDataExtension md) {
                    md.template$setLevel(persistentData.method_10550("TemplateMod_MonsterLevel"));
                    md.template$setRarity(persistentData.method_10558("TemplateMod_MonsterRarity"));
                }
                class_2561 cn = method_5797();
                if (cn != null) {
                    String s = cn.getString();
                    String upper = s.toUpperCase();
                    // Names starting with the fixed prefix, or shaped like digits, a colon and a
                    // rarity in any case (for example 12:rare), are cleared; other names are kept.
                    if (s.startsWith("§t§m§d:") || upper.matches("^\\d+:(COMMON|UNCOMMON|RARE|EPIC|LEGENDARY|MYTHIC)$")) {
                        // 清理可能误写入的名字
                        self.method_5665(null);
                    }
                }
                mob.method_5880(true);
            }
        }
    }

    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    private void onGetDisplayName(CallbackInfoReturnable<class_2561> cir) {
        class_1297 entity = (class_1297) (Object) this;
        if (entity instanceof class_1308 mob) {
            int level = -1; String rarityName = null;
            if (mob instanceof MobDataExtension md) {
                level = md.template$getLevel();
                rarityName = md.template$getRarity();
            }
            // Falls back to persistentData only when the extension gives a negative level or a
            // blank rarity; each key overrides only if it is present.
            if (level < 0 || rarityName == null || rarityName.isEmpty()) {
                if (persistentData.method_10545("TemplateMod_MonsterLevel")) level = persistentData.method_10550("TemplateMod_MonsterLevel");
                if (persistentData.method_10545("TemplateMod_MonsterRarity")) rarityName = persistentData.method_10558("TemplateMod_MonsterRarity");
            }
            // If neither source supplies both values, the original display name stays in place.
            if (level >= 0 && rarityName != null && !rarityName.isEmpty()) {
                // 格式：[稀有度 Lv.等级] 怪物名 生命值❤
                MonsterRarity rarity = MonsterRarity.COMMON;
                // An unknown rarity string makes valueOf throw, and COMMON is shown instead; the
                // raw string still decides whether this branch runs.
                try { rarity = MonsterRarity.valueOf(rarityName); } catch (Exception ignored) {}
                // Health is formatted with one decimal in the default locale, giving for example
                // "[rarity Lv.7] name 12.5❤".
                float hp = mob.method_6032();
                class_2561 nameComp = class_2561.method_43470("[")
                    .method_27692(class_124.field_1068)
                    .method_10852(rarity.getDisplayName())
                    .method_10852(class_2561.method_43470(" Lv." + level + "] ")
                        .method_27692(class_124.field_1068))
                    .method_10852(mob.method_5864().method_5897().method_27661().method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(String.format(" %.1f❤", hp))
                        .method_27692(class_124.field_1061));
                // Injected at RETURN, so this replaces whatever value the original method
                // produced.
                cir.setReturnValue(nameComp);
            }
        }
    }
}
