/*
 * Works out a server player's attribute modifiers from talents, stored progress values, world
 * conditions, emerald-upgraded gear and the rune panel, and applies them. updateAttributes checks
 * talents through TalentData and reads stored numbers from the PlayerExtension data compound. It
 * adds these into flat and multiplier totals per attribute, and one shared all-stat total goes
 * into health, defense, attack and speed. It also grants two status effects directly, then
 * finishes with applyEmeraldUpgrades. Every modifier is written through updateAttribute under a
 * fixed UUID, so repeated calls replace earlier values instead of stacking them, and a zero amount
 * leaves no modifier behind.
 */
package com.example.template.talent;

import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;

import java.util.UUID;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * 天赋属性处理器
 * 负责计算并应用所有与天赋相关的属性修饰符
 */
public class TalentAttributeHandler {

    // UUIDs for different attribute modifiers
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("78901234-5678-9012-3456-789012345678");
    /**
     * Each UUID is the fixed key for one modifier slot, which lets updateAttribute find and
     * replace the modifier written by an earlier call. Two modifiers on the same attribute must
     * never share a UUID, or each write would overwrite the other.
     */
    private static final UUID HEALTH_MULTIPLIER_ID = UUID.fromString("78901234-5678-9012-3456-789012345679");
    private static final UUID DEFENSE_MODIFIER_ID = UUID.fromString("89012345-6789-0123-4567-890123456789");
    private static final UUID DEFENSE_MULTIPLIER_ID = UUID.fromString("89012345-6789-0123-4567-890123456790");
    private static final UUID ATTACK_MODIFIER_ID = UUID.fromString("90123456-7890-1234-5678-901234567890");
    private static final UUID ATTACK_MULTIPLIER_ID = UUID.fromString("90123456-7890-1234-5678-901234567891");
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("01234567-8901-2345-6789-012345678901");
    private static final UUID LEGEND_SPEED_MULTIPLIER_ID = UUID.fromString("01234567-8901-2345-6789-012345678902");
    private static final UUID KNOCKBACK_RES_MODIFIER_ID = UUID.fromString("12345678-9012-3456-7890-123456789012");
    private static final UUID TOUGHNESS_MODIFIER_ID = UUID.fromString("23456789-0123-4567-8901-234567890123");
    private static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("34567890-1234-5678-9012-345678901234");
    private static final UUID LEGEND_ATTACK_SPEED_MULTIPLIER_ID = UUID.fromString("34567890-1234-5678-9012-345678901235");
    private static final UUID JUMP_STRENGTH_MODIFIER_ID = UUID.fromString("45678901-2345-6789-0123-456789012345");
    private static final UUID LUCK_MODIFIER_ID = UUID.fromString("56789012-3456-7890-1234-567890123456");
    private static final UUID LEGEND_HEALTH_MULTIPLIER_ID = UUID.fromString("67890123-4567-8901-2345-678901234567");
    private static final UUID LEGEND_ATTACK_MULTIPLIER_ID = UUID.fromString("78901234-5678-9012-3456-789012345680");
    private static final UUID LEGEND_DEFENSE_MULTIPLIER_ID = UUID.fromString("89012345-6789-0123-4567-890123456791");

    /**
     * 更新玩家的所有天赋相关属性
     */
    public static void updateAttributes(class_3222 player) {
        // --- 血量属性 ---
        float healthFlat = TalentData.getTalentValue(player, TalentType.HEALTH);
        // The flat health comes straight from the HEALTH talent value and uses the same operation
        // as every other flat modifier in this method.
        updateAttribute(player, class_5134.field_23716, HEALTH_MODIFIER_ID, "Talent Health Flat",
                healthFlat, class_1322.class_1323.field_6328);

        // Multiplier totals start at zero and only gain terms from talents the player holds. For
        // example, ULTIMATE_TANK plus ULTIMATE_TITAN gives 0.5 + 0.25 = 0.75, before the all-stat
        // total is added further down.
        float healthMulti = 0.0f;
        
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TANK)) healthMulti += 0.5f;
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TITAN)) healthMulti += 0.25f;
        
        // 山岳巨鹘 (传奇) 固定生命加成
        float legendHealthFlat = 0.0f;
        // Legend flat health gets its own UUID, so it sits beside the talent flat modifier instead
        // of replacing it.
        if (TalentData.hasTalent(player, TalentType.LEGEND_MOUNTAIN_GIANT)) legendHealthFlat += ModConfig.LEGEND_MOUNTAIN_GIANT_HP;
        // Stored values such as ScarletDevilHP are read only when the player implements
        // PlayerExtension; otherwise this term is skipped.
        if (TalentData.hasTalent(player, TalentType.LEGEND_SCARLET_DEVIL) && player instanceof PlayerExtension ex) {
            legendHealthFlat += ex.getPersistentData().method_10583("ScarletDevilHP");
        }
        
        // The UUID is parsed from a constant string, so it is the same on every call and the
        // modifier from the previous call is found and replaced.
        updateAttribute(player, class_5134.field_23716, UUID.fromString("67890123-4567-8901-2345-678901234568"), "Legend Health Flat",
                legendHealthFlat, class_1322.class_1323.field_6328);
        // allStatMulti collects every all-stat bonus below. Its final sum is added to the health,
        // defense, attack and speed multipliers. It does not reach attack speed, knockback
        // resistance or flying speed.
        float allStatMulti = 0.0f;
        
        // Unlike allStatMulti, each extra total feeds only one attribute: attack, defense, flying
        // speed, speed or attack speed.
        float extraAttackMulti = 0.0f;
        float extraDefenseMulti = 0.0f;
        
        // 飞行速度加成
        float extraFlySpeedMulti = 0.0f;
        // 雨天攻速+移速
        float extraRainSpeed = 0.0f;
        float extraRainAttackSpeed = 0.0f;

        // 风雨主宰 (传奇) 飞行速度加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD)) {
            // Flying speed gains the configured STORM_LORD bonus at all times. The two 0.30 rain
            // terms apply only while the world check below is true, and they are added to speed
            // and attack speed further down.
            extraFlySpeedMulti += ModConfig.LEGEND_STORM_LORD_FLY_SPEED;
            
            // 风雨主宰 (传奇) 下雨时 攻速&移速 +30%
            if (player.method_37908().method_8419()) {
                extraRainSpeed += 0.30f;
                extraRainAttackSpeed += 0.30f;
            }
        }

        // 海天至尊 (传奇) 在水中时攻击/防御加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_SEA_SOVEREIGN)) {
            // The SEA_SOVEREIGN bonuses go only into the attack and defense extras, so speed and
            // health are untouched.
            if (player.method_5799()) {
                extraAttackMulti += ModConfig.LEGEND_SEA_SOVEREIGN_ATTACK;
                extraDefenseMulti += ModConfig.LEGEND_SEA_SOVEREIGN_DEFENSE;
            }
        }

        // 战斗狂神 (传奇) 叠加的全属性加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_BATTLE_GOD)) {
            if (player instanceof PlayerExtension ex) {
                // The stored BattleGodStackBonus is added as-is with no cap, so it must already be
                // scaled as a multiplier fraction.
                float bonus = ex.getPersistentData().method_10583("BattleGodStackBonus");
                allStatMulti += bonus;
            }
        }
        
        // 屠龙勇者 (传奇) 窃取的全属性加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_DRAGON_SLAYER)) {
            if (player instanceof PlayerExtension ex) {
                // StolenStats is likewise added unscaled and uncapped to the shared all-stat
                // total.
                allStatMulti += ex.getPersistentData().method_10583("StolenStats");
            }
        }
        
        // 夜行者 (传奇) 黑暗中全属性加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_NIGHT_STALKER)) {
            // The light level is taken at the player's block position. Only a value strictly below
            // the configured threshold grants the bonus.
            int lightLevel = player.method_37908().method_22339(player.method_24515());
            if (lightLevel < ModConfig.TALENT_STORM_LORD_FLIGHT_BRIGHTNESS) {
                allStatMulti += ModConfig.LEGEND_NIGHT_STALKER_ALL_STATS;
            }
        }
        // 女武神 (传奇) 飞行后一段时间内全属性加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE)) {
            if (player instanceof PlayerExtension ex) {
                net.minecraft.class_2487 nbt = ex.getPersistentData();
                long lastTime = nbt.method_10537("ValkyrieFlyTime");
                // The bonus lasts while the current world time minus the stored ValkyrieFlyTime is
                // below the configured duration. Once that difference reaches the duration, the
                // next call drops the bonus.
                if (player.method_37908().method_8510() - lastTime < ModConfig.TALENT_VALKYRIE_FLIGHT_DURATION) {
                    allStatMulti += ModConfig.LEGEND_VALKYRIE_ALL_STATS;
                }
            }
        }

        // 世界行者 (传奇) 按已探索群系数全属性加成，有上限
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_EXPLORER)) {
            if (player instanceof PlayerExtension ex) {
                int biomes = ex.getPersistentData().method_10550("ExploredBiomesCount");
                // The product is capped, not the biome count. For example, with a per-biome value
                // p and a cap m, the bonus stops growing once biomes × p reaches m.
                float bonus = Math.min(biomes * ModConfig.LEGEND_WORLD_EXPLORER_PER_BIOME, ModConfig.LEGEND_WORLD_EXPLORER_MAX_BIOME);
                allStatMulti += bonus;
            }
        }
        // 维度穿越者 (传奇) 穿越维度后 600 tick 内全属性加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_DIMENSION_TRAVELER)) {
            if (player instanceof PlayerExtension ex) {
                long lastTele = ex.getPersistentData().method_10537("LastDimTravelTime");
                // The window is half-open. Stored 5000 and now 5599 gives 599 < 600, so the bonus
                // applies; at 5600 it no longer does.
                if (player.method_37908().method_8510() - lastTele < 600) {
                   allStatMulti += ModConfig.LEGEND_DIMENSION_TRAVELER_STATS;
                }
            }
        }
        // 疾电闪 (传奇)
        if (TalentData.hasTalent(player, TalentType.LEGEND_THUNDER_FLASH)) {
            if (player instanceof PlayerExtension ex) {
                // The ThunderFlashAttackBonus goes only to the attack extra, not to the all-stat
                // total.
                extraAttackMulti += ex.getPersistentData().method_10583("ThunderFlashAttackBonus");
            }
        }

        // 猎魂者 (传奇) 按魂数全属性加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_HARVESTER)) {
            if (player instanceof PlayerExtension ex) {
                int souls = ex.getPersistentData().method_10550("SoulHarvesterCount");
                // No cap is applied here, so the all-stat bonus grows linearly with the stored
                // SoulHarvesterCount.
                allStatMulti += souls * ModConfig.LEGEND_SOUL_HARVESTER_PER_SOUL;
            }
        }

        // 大地之母 (传奇) 站在地上时持续给予 2.5s 生命恢复
        // (renewed only once it has run out: renewing it earlier would keep it from reaching a heal tick)
        if (TalentData.hasTalent(player, TalentType.LEGEND_EARTH_MASTER)) {
            if (player.method_24828() && !player.method_6059(net.minecraft.class_1294.field_5924)) {
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5924, 50, 0, false, false));
            }
        }

        // 圣光守护者 (传奇) 给予 2s 抗性提升
        if (TalentData.hasTalent(player, TalentType.LEGEND_LIGHT_GUARDIAN)) {
            // The effect is granted only when updateAttributes runs on a tick where world time is
            // a multiple of 20. Its 40-tick duration spans two such ticks. At most one
            // non-beneficial effect is removed per pass: the first one the stream yields.
            if (player.method_37908().method_8510() % 20 == 0) { // 每秒一次
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 40, 0, false, false));
                // 同时净化一个负面效果
                player.method_6026().stream().filter(e -> !e.method_5579().method_5573()).findFirst().ifPresent(e -> player.method_6016(e.method_5579()));
            }
        }

        // 自然之灵 (传奇) 在森林或平原中全属性加成
        String biomeId = player.method_37908().method_23753(player.method_24515()).toString();
        // The biome string is matched by substring, so any id that contains "forest" or "plains"
        // anywhere qualifies.
        if (TalentData.hasTalent(player, TalentType.LEGEND_NATURE_SPIRIT)) {
            if (biomeId.contains("forest") || biomeId.contains("plains")) {
                allStatMulti += ModConfig.LEGEND_NATURE_SPIRIT_STATS;
            }
        }

        // 世界探索者 (传奇) 区块探索度属性补足
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_EXPLORER)) {
            if (player instanceof PlayerExtension ex) {
                // This WORLD_EXPLORER bonus comes on top of the biome bonus above. For example,
                // 20000 chunks gives 0.2; the 0.50 cap is reached at 50000 chunks.
                int chunks = ex.getPersistentData().method_10550("ExploredChunks");
                // 每区块 0.001% 全属性，上限 50%
                allStatMulti += Math.min(chunks * 0.00001f, 0.50f);
            }
        }

        // The all-stat total is final at this point. For example, 0.75 from TANK and TITAN plus an
        // all-stat 0.2 writes a health multiplier of 0.95.
        healthMulti += allStatMulti;
        updateAttribute(player, class_5134.field_23716, HEALTH_MULTIPLIER_ID, "Talent Health Multiplier",
                healthMulti, class_1322.class_1323.field_6330);

        // --- 防御属性 ---
        float defenseFlat = TalentData.getTalentValue(player, TalentType.DEFENSE);
        
        // 血脉诅咒 (传奇) 血量越少防御越高 (每损失 1% 生命 +1 护甲)
        if (TalentData.hasTalent(player, TalentType.LEGEND_BLOOD_DEMON)) {
            // healthLost is the fraction of maximum health that is missing. Max 40 and current 10
            // gives 0.75, which adds 75 to flat defense.
            float healthLost = (player.method_6063() - player.method_6032()) / player.method_6063();
            defenseFlat += healthLost * 100f; 
        }
        
        updateAttribute(player, class_5134.field_23724, DEFENSE_MODIFIER_ID, "Talent Defense Flat",
                defenseFlat, class_1322.class_1323.field_6328);

        float defenseMulti = 0.0f;
        // ULTIMATE_TITAN appears in health, defense, attack and knockback resistance, each adding
        // its own term.
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TITAN)) defenseMulti += 0.25f;
        defenseMulti += allStatMulti;
        // The defense extra is non-zero only from SEA_SOVEREIGN while its water check passes.
        defenseMulti += extraDefenseMulti;
        updateAttribute(player, class_5134.field_23724, DEFENSE_MULTIPLIER_ID, "Talent Defense Multiplier",
                defenseMulti, class_1322.class_1323.field_6330);

        // --- 攻击属性 ---
        float attackFlat = TalentData.getTalentValue(player, TalentType.ATTACK);

        // 血脉觉醒 (Ultimate) 攻击力+6
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_DRAGON_BLOOD)) {
            // ULTIMATE_DRAGON_BLOOD adds to the attack flat value, so it shares the
            // ATTACK_MODIFIER_ID modifier with the ATTACK talent value.
            attackFlat += 6.0f;
        }

        updateAttribute(player, class_5134.field_23721, ATTACK_MODIFIER_ID, "Talent Attack Flat",
                attackFlat, class_1322.class_1323.field_6328);

        float attackMulti = 0.0f;
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TITAN)) attackMulti += 0.25f;

        // 狂战士 按已损失生命比例增加攻击倍率
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_BERSERKER)) {
            float healthLost = (player.method_6063() - player.method_6032()) / player.method_6063();
            // The factors 100 and 0.01 cancel, so the term equals healthLost times the ratio. Half
            // health missing adds 0.5 × LEGEND_BERSERKER_HP_DAMAGE_RATIO.
            attackMulti += (healthLost * 100f * 0.01f) * ModConfig.LEGEND_BERSERKER_HP_DAMAGE_RATIO;
        }

        // 风行者 (传奇) 移速数值转换为攻击倍率
        if (TalentData.hasTalent(player, TalentType.LEGEND_WIND_WALKER)) {
            // The speed attribute is read here, before the speed modifiers are rewritten further
            // down. It therefore reflects the speed bonus from the previous call, not this one.
            double speed = player.method_26825(class_5134.field_23719);
            attackMulti += (float)speed * 1.0f;
        }
        
        // 女武神 (传奇) 无敌后 60 tick 内攻击倍率 -100
        if (TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE)) {
            if (player instanceof PlayerExtension ex) {
                net.minecraft.class_2487 nbt = ex.getPersistentData();
                long invTime = nbt.method_10537("ValkyrieInvulTime");
                if (player.method_37908().method_8510() - invTime < 60) {
                    // While fewer than 60 ticks have passed since ValkyrieInvulTime, 100 is
                    // subtracted from the attack extra. This drives the attack multiplier far
                    // below zero for that window.
                    extraAttackMulti -= 100.0f;
                }
            }
        }

        attackMulti += allStatMulti;
        // The attack extra joins only here, after allStatMulti, so thunder, sea and valkyrie terms
        // all reach the attack multiplier.
        attackMulti += extraAttackMulti;
        updateAttribute(player, class_5134.field_23721, ATTACK_MULTIPLIER_ID, "Talent Attack Multiplier",
                attackMulti, class_1322.class_1323.field_6330);

        // --- 速度属性 ---
        float speedMulti = TalentData.getTalentValue(player, TalentType.SPEED);
        // Speed starts from the SPEED talent value and stacks each ultimate's fixed fraction on
        // top.
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_RANGER)) speedMulti += 0.30f;
    
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_EXPLORER)) speedMulti += 0.50f;
    
        // 大魔法师；Yuban9 在敏捷槽位 加 35%
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_ARCHMAGE)) speedMulti += ModConfig.ULTIMATE_ARCHMAGE_SPEED;
        // Adds 0.35 whenever TalentEventHandler.hasYuban9InAgileSlots returns true, with no talent
        // check.
        if (TalentEventHandler.hasYuban9InAgileSlots(player)) speedMulti += 0.35f;

        // 阿修罗 (传奇) 叠加的加成同样作用于移速
        if (TalentData.hasTalent(player, TalentType.LEGEND_ASURA)) {
            if (player instanceof PlayerExtension ex) {
                // The same AsuraStackBonus value is added again below to the legend attack speed
                // multiplier, so one stored number drives both attributes.
                float stored = ex.getPersistentData().method_10583("AsuraStackBonus");
                speedMulti += stored;
            }
        }

        speedMulti += allStatMulti;
        // The rain term is non-zero only for STORM_LORD while it rains.
        speedMulti += extraRainSpeed;
        updateAttribute(player, class_5134.field_23719, SPEED_MODIFIER_ID, "Talent Speed Bonus",
                speedMulti, class_1322.class_1323.field_6330);

        // --- 击退抗性 ---
        float kbValue = TalentData.getTalentValue(player, TalentType.KNOCKBACK_RES);
        // 泰坦 或 要塞指挥官 击退抗性100%
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TITAN) || TalentData.hasTalent(player, TalentType.LEGEND_FORTRESS_COMMANDER)) 
            kbValue += 1.0f;
        // The || means TITAN and FORTRESS_COMMANDER together still add 1.0 only once, on top of
        // the KNOCKBACK_RES talent value.
        updateAttribute(player, class_5134.field_23718, KNOCKBACK_RES_MODIFIER_ID, "Talent Knockback Res Bonus",
                kbValue, class_1322.class_1323.field_6328);

        // --- 攻击速度 ---
        float attackSpeedMulti = TalentData.getTalentValue(player, TalentType.ATTACK_SPEED);

        // 女武神 (传奇) 攻速+50%
        if (TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE)) {
            // The VALKYRIE attack speed +0.5 applies at all times, unlike its time-windowed
            // bonuses above.
            attackSpeedMulti += 0.5f; 
        }
        attackSpeedMulti += extraRainAttackSpeed;

        // This is the first of two attack speed multipliers. The legend one below uses a different
        // UUID, so both stay on the attribute at once.
        updateAttribute(player, class_5134.field_23723, ATTACK_SPEED_MODIFIER_ID, "Talent Attack Speed Bonus",
                attackSpeedMulti, class_1322.class_1323.field_6330);

        // --- 传奇天赋额外修正 ---
        float legendSpeedMulti = 0.0f;
        // Asura's stacks count toward attack speed here and toward movement speed above.
        if (TalentData.hasTalent(player, TalentType.LEGEND_ASURA)) {
            if (player instanceof PlayerExtension ex) {
                legendSpeedMulti += ex.getPersistentData().method_10583("AsuraStackBonus");
            }
        }
        if (player instanceof PlayerExtension ex) {
            // Yuban21AttackSpeedBonus is read for any PlayerExtension player, whatever talents
            // they hold.
            legendSpeedMulti += ex.getPersistentData().method_10583("Yuban21AttackSpeedBonus");
        }
        // Legend attack speed is kept separate from the talent attack speed bonus, and a zero
        // total removes only this modifier.
        updateAttribute(player, class_5134.field_23723, LEGEND_ATTACK_SPEED_MULTIPLIER_ID, "Legend Attack Speed Multiplier",
                legendSpeedMulti, class_1322.class_1323.field_6330);

        // 飞行速度
        updateAttribute(player, class_5134.field_23720, UUID.fromString("45678901-2345-6789-0123-456789012346"), "Talent Flying Speed Bonus",
                extraFlySpeedMulti, class_1322.class_1323.field_6330);

        // Equipment and rune modifiers are refreshed on every update, after the talent flying
        // speed modifier is written.
        applyEmeraldUpgrades(player);
    }

    /**
     * Looks up the modifier stored under uuid on the given attribute. If its amount already equals
     * the new one, nothing changes. Otherwise the old modifier is removed and, unless the new
     * amount is zero, a new one is added. A player without this attribute is left untouched.
     */
    private static void updateAttribute(class_3222 player, class_1320 attribute, UUID uuid, String name, double amount, class_1322.class_1323 operation) {
        class_1324 instance = player.method_5996(attribute);
        if (instance != null) {
            class_1322 mod = instance.method_6199(uuid);
            if (mod != null) {
                // The comparison is exact. A float widened to double yields the same value each
                // time, so an unchanged total skips both removal and re-adding.
                if (mod.method_6186() != amount) {
                    instance.method_6200(uuid);
                } else {
                    return;
                }
            }
            // A zero amount adds nothing, so passing 0 is how callers clear a modifier.
            if (amount != 0) {
                instance.method_26835(new class_1322(uuid, name, amount, operation));
            }
        }
    }

    /**
     * Each hand, armor slot and rune stat has its own key, so equipment modifiers never overwrite
     * the talent modifiers above or each other.
     */
    private static final UUID EMERALD_ATTACK_MAINHAND_ID = UUID.fromString("11111111-1111-1111-1111-111111111111");
    private static final UUID EMERALD_ATTACK_OFFHAND_ID = UUID.fromString("22222222-2222-2222-2222-222222222222");
    private static final UUID EMERALD_ATTACK_MAINHAND_PCT_ID = UUID.fromString("33333333-3333-3333-3333-333333333333");
    private static final UUID EMERALD_ARMOR_HEAD_ID = UUID.fromString("44444444-4444-4444-4444-444444444441");
    private static final UUID EMERALD_ARMOR_CHEST_ID = UUID.fromString("44444444-4444-4444-4444-444444444442");
    private static final UUID EMERALD_ARMOR_LEGS_ID = UUID.fromString("44444444-4444-4444-4444-444444444443");
    private static final UUID EMERALD_ARMOR_FEET_ID = UUID.fromString("44444444-4444-4444-4444-444444444444");
    private static final UUID EMERALD_TOUGHNESS_HEAD_ID = UUID.fromString("55555555-5555-5555-5555-555555555551");
    private static final UUID EMERALD_TOUGHNESS_CHEST_ID = UUID.fromString("55555555-5555-5555-5555-555555555552");
    private static final UUID EMERALD_TOUGHNESS_LEGS_ID = UUID.fromString("55555555-5555-5555-5555-555555555553");
    private static final UUID EMERALD_TOUGHNESS_FEET_ID = UUID.fromString("55555555-5555-5555-5555-555555555554");
    private static final UUID EMERALD_SHIELD_ARMOR_MAINHAND_ID = UUID.fromString("66666666-6666-6666-6666-666666666661");
    private static final UUID EMERALD_SHIELD_ARMOR_OFFHAND_ID = UUID.fromString("66666666-6666-6666-6666-666666666662");

    /**
     * Reads EmeraldUpgradeLevel from the held items and the four armor stacks, then writes flat
     * attack, armor, toughness and shield-armor modifiers. It ends with the rune panel's Yuban 19
     * bonus. Each modifier is written or cleared on every call, so removing gear drops its bonus.
     */
    private static void applyEmeraldUpgrades(class_3222 player) {
        // Mainhand
        net.minecraft.class_1799 main = player.method_6047();
        net.minecraft.class_1799 off = player.method_6079();
        
        // A stack without NBT counts as level 0.
        int lvlMain = main.method_7985() ? main.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
        int lvlOff = off.method_7985() ? off.method_7969().method_10550("EmeraldUpgradeLevel") : 0;

        boolean isWeaponMain = com.example.template.item.ItemTypeUtils.isWeapon(main);
        com.example.template.item.ItemTypeUtils.isRangedWeapon(main);
        boolean isWeaponOff = com.example.template.item.ItemTypeUtils.isWeapon(off);
        com.example.template.item.ItemTypeUtils.isRangedWeapon(off);

        // Negative stored levels are treated as 0. Non-weapons contribute no attack, so their flat
        // modifier is cleared.
        double atkMain = isWeaponMain ? (lvlMain >= 0 ? lvlMain : 0) : 0;
        double atkOff = isWeaponOff ? (lvlOff >= 0 ? lvlOff : 0) : 0;

        updateAttribute(player, class_5134.field_23721, EMERALD_ATTACK_MAINHAND_ID, "Emerald Attack Mainhand", atkMain, class_1322.class_1323.field_6328);
        updateAttribute(player, class_5134.field_23721, EMERALD_ATTACK_OFFHAND_ID, "Emerald Attack Offhand", atkOff, class_1322.class_1323.field_6328);
        
        // 24级 主手武器攻击力 +10%
        double atkMainPct = 0.0;
        // The 0.10 bonus uses a different operation from the flat attack modifier. A level 30
        // main-hand weapon gets +30 flat and 0.10 here.
        if (isWeaponMain && lvlMain >= 24) {
            atkMainPct = 0.10;
        }
        updateAttribute(player, class_5134.field_23721, EMERALD_ATTACK_MAINHAND_PCT_ID, "Emerald Attack Mainhand Percent", atkMainPct, class_1322.class_1323.field_6331);

        // Armor
        for (int i=0; i<4; i++) {
            // The armor list is indexed 0 to 3, which the switch maps to feet, legs, chest and
            // head.
            net.minecraft.class_1799 armor = player.method_31548().field_7548.get(i);
            
            UUID armorId;
            UUID toughId;
            String name;
            // The default branch covers index 0 and assigns all three locals, so each of them is
            // definitely set before use.
            switch(i) {
                case 3: armorId = EMERALD_ARMOR_HEAD_ID; toughId = EMERALD_TOUGHNESS_HEAD_ID; name="Head"; break;
                case 2: armorId = EMERALD_ARMOR_CHEST_ID; toughId = EMERALD_TOUGHNESS_CHEST_ID; name="Chest"; break;
                case 1: armorId = EMERALD_ARMOR_LEGS_ID; toughId = EMERALD_TOUGHNESS_LEGS_ID; name="Legs"; break;
                default: armorId = EMERALD_ARMOR_FEET_ID; toughId = EMERALD_TOUGHNESS_FEET_ID; name="Feet"; break;
            }

            if (com.example.template.item.ItemTypeUtils.isArmor(armor)) {
                int lvl = armor.method_7985() ? armor.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
                double armorVal = lvl >= 0 ? lvl : 0;
                // Armor gains the level as flat defense. Toughness is exactly 1.0 from level 8 up
                // and 0 below, which removes that modifier.
                updateAttribute(player, class_5134.field_23724, armorId, "Emerald Armor " + name, armorVal, class_1322.class_1323.field_6328);
                
                // 8级: 周遭防具韧性 +1
                updateAttribute(player, class_5134.field_23725, toughId, "Emerald Toughness " + name, lvl >= 8 ? 1.0 : 0.0, class_1322.class_1323.field_6328);
            } else {
                // 没有防具直接清空这几个属性
                updateAttribute(player, class_5134.field_23724, armorId, "Emerald Armor Clear", 0.0, class_1322.class_1323.field_6328);
                // The changed names do not matter, because a zero amount only removes the slot's
                // existing modifiers and adds none.
                updateAttribute(player, class_5134.field_23725, toughId, "Emerald Toughness Clear", 0.0, class_1322.class_1323.field_6328);
            }
        }
        
        // 盾牌
        if (main.method_7909() instanceof net.minecraft.class_1819) {
            // The main-hand shield armor reuses lvlMain clamped at 0, independent of the weapon
            // check.
            updateAttribute(player, class_5134.field_23724, EMERALD_SHIELD_ARMOR_MAINHAND_ID, "Emerald Shield Armor Mainhand", Math.max(0, lvlMain), class_1322.class_1323.field_6328);
        } else {
            updateAttribute(player, class_5134.field_23724, EMERALD_SHIELD_ARMOR_MAINHAND_ID, "Emerald Shield Armor Mainhand", 0.0, class_1322.class_1323.field_6328);
        }
        if (off.method_7909() instanceof net.minecraft.class_1819) {
            updateAttribute(player, class_5134.field_23724, EMERALD_SHIELD_ARMOR_OFFHAND_ID, "Emerald Shield Armor Offhand", Math.max(0, lvlOff), class_1322.class_1323.field_6328);
        } else {
            updateAttribute(player, class_5134.field_23724, EMERALD_SHIELD_ARMOR_OFFHAND_ID, "Emerald Shield Armor Offhand", 0.0, class_1322.class_1323.field_6328);
        }

        // 铭文 Yuban 19 属性加成
        if (hasYuban19InWisdomSlots(player)) {
            // These four UUIDs are repeated in the else branch and must stay identical there, or
            // turning Yuban 19 off would leave its old modifiers in place.
            UUID y19SpeedId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901234");
            UUID y19HpId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901235");
            UUID y19ArmorId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901236");
            UUID y19AtkId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901237");

            // The rune cost budget starts at the configured limit. Having Yuban 13 among the first
            // 10 panel entries raises it by 4.
            int limit = ModConfig.RUNE_COST_LIMIT;
            boolean y13 = false;
            if (player instanceof PlayerExtension ext) {
                net.minecraft.class_2487 data = ext.getPersistentData();
                if (data.method_10573("RunePanel", 10)) {
                    net.minecraft.class_2487 tag = data.method_10562("RunePanel");
                    net.minecraft.class_2499 list = tag.method_10554("Items", 10);
                    // Only the first 10 entries are scanned, and the loop stops at the first Yuban
                    // 13 found.
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        net.minecraft.class_1799 st = net.minecraft.class_1799.method_7915(list.method_10602(i));
                        if (!st.method_7960() && st.method_31574(com.example.template.ModItems.YUBAN13.get())) { y13 = true; break; }
                    }
                }
            }
            if (y13) limit += 4;

            int sum = 0;
            if (player instanceof PlayerExtension ext) {
                net.minecraft.class_2487 data = ext.getPersistentData();
                if (data.method_10573("RunePanel", 10)) {
                    net.minecraft.class_2487 tag = data.method_10562("RunePanel");
                    net.minecraft.class_2499 list = tag.method_10554("Items", 10);
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        net.minecraft.class_1799 st = net.minecraft.class_1799.method_7915(list.method_10602(i));
                        // Costs are summed over every non-empty entry among the first 10, using
                        // the same bounds as the Yuban 13 scan.
                        if (!st.method_7960()) sum += com.example.template.item.ItemTypeUtils.getRuneCost(st);
                    }
                }
            }
            // 每点未用的铭文消耗 +2%
            int spare = Math.max(0, limit - sum);
            // Limit 20 raised to 24 by Yuban 13, with costs summing to 18, leaves 6 spare and
            // gives 0.12. Any sum over the limit clamps to 0.
            double val = spare * 0.02;
            updateAttribute(player, class_5134.field_23719, y19SpeedId, "Rune Y19 Speed", val, class_1322.class_1323.field_6331);
            updateAttribute(player, class_5134.field_23716, y19HpId, "Rune Y19 MaxHP", val, class_1322.class_1323.field_6331);
            updateAttribute(player, class_5134.field_23724, y19ArmorId, "Rune Y19 Armor", val, class_1322.class_1323.field_6331);
            updateAttribute(player, class_5134.field_23721, y19AtkId, "Rune Y19 Attack", val, class_1322.class_1323.field_6331);
        } else {
            // Without Yuban 19, all four rune modifiers are set to 0 and so removed.
            UUID y19SpeedId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901234");
            UUID y19HpId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901235");
            UUID y19ArmorId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901236");
            UUID y19AtkId = UUID.fromString("9a0b1c2d-3e4f-5678-9012-345678901237");
            updateAttribute(player, class_5134.field_23719, y19SpeedId, "Rune Y19 Speed", 0.0, class_1322.class_1323.field_6331);
            updateAttribute(player, class_5134.field_23716, y19HpId, "Rune Y19 MaxHP", 0.0, class_1322.class_1323.field_6331);
            updateAttribute(player, class_5134.field_23724, y19ArmorId, "Rune Y19 Armor", 0.0, class_1322.class_1323.field_6331);
            updateAttribute(player, class_5134.field_23721, y19AtkId, "Rune Y19 Attack", 0.0, class_1322.class_1323.field_6331);
        }
    }

    /**
     * Returns true only when Yuban 19 sits at list position 5 or 6 of the stored RunePanel items.
     * This requires RunePanel to be an NBT compound (type 10) on a PlayerExtension player.
     */
    private static boolean hasYuban19InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            net.minecraft.class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                net.minecraft.class_2487 tag = data.method_10562("RunePanel");
                net.minecraft.class_2499 list = tag.method_10554("Items", 10);
                // The i < list.size() bound stops the loop early on shorter lists, so a list of 6
                // entries checks position 5 only.
                for (int i = 5; i <= 6 && i < list.size(); i++) {
                    net.minecraft.class_1799 stack = net.minecraft.class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(com.example.template.ModItems.YUBAN19.get())) return true;
                }
            }
        }
        // Non-PlayerExtension players and panels with no RunePanel compound fall through to false.
        return false;
    }

}
