/*
 * Extends living-entity behaviour with talent, rune and dungeon rules by injecting into addEffect,
 * heal, hurt, startUsingItem, tick, getScale, die and the loot-table call in dropFromLootTable.
 * Player talents and runes are read through TalentData and from the "RunePanel" compound in
 * PlayerExtension persistent data. Dungeon-mob timers live in scoreboard-style tags: onHurtTail
 * writes "TemplateMod_LastHurtTime:" and onTick reads it to decide when resting regeneration
 * starts. The hurt HEAD and RETURN hooks pass a removed fire-resistance effect between them
 * through two per-entity fields. The "OwnerUUID" key marks summons, which get no kill rewards and
 * no loot.
 */
package com.example.template.mixin;

import com.example.template.CommonClass;
import com.example.template.ModEffects;
import com.example.template.ModItems;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.monster.MonsterLevelHandler;
import com.example.template.monster.MonsterRarity;
import com.example.template.talent.TalentAttributeHandler;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentEventHandler;
import com.example.template.talent.TalentType;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1686;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_52;
import net.minecraft.class_5819;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every injection casts this to the target entity type because a mixin class is never instantiated
 * on its own. The hooks act on whatever living entity runs the method, so each one narrows the
 * type before applying player- or mob-only rules.
 */
@Mixin(class_1309.class)
public abstract class MixinLivingEntity {

    /**
     * Used only by loot "Method B": if it is below 100 and field_6258 is set, the drop counts as a
     * player kill.
     */
    @Shadow
    protected int field_6238;

    /**
     * Paired with field_6238 in the loot player-kill check; only a non-null value matters here.
     */
    @Shadow
    protected class_1657 field_6258;

    /**
     * Game time of the last tick in which this entity, as an attacker, was counted for lifesteal;
     * when the time changes, the counter below resets.
     */
    @Unique
    private long templateMod$lastAttackTime = 0L;
    /**
     * Lifesteal heals granted in the current game tick; onHurtTail allows at most 3 before the
     * tick changes.
     */
    @Unique
    private int templateMod$lifestealCount = 0;

    /**
     * Rejects an effect by returning false from HEAD, so the effect is never applied.
     */
    @Inject(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z", at = @At("HEAD"), cancellable = true)
    private void onAddEffect(class_1293 effectInstance, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        // 附近有带标记的召唤监守者时：免疫黑暗
        if (effectInstance.method_5579() == class_1294.field_38092) {
            // The search box is the entity's bounding box grown by 32 blocks on each side. Only
            // wardens that carry the "SummonedWardenNoDarkness" tag are matched.
            List<class_7260> wardens = entity.method_37908().method_8390(class_7260.class, entity.method_5829().method_1014(32.0), w -> w.method_5752().contains("SummonedWardenNoDarkness"));
            // Sets the same false result once per matching warden; any match at all is enough, and
            // an empty list leaves the call untouched.
            wardens.forEach(w -> cir.setReturnValue(false));
        }
        // 终极术士：免疫凋零与中毒
        if (entity instanceof class_3222 player) {
            // Both effects are checked by identity against the vanilla effect constants, so only
            // those two effects are blocked.
            if (TalentData.hasTalent(player, TalentType.ULTIMATE_WARLOCK) && (effectInstance.method_5579() == class_1294.field_5920 || effectInstance.method_5579() == class_1294.field_5899)) {
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * Cancelling heal at HEAD drops the whole heal. Lifesteal in onHurtTail also goes through
     * heal, so these rules block it too.
     */
    @Inject(method = "heal", at = @At("HEAD"), cancellable = true)
    private void onHeal(float healAmount, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // 禁疗
        if (entity.method_6059(ModEffects.ANTI_HEAL.get())) {
            ci.cancel();
            return;
        }

        // 渔符6：禁止恢复HP，除非带有放行标记
        if (entity instanceof class_1657 player && player instanceof class_3222 sp && hasYuban6InDisasterSlot(sp)) {
            // 仅允许通过自定义标记放行的治疗
            boolean allow = false;
            // getBoolean yields false for a missing key, so a player without the flag cannot heal
            // at all while rune 6 sits in slot 9.
            if (player instanceof PlayerExtension ext) {
                class_2487 tag = ext.getPersistentData();
                allow = tag.method_10577("Yuban6SelfHeal");
            }
            if (!allow) {
                ci.cancel();
            }
        }
    }

    // 炙热状态下受火焰伤害时，临时移除抗火效果
    @Unique private boolean template$removedFRFlag = false;
    /**
     * Holds the exact instance removed in onHurtTail's counterpart so amplifier and display flags
     * can be restored; it is null whenever the flag is false.
     */
    @Unique private class_1293 template$removedFR = null;

    /**
     * Runs only on the server and only for damage in the fire tag while the entity has
     * INTENSE_FIRE. Removing fire resistance before vanilla damage handling lets the fire damage
     * land.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void onHurtHead(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        if (!entity.method_37908().field_9236 && source.method_48789(class_8103.field_42246)) {
            if (entity.method_6059(ModEffects.INTENSE_FIRE.get())) {
                // 不取消，让伤害正常判定，但临时移除抗火效果
                if (entity.method_6059(class_1294.field_5918)) {
                    // The instance is read before removal; after method_6016 it can no longer be
                    // fetched.
                    template$removedFR = entity.method_6112(class_1294.field_5918);
                    template$removedFRFlag = true;
                    entity.method_6016(class_1294.field_5918);
                }
            }
        }
    }

    /**
     * Restores what onHurtHead removed on every normal return of hurt, whether damage landed or
     * not.
     */
    @Inject(method = "hurt", at = @At("RETURN"))
    private void onHurtReturnFireRestore(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        // The flag is cleared first so a later hurt call cannot restore the same effect twice.
        if (!entity.method_37908().field_9236 && template$removedFRFlag) {
            template$removedFRFlag = false;
            // 无论是否造成有效伤害，都恢复并衰减1 tick
            if (template$removedFR != null && !entity.method_6059(class_1294.field_5918)) {
                // Takes one tick off to account for the hurt call, clamped at zero. For example,
                // 100 ticks left becomes 99, and 0 stays 0.
                int newDuration = Math.max(0, template$removedFR.method_5584() - 1);
                entity.method_6092(new class_1293(class_1294.field_5918, newDuration, template$removedFR.method_5578(), template$removedFR.method_5591(), template$removedFR.method_5581(), template$removedFR.method_5592()));
            }
            template$removedFR = null;
        }
    }

    /**
     * Blocks item use in three cases. A mod stone is held together with an upgradable weapon,
     * armour or tool in the other hand. The hand being used holds a stone. Or rune 6 is in slot 9
     * and the used item is edible.
     */
    @Inject(method = "startUsingItem", at = @At("HEAD"), cancellable = true)
    private void onStartUsingItem(class_1268 hand, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_1657 player) {
            class_1799 main = player.method_6047();
            class_1799 off = player.method_6079();
            // Only the main-hand stone case checks the off hand; the off-hand stone case is
            // checked only when the main hand is not a stone.
            boolean mainIsStone = CommonClass.isModStone(main);
            boolean offIsStone = CommonClass.isModStone(off);
            if (mainIsStone) {
                if (CommonClass.isUpgradableWeapon(off) || CommonClass.isUpgradableArmor(off) || CommonClass.isUpgradableTool(off)) {
                    ci.cancel();
                }
            } else if (offIsStone) {
                if (CommonClass.isUpgradableWeapon(main) || CommonClass.isUpgradableArmor(main) || CommonClass.isUpgradableTool(main)) {
                    ci.cancel();
                }
            }
            // If the player is using a stone, cancel the action (prevent using)
            if (CommonClass.isModStone(player.method_5998(hand))) {
                // Returns straight away so the rune 6 food check is skipped once use is already
                // blocked.
                ci.cancel();
                return;
            }
            // 渔符6：禁止食用食物
            if (player instanceof PlayerExtension && player instanceof class_3222 sp) {
                // Non-food items stay usable; only a non-empty edible stack is refused.
                if (hasYuban6InDisasterSlot(sp)) {
                    class_1799 using = player.method_5998(hand);
                    if (!using.method_7960() && using.method_19267()) {
                        ci.cancel();
                    }
                }
            }
        }
    }

    /**
     * Reads the rune panel from persistent data. Type 10 is the NBT compound id, so "RunePanel"
     * must be a compound and "Items" a list of compounds. A missing panel or a list shorter than
     * 10 entries gives false.
     */
    private static boolean hasYuban6InDisasterSlot(class_3222 sp) {
        if (sp instanceof PlayerExtension ext) {
            class_2487 tag = ext.getPersistentData();
            if (tag.method_10573("RunePanel", 10)) {
                class_2487 panelData = tag.method_10562("RunePanel");
                class_2499 items = panelData.method_10554("Items", 10);
                // Slot index 9 is the disaster slot; onHurt reads Yuban #11 from index 4 in the
                // same list.
                int disasterSlot = 9;
                // Guards the index. With, for example, 9 stored items, index 9 is out of range and
                // the method returns false.
                if (disasterSlot < items.size()) {
                    class_2487 itemTag = items.method_10602(disasterSlot);
                    // The slot's item is rebuilt from its saved tag each call, so every check
                    // reflects the current saved panel.
                    class_1799 stack = class_1799.method_7915(itemTag);
                    return !stack.method_7960() && stack.method_31574(ModItems.YUBAN6.get());
                }
            }
        }
        return false;
    }

    /**
     * Runs for every living entity each tick: the player branch handles talents and the mob branch
     * handles dungeon AI. Both branches can run only for an entity that is both types.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_3222 player) {
            // Update attributes every 20 ticks (1 second)
            if (player.method_37908().method_8510() % 20L == 0L) {
                // Runs only when game time is a multiple of 20, so attributes refresh once a
                // second rather than every tick.
                TalentAttributeHandler.updateAttributes(player);
            }

            // Handle events
            TalentEventHandler.onPlayerTick(player);

            // 夜视永久
            if (TalentData.getTalentValue(player, TalentType.NIGHT_VISION) > 0) {
                 // Re-applies a 400-tick hidden effect once fewer than 220 ticks remain. The
                 // effect therefore never runs out, and it is refreshed about every 180 ticks
                 // instead of every tick.
                 if (!player.method_6059(class_1294.field_5925) || player.method_6112(class_1294.field_5925).method_5584() < 220) {
                    player.method_6092(new class_1293(class_1294.field_5925, 400, 0, false, false, false));
                 }
            }

            // 隐身
            if (TalentData.getTalentValue(player, TalentType.INVISIBILITY) > 0) {
                 // Same refresh scheme as night vision: 400 ticks whenever missing or below 220,
                 // with ambient, particles and icon all off.
                 if (!player.method_6059(class_1294.field_5905) || player.method_6112(class_1294.field_5905).method_5584() < 220) {
                    player.method_6092(new class_1293(class_1294.field_5905, 400, 0, false, false, false));
                 }
            }

            // 步高
            float step = TalentData.getTalentValue(player, TalentType.STEP_HEIGHT);
            // The talent value is added to the base of 0.6; for example, 0.5 gives 1.1. With no
            // talent the step height is left as it is.
            if (step > 0) {
                entity.method_49477(0.6f + step);
            }
            
            // 副本维度内玩家免疫黑暗
            if (!player.method_37908().field_9236 && player.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
                // Removed each tick on the server, so darkness applied in the dungeon lasts at
                // most until the next tick.
                if (player.method_6059(class_1294.field_38092)) {
                    player.method_6016(class_1294.field_38092);
                }
            }
        }
        
        // 副本维度内的怪物：虚弱逃亡与脱战休整
        if (entity instanceof class_1308 mob) {
            // Only server-side mobs in the dungeon dimension are handled, and only LEGENDARY or
            // MYTHIC ones act.
            if (!mob.method_37908().field_9236 && mob.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
                // 获取怪物稀有度
                MonsterRarity mobRarity = MonsterRarity.COMMON;
                // Only the first rarity tag is read; an unknown name leaves the rarity at COMMON
                // because of the break.
                for (String tag : mob.method_5752()) {
                    if (tag.startsWith("TemplateMod_Rarity:")) {
                        try {
                            String rarityStr = tag.substring("TemplateMod_Rarity:".length()).trim().toUpperCase();
                            mobRarity = MonsterRarity.valueOf(rarityStr);
                        } catch (IllegalArgumentException ignored) {}
                        // Stops at the first matching tag even if parsing failed.
                        break;
                    }
                }
                // 仅神话和传说稀有度启用
                if (mobRarity != MonsterRarity.LEGENDARY && mobRarity != MonsterRarity.MYTHIC) {
                    // 其余稀有度不处理
                } else {
                    // 虚弱逃亡：血量低于10%逃跑
                    float hp = mob.method_6032();
                    // Both values must be positive. This keeps the ratio away from division by
                    // zero and skips dead mobs.
                    float max = mob.method_6063();
                    // Fleeing starts under 10% health; for example, 9 of 100 health flees, and 10
                    // of 100 does not.
                    if (hp > 0 && max > 0 && hp / max < 0.10f) {
                        class_3222 nearest = null;
                        double nd = Double.MAX_VALUE;
                        // Picks the nearest player in the whole level by squared distance. If
                        // there are no players, nearest stays null and nothing happens.
                        for (class_3222 p : ((class_3218) mob.method_37908()).method_18456()) {
                            double d = p.method_5858(mob);
                            if (d < nd) { nd = d; nearest = p; }
                        }
                        if (nearest != null) {
                            // Builds the vector from the player to the mob, so adding it moves
                            // further away.
                            class_243 away = mob.method_19538().method_1020(nearest.method_19538());
                            // Skips the case where mob and player share a position, since
                            // normalising a near-zero vector gives no usable direction.
                            if (away.method_1027() > 1.0E-4) {
                                // Normalises and scales to 8 blocks. A mob at (10,64,0) with the
                                // player at (0,64,0) gets (8,0,0) and a target of (18,64,0).
                                away = away.method_1029().method_1021(8.0);
                                class_243 target = mob.method_19538().method_1019(away);
                                // 简化逃亡：清除目标后直接寻路到远离方向的点
                                mob.method_5980(null);
                                // Goes to the target at a speed modifier of 1.2. The mob's attack
                                // target is cleared first, so it does not turn back.
                                mob.method_5942().method_6337(target.field_1352, target.field_1351, target.field_1350, 1.2);
                            }
                        }
                    }
                    // 脱战休整：未受击60秒且血量<50%，每3秒回复1%至50%
                    long now = mob.method_37908().method_8510();
                    // Stays 0 when the tag is missing, so a mob never hurt since tagging counts as
                    // idle once game time passes 1200.
                    long lastHurt = 0L;
                    // Reads the timestamp that onHurtTail writes after each successful hit; an
                    // unparsable value also falls back to 0.
                    for (String t : mob.method_5752()) {
                        if (t.startsWith("TemplateMod_LastHurtTime:")) {
                            try { lastHurt = Long.parseLong(t.substring("TemplateMod_LastHurtTime:".length())); } catch (NumberFormatException ignored) {}
                            break;
                        }
                    }
                    // Needs more than 1200 ticks (60 seconds) without a successful hit and health
                    // below half of max.
                    if (now - lastHurt > 1200L && mob.method_6032() < mob.method_6063() * 0.50f) {
                        // 每3秒回复一次（每60tick）
                        long lastRegen = -1L;
                        for (String t : mob.method_5752()) {
                            if (t.startsWith("TemplateMod_LastRegenTime:")) {
                                try { lastRegen = Long.parseLong(t.substring("TemplateMod_LastRegenTime:".length())); } catch (NumberFormatException ignored) {}
                                break;
                            }
                        }
                        // -1 means no regen recorded yet, so the first heal happens at once; after
                        // that, at least 60 ticks must pass between heals.
                        if (lastRegen < 0L || now - lastRegen >= 60L) {
                            // The heal is 1% of max health but at least 1, capped at 50%. With max
                            // 200 it is 2, so 99 becomes 100; with max 50 the floor gives 1.
                            float inc = Math.max(1.0f, mob.method_6063() * 0.01f);
                            float cap = mob.method_6063() * 0.50f;
                            float newHp = Math.min(cap, mob.method_6032() + inc);
                            // A heal that would not raise health writes no new timestamp, so the
                            // 60-tick timer only restarts after a real gain.
                            if (newHp > mob.method_6032()) {
                                mob.method_6033(newHp);
                                // 更新标签时间
                                mob.method_5752().removeIf(s -> s.startsWith("TemplateMod_LastRegenTime:"));
                                // The old timestamp was removed first, so only one regen tag
                                // exists and the read loop's first match is current.
                                mob.method_5780("TemplateMod_LastRegenTime:" + now);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites the amount argument of hurt before the method body uses it. The defender's
     * adjustments run first, and the attacker's adjustments then work on that already-reduced
     * value.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float modifyDamageAmount(float amount, class_1282 source) {
        class_1309 entity = (class_1309) (Object) this;
        float newAmount = amount;

        // 1. Defense: Modify incoming damage (Target is Player)
        if (entity instanceof class_3222 player) {
            // Runs only when the damaged entity is a server player.
            newAmount = TalentEventHandler.modifyIncomingDamage(player, source, newAmount);
        }

        // 2. Offense: Modify outgoing damage (Attacker is Player)
        if (source.method_5529() instanceof class_3222 attacker) {
            // Runs whenever the damage source's entity is a server player, including when the
            // target is also a player.
            newAmount = TalentEventHandler.modifyPlayerDamage(attacker, entity, newAmount, source);
        }

        return newAmount;
    }

    /**
     * Runs on the return value, so the vanilla scale is computed first; for example, 1.0 becomes
     * 1.3.
     */
    @Inject(method = "getScale", at = @At("RETURN"), cancellable = true)
    private void onGetScale(CallbackInfoReturnable<Float> cir) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_3222 player && TalentData.hasTalent(player, TalentType.ULTIMATE_TITAN)) {
            // 体型变为130% (原值 * 1.3)
            cir.setReturnValue(cir.getReturnValue() * 1.3f);
        }
    }

    /**
     * Runs at HEAD of hurt and cancels by returning false. The checks go in order: Yuban #11, rune
     * 6 immunities, own summons, dungeon mob-versus-mob, talent cancels and dodge, then thorns,
     * which only runs if nothing cancelled.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void onHurt(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Yuban #11: 免伤但魔法/火焰/爆炸/虚空不免疫
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_3222 sp) {
            boolean y11;
            if (sp instanceof PlayerExtension ext) {
                class_2487 rootTag = ext.getPersistentData();
                if (rootTag.method_10573("RunePanel", 10)) {
                    class_2487 panelData = rootTag.method_10562("RunePanel");
                    class_2499 items = panelData.method_10554("Items", 10);
                    // Slot index 4 of the rune panel holds Yuban #11. A short list, a missing
                    // panel or a non-extension player all give false.
                    int idx = 4;
                    if (idx < items.size()) {
                        class_2487 itemData = items.method_10602(idx);
                        class_1799 stack = class_1799.method_7915(itemData);
                        y11 = !stack.method_7960() && stack.method_31574(ModItems.YUBAN11.get());
                    } else {
                        y11 = false;
                    }
                } else {
                    y11 = false;
                }
            } else {
                y11 = false;
            }
            if (y11) {
                // Only these two damage types count as magic here; the fire and explosion checks
                // use damage-type tags instead.
                boolean isMagic = source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42329);
                boolean isFire = source.method_48789(class_8103.field_42246);
                boolean isExplosion = source.method_48789(class_8103.field_42249);
                // Counts the third tag only when the source is neither fire nor explosion; sources
                // in any of these four groups get through.
                boolean isVoidLike = source.method_48789(class_8103.field_42242) && !isFire && !isExplosion;
                // Any other damage is refused entirely while Yuban #11 is in its slot.
                boolean allow = isMagic || isFire || isExplosion || isVoidLike;
                if (!allow) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }
        // 渔符6：免疫饥饿/溺水/入墙伤害，以及药水造成的魔法伤害
        if (entity instanceof class_3222 sp && hasYuban6InDisasterSlot(sp)) {
            // Each check compares the exact damage type, so other damage is not blocked by this
            // rule.
            boolean isStarve = source.method_49708(class_8111.field_42343);
            boolean isDrown = source.method_49708(class_8111.field_42342);
            boolean isInWall = source.method_49708(class_8111.field_42340);
            boolean isMagicLike = (source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42329));
            // Magic damage is blocked only when the direct entity is one of these two entity
            // classes; magic with no direct entity still lands.
            boolean isPotion = isMagicLike && (source.method_5526() instanceof class_1686 || source.method_5526() instanceof class_1295);
            if (isStarve || isDrown || isInWall || isPotion) {
                cir.setReturnValue(false);
                return;
            }
        }
        // 免疫自己召唤物的伤害
        if (entity instanceof class_3222 ownerPlayer && source.method_5529() instanceof class_1308 attacker) {
            if (attacker instanceof EntityExtension ext) {
                // getString gives an empty string for a missing key, so a mob without an owner
                // never matches a player's UUID.
                String ownerUuid = ext.getPersistentData().method_10558("OwnerUUID");
                // Compared as strings, so the stored value must be the standard UUID text form.
                if (ownerUuid.equals(ownerPlayer.method_5667().toString())) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }

        // 副本维度：怪物之间互相免伤
        if (!entity.method_37908().field_9236
                && entity.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
            // Only mob-on-mob damage inside the dungeon is cancelled; player damage to mobs is
            // unaffected.
            if (entity instanceof class_1308) {
                if (source.method_5529() instanceof class_1308) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }


        // Each talent hook can cancel on its own, and later checks run only if earlier ones let
        // the hit through.
        if (entity instanceof class_3222 player) {
            // Berserker immunity
            if (TalentEventHandler.checkBerserkerImmunity(player, source, amount)) {
                cir.setReturnValue(false); // Cancel damage
                return;
            }
            
            // A true result from the talent handler means the hit is absorbed.
            if (TalentEventHandler.onPlayerHurt(player, source, amount)) {
                cir.setReturnValue(false); // Cancel damage
                return;
            }

            // Paladin Holy Shield
            if (TalentData.hasTalent(player, TalentType.PALADIN_SHIELD)) {
                // The talent value is used as a probability against nextFloat in [0,1); for
                // example, 0.25 blocks about a quarter of hits.
                float chance = TalentData.getTalentValue(player, TalentType.PALADIN_SHIELD);
                // The shield particle is spawned only on a server level, but the damage is
                // cancelled on either side.
                if (player.method_6051().method_43057() < chance) {
                    if (player.method_37908() instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(class_2398.field_17909, 
                            player.method_23317(), player.method_23318() + 1, player.method_23321(), 
                            1, 0, 0, 0, 0);
                    }
                    cir.setReturnValue(false);
                    return;
                }
            }

            // Dodge
            float dodgeChance = TalentData.getTalentValue(player, TalentType.DODGE);
            // Rolled only after the paladin shield failed, so the two chances stack: 0.25 and 0.2
            // together block 1 − 0.75·0.8 = 40%.
            if (dodgeChance > 0) {
                // Five particles spread 0.2 in each axis at speed 0.1 mark a dodge on the server.
                if (player.method_6051().method_43057() < dodgeChance) {
                    // Spawn particles
                    if (player.method_37908() instanceof class_3218 serverLevel) {
                        serverLevel.method_14199(class_2398.field_11203, 
                            player.method_23317(), player.method_23318() + 1, player.method_23321(), 
                            5, 0.2, 0.2, 0.2, 0.1);
                    }
                    cir.setReturnValue(false); // Cancel damage
                    return;
                }
            }
        }

        // Thorns for Defenders
        if (entity instanceof class_3222 player && source.method_5529() instanceof class_1309 attacker) {
            // Reflection needs a living attacker entity; damage with no entity, such as
            // environmental damage, is never returned.
            float thorns = TalentData.getTalentValue(player, TalentType.THORNS);
            // Skipping this damage type stops two thorns players from reflecting the same hit back
            // and forth without end.
            if (thorns > 0 && !source.method_49708(class_8111.field_42330)) { // a reflected hit is not reflected back
                // Deals twice the talent share of the incoming amount as thorns damage from the
                // player. For example, 10 damage with thorns 0.2 returns 4.
                attacker.method_5643(player.method_48923().method_48818(player), amount * thorns * 2.0f);
            }
        }
    }

    /**
     * Runs only when hurt returns true, meaning the hit was accepted; cancelled or absorbed hits
     * skip all follow-up effects.
     */
    @Inject(method = "hurt", at = @At("TAIL"))
    private void onHurtTail(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) {
            class_1309 entity = (class_1309) (Object) this;
            // 记录怪物最后受击时间（用于脱战休整）
            if (entity instanceof class_1308 mob) {
                if (!mob.method_37908().field_9236 && mob.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
                    // Uses game time so onTick can compare it with its own now value in ticks.
                    long now = mob.method_37908().method_8510();
                    // 移除旧时间戳并写入新时间戳
                    mob.method_5752().removeIf(s -> s.startsWith("TemplateMod_LastHurtTime:"));
                    // Replaces any older timestamp, keeping a single tag that the tick loop reads
                    // first.
                    mob.method_5780("TemplateMod_LastHurtTime:" + now);
                }
            }
            // Lifesteal for Attackers
            if (source.method_5529() instanceof class_3222 attacker) {
                // A zero or negative amount grants no lifesteal even if the hit was accepted.
                if (amount > 0) { // Only if actual damage is dealt
                    // The heal is a fraction of the dealt amount; for example, 10 damage with 0.1
                    // lifesteal heals 1.
                    float lifesteal = TalentData.getTalentValue(attacker, TalentType.LIFESTEAL);
                    if (lifesteal > 0) {
                        // Check limit: Max 3 times per tick
                        long currentTime = attacker.method_37908().method_8510();
                        // Access mixin of attacker
                        MixinLivingEntity attackerMixin = (MixinLivingEntity) (Object) attacker;
                        
                        // The counter lives on the attacker's own instance because this hook runs
                        // on the victim; a new game tick resets it to 0.
                        if (attackerMixin.templateMod$lastAttackTime != currentTime) {
                            attackerMixin.templateMod$lastAttackTime = currentTime;
                            attackerMixin.templateMod$lifestealCount = 0;
                        }
                        
                        // Allows three heals per attacker per tick, so one sweeping blow over many
                        // targets heals at most three times.
                        if (attackerMixin.templateMod$lifestealCount < 3) {
                            float healAmount = amount * lifesteal;
                            // Goes through heal, so the anti-heal effect and the rune 6 rule in
                            // onHeal can still cancel it.
                            attacker.method_6025(healAmount);
                            attackerMixin.templateMod$lifestealCount++;
                        }
                    }
                }
            }
            // Attack and post-hurt talent events run after lifesteal and only for accepted hits.
            if (source.method_5529() instanceof class_3222 attacker) {
                TalentEventHandler.onPlayerAttack(attacker, entity, source, amount);
            }
            if (entity instanceof class_3222 player) {
                 TalentEventHandler.onPlayerHurtPost(player, source, amount);
            }
        }
    }

    /**
     * Notifies talents of a player kill at the start of death handling; summons marked with
     * "OwnerUUID" give no kill reward.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void onDie(class_1282 source, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (source.method_5529() instanceof class_3222 attacker) {
            // Check if victim is a summoned entity (has an OwnerUUID)
            boolean isSummoned = false;
            if (entity instanceof EntityExtension ext) {
                // Only the presence of the key matters, not its value.
                isSummoned = ext.getPersistentData().method_10545("OwnerUUID");
            }
            
            if (!isSummoned) {
                 TalentEventHandler.onPlayerKill(attacker, entity);
            }
       }
    }

    /**
     * Cancelling die at HEAD keeps the player alive. It fires whenever the
     * "Yuban11DissipateTriggered" flag is set; the check on the handler class is always true.
     */
    @Inject(method = "die", at = @At("HEAD"), cancellable = true)
    private void onDieYuban11Revive(class_1282 source, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_3222 sp) {
            boolean hasY11 = false;
            if (sp instanceof PlayerExtension ext) {
                class_2487 rootTag = ext.getPersistentData();
                // A missing flag reads as false, so without a prior trigger the player dies
                // normally.
                boolean triggered = rootTag.method_10577("Yuban11DissipateTriggered");
                if (triggered) {
                    // 只要技能触发即尝试复活
                    hasY11 = (TalentEventHandler.class != null);
                }
            }
            // Clears the trigger so the revive happens once per trigger, and sets
            // "Yuban11AwaitMove" and resets "Yuban11LastKill" for the rune logic to read.
            if (hasY11) {
                // 复活：1血，清除触发标志，标记等待移动，重置上次击杀时间
                class_2487 tag = ((PlayerExtension) sp).getPersistentData();
                // Clearing this before the cancel means a second death without a new trigger is
                // not prevented.
                tag.method_10556("Yuban11DissipateTriggered", false);
                tag.method_10556("Yuban11AwaitMove", true);
                tag.method_10544("Yuban11LastKill", 0L);
                // Health is set to 1 rather than healed, so the onHeal restrictions do not apply
                // to the revive.
                sp.method_6033(1.0f);
                if (sp.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_23114,
                            sp.method_23317(), sp.method_23318() + 1.0, sp.method_23321(), 8, 0.2, 0.2, 0.2, 0.01);
                    sp.method_37908().method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
                            class_3417.field_23060, class_3419.field_15248, 1.0f, 1.0f);
                }
                // The revive effects play only on a server level, but the cancel happens either
                // way.
                ci.cancel();
            }
        }
    }

    /**
     * Replaces the loot-table call inside dropFromLootTable. Every path must call the loot table
     * itself or return, because the original call no longer runs.
     */
    @Redirect(method = "dropFromLootTable", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/storage/loot/LootTable;getRandomItems(Lnet/minecraft/world/level/storage/loot/LootParams;JLjava/util/function/Consumer;)V"))
    private void onGetRandomItems(class_52 lootTable, class_8567 params, long seed, Consumer<class_1799> consumer) {
        class_1309 entity = (class_1309) (Object) this;
        
        // 1. Block summoned entities from dropping loot
        if (entity instanceof EntityExtension ext && ext.getPersistentData().method_10545("OwnerUUID")) {
            // Returning without calling the table means summons drop nothing from the loot table.
            return;
        }

        // Non-mob living entities keep their vanilla drops unchanged.
        if (!(entity instanceof class_1308)) {
             lootTable.method_51880(params, seed, consumer);
             return;
        }

        // 2. Get Rarity from tags
        MonsterRarity rarity = MonsterRarity.COMMON;
        // Parsed the same way as in onTick: first rarity tag only, and an unknown name stays
        // COMMON.
        for (String tag : entity.method_5752()) {
            if (tag.startsWith("TemplateMod_Rarity:")) {
                try {
                    String rarityStr = tag.substring("TemplateMod_Rarity:".length()).trim().toUpperCase();
                    rarity = MonsterRarity.valueOf(rarityStr);
                } catch (IllegalArgumentException ignored) {}
                // Stops at the first matching tag even when parsing failed.
                break;
            }
        }
        
        // 3. Common rarity: no loot multiplier (passthrough), no extra drops
        if (rarity == MonsterRarity.COMMON) {
            // COMMON mobs, including those without a tag, also get no extra drops.
            lootTable.method_51880(params, seed, consumer);
            return;
        }

        // 4. Player Kill Detection & Multiplier
        boolean isPlayerKill = false;
        
        // Method A: LootParams
        try {
            // A present value here marks a player kill. Any exception while reading is swallowed,
            // leaving the fallback check below.
            if (params.method_51869(class_181.field_1233) != null) {
                isPlayerKill = true;
            }
        } catch (Exception e) {
        }
        
        // Method B: recent hit by a player (shadowed fields)
        if (!isPlayerKill && this.field_6238 < 100 && this.field_6258 != null) {
            // The fallback covers the case where the loot parameters carry no player.
            isPlayerKill = true;
        }

        // 5. Calculate Multipliers
        float multiplier = 1.0f;
        // Each step up doubles the multiplier, apart from UNCOMMON at 1.5; COMMON never reaches
        // this switch.
        switch (rarity) {
            case UNCOMMON: multiplier = 1.5f; break;
            case RARE: multiplier = 2.0f; break;
            case EPIC: multiplier = 4.0f; break;
            case LEGENDARY: multiplier = 8.0f; break;
            case MYTHIC: multiplier = 16.0f; break;
            default: break;
        }

        // 6. Intercept and Modify Loot
        final float finalMultiplier = multiplier;

        // Create a modifying consumer
        Consumer<class_1799> lootInterceptor = stack -> {
            // Check if it's a mod item (Loot Table Immunity)
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            // Items in the "puyu" namespace keep their rolled count; all other items are scaled.
            boolean isModItem = id != null && id.method_12836().equals("puyu");

            // Each stack is resized in place and forwarded; applyMultiplier decides the new count
            // using the entity's random source.
            if (!isModItem) {
                // Apply Multiplier
                int originalCount = stack.method_7947();
                // Pass random from entity
                int newCount = MonsterLevelHandler.applyMultiplier(originalCount, finalMultiplier, entity.method_6051());
                
                // A result of zero drops the stack entirely instead of forwarding an empty stack.
                if (newCount > 0) {
                    stack.method_7939(newCount);
                    consumer.accept(stack);
                }
                // If count is 0, we drop nothing
            } else {
                // Mod items are never multiplied
                consumer.accept(stack);
            }
        };

        // Execute original loot table logic with our interceptor
        lootTable.method_51880(params, seed, lootInterceptor);

        // 7. Add Extra Monster Drops (Only for Player Kills)
        if (isPlayerKill) {
            // Extra drops bypass the interceptor, so stones are never multiplied and go straight
            // to the original consumer.
            addExtraDrops(entity, rarity, consumer);
        }
    }

    /**
     * Only non-COMMON rarities reach this method, since COMMON returns earlier. Every stone count
     * is a fixed rarity bonus, and only the upgrade stone has a random part.
     */
    @Unique
    private void addExtraDrops(class_1309 entity, MonsterRarity rarity, Consumer<class_1799> consumer) {
        class_5819 random = entity.method_6051();
        
        // Upgrade Stone
        int upgradeStoneCount = 0;
        // Base chance for every rarity
        if (random.method_43057() < 0.1f) upgradeStoneCount++; // 10% chance for 1
        
        // Added to the 10% roll: UNCOMMON gives 0–1, RARE 1–2, EPIC 3–4, LEGENDARY 8–9 and MYTHIC
        // 16–17 stones.
        switch (rarity) {
            case RARE: upgradeStoneCount += 1; break;
            case EPIC: upgradeStoneCount += 3; break;
            case LEGENDARY: upgradeStoneCount += 8; break;
            case MYTHIC: upgradeStoneCount += 16; break;
            default: break;
        }
        // Each stone type is one stack of the full count, and a count of zero adds nothing.
        if (upgradeStoneCount > 0) consumer.accept(new class_1799(ModItems.WEAPON_UPGRADE_STONE.get(), upgradeStoneCount));

        // Refining Stone
        int refiningStoneCount = 0;
        // Refining stones are fixed: EPIC gives 1, LEGENDARY 4 and MYTHIC 16; lower rarities get
        // none.
        switch (rarity) {
            case EPIC: refiningStoneCount += 1; break;
            case LEGENDARY: refiningStoneCount += 4; break;
            case MYTHIC: refiningStoneCount += 16; break;
            default: break;
        }
        if (refiningStoneCount > 0) consumer.accept(new class_1799(ModItems.REFINING_STONE.get(), refiningStoneCount));

        // Lucky Stone
        int luckyStoneCount = 0;
        // Lucky stones come only from LEGENDARY (1) or MYTHIC (4) mobs.
        switch (rarity) {
            case LEGENDARY: luckyStoneCount += 1; break;
            case MYTHIC: luckyStoneCount += 4; break;
            default: break;
        }
        if (luckyStoneCount > 0) consumer.accept(new class_1799(ModItems.LUCKY_STONE.get(), luckyStoneCount));

        // Lock Stone
        int lockStoneCount = 0;
        // Lock stones use the same counts as lucky stones: 1 for LEGENDARY and 4 for MYTHIC.
        switch (rarity) {
            case LEGENDARY: lockStoneCount += 1; break;
            case MYTHIC: lockStoneCount += 4; break;
            default: break;
        }
        if (lockStoneCount > 0) consumer.accept(new class_1799(ModItems.LOCK_STONE.get(), lockStoneCount));
    }
}
