/*
 * Builds the tooltip text shown for each talent. getDynamicDescription picks a branch by talent
 * type. Basic stats go through formatBasic, which appends a per-point bonus read from
 * ModConfig.TALENT_VALUES to the caller's text. Ultimate and legend talents get a whole sentence,
 * filled from ModConfig fields, usually scaled by 100 into percentages. Config values are read on
 * every call, so the text tracks the current config, and any failure falls back to the text passed
 * in.
 */
package com.example.template.talent;

import com.example.template.config.ModConfig;

public class TalentDescriptionHelper {

    /**
     * Returns either a rebuilt description or the original unchanged. The caller keeps its own
     * text whenever a case fails or has no branch.
     */
    public static String getDynamicDescription(TalentType type, String original) {
        try {
            // A null type makes the enum switch throw NullPointerException, and the catch below
            // turns that into the original text.
            switch (type) {
                // === 战士系 ===
                case HEALTH: return formatBasic(original, "HEALTH", 1, "");
                case ATTACK: return formatBasic(original, "ATTACK", 1, "");
                case DEFENSE: return formatBasic(original, "DEFENSE", 1, "");
                // Multiplier 100 with "%" shows a fractional config value as a whole percentage,
                // for example 0.05 becomes "5%". Multiplier 1 keeps the raw value.
                case SPEED: return formatBasic(original, "SPEED", 100, "%");
                case CRIT_CHANCE: return formatBasic(original, "CRIT_CHANCE", 100, "%");
                case CRIT_DAMAGE: return formatBasic(original, "CRIT_DAMAGE", 100, "%");
                case ATTACK_SPEED: return formatBasic(original, "ATTACK_SPEED", 100, "%");
                case LIFESTEAL: return formatBasic(original, "LIFESTEAL", 100, "%");
                
                // === 坦克系 ===
                case TOUGHNESS: return formatBasic(original, "TOUGHNESS", 1, "");
                case RESISTANCE: return formatBasic(original, "RESISTANCE", 100, "%"); // 0.02 -> 2%
                case KNOCKBACK_RES: return formatBasic(original, "KNOCKBACK_RES", 100, "%");
                case REGEN: return formatBasic(original, "REGEN", 100, "%"); // 0.01 -> 1%
                // With multiplier 1 the value keeps its own scale, so 0.5 prints as "0.5格" through
                // the one-decimal branch in formatBasic.
                case REACH: return formatBasic(original, "REACH", 1, "格");
                
                // === 法师/弓箭系 ===
                case PROJECTILE_DAMAGE: return formatBasic(original, "PROJECTILE_DAMAGE", 100, "%");
                case PROJECTILE_SPEED: return formatBasic(original, "PROJECTILE_SPEED", 100, "%");
                case MAGIC_RESIST: return formatBasic(original, "MAGIC_RESIST", 100, "%");
                case SATURATION: return formatBasic(original, "SATURATION", 100, "%");
                
                // === 通用/特殊 ===
                case DODGE: return formatBasic(original, "DODGE", 100, "%");
                case HASTE: return formatBasic(original, "HASTE", 100, "%");
                case LUCK: return formatBasic(original, "LUCK", 1, "");
                case XP_GAIN: return formatBasic(original, "XP_GAIN", 100, "%");
                case THORNS: return formatBasic(original, "THORNS", 100, "%");

                // === 终极技能 (显示详细配置数值) ===
                case ULTIMATE_VAMPIRE: 
                    // Both placeholders read the same key, so the two percentages are always
                    // equal. For example, 0.2 prints 20 in both places. %% writes a literal
                    // percent sign.
                    return String.format("攻击回复%.0f%%造成的伤害，满血时增加%.0f%%额外伤害", 
                        ModConfig.TALENT_VALUES.get("ULTIMATE_VAMPIRE")*100, ModConfig.TALENT_VALUES.get("ULTIMATE_VAMPIRE")*100);
                case ULTIMATE_TANK: 
                    // The damage-reduction figure is derived from RESISTANCE, not from this
                    // talent's own key. For example, RESISTANCE 0.02 gives 0.02*20*100 = 40. The
                    // 30% speed penalty is fixed text.
                    return String.format("生命值提升%.0f%%，受到伤害减少%.0f%%，但移动速度降低30%%", 
                        ModConfig.TALENT_VALUES.get("ULTIMATE_TANK")*100, ModConfig.TALENT_VALUES.get("RESISTANCE")*20*100);
                case ULTIMATE_ASSASSIN: 
                    return String.format("背刺目标必定暴击，且仅当背刺时暴击伤害增加%.0f%%", ModConfig.LEGEND_ASSASSIN_BACKSTAB_DAMAGE*100);
                case ULTIMATE_TITAN: 
                    return String.format("体型变大30%%，基础属性全面提升%.0f%%，免疫击退", ModConfig.TALENT_VALUES.get("ULTIMATE_TITAN")*100);
                case ULTIMATE_SNIPER: 
                    return String.format("远程伤害随距离增加(每格+%.0f%%，上限+%.0f%%)，满蓄力必暴击", ModConfig.LEGEND_SNIPER_DISTANCE_DAMAGE*100, ModConfig.LEGEND_SNIPER_MAX_DAMAGE*100);
                case ULTIMATE_RANGER: 
                    return String.format("移动速度提升%.0f%%，且移动时攻击不减速", ModConfig.TALENT_VALUES.get("ULTIMATE_RANGER")*100);
                case ULTIMATE_PALADIN: 
                    return String.format("受到伤害时有%.0f%%几率恢复%.0f%%最大生命，对亡灵造成50%%额外伤害", ModConfig.LEGEND_PALADIN_HEAL_CHANCE*100, ModConfig.LEGEND_PALADIN_HEAL_AMOUNT*100);
                case ULTIMATE_SUMMONER:
                    return String.format("召唤物全属性提升%.0f%%，且数量上限+2", ModConfig.LEGEND_SUMMONER_MINION_STATS*100);
                case ULTIMATE_BERSERKER:
                    // This value is not multiplied by 100, so the ratio prints as stored with one
                    // decimal, for example 0.5 becomes "0.5".
                    return String.format("每损失1%%生命值增加%.1f%%攻击力，免疫一次死亡后回复25%%血量并获得虚弱II和挖掘疲劳II(5分钟)", ModConfig.LEGEND_BERSERKER_HP_DAMAGE_RATIO);
                
                // === 传说技能 ===
                case LEGEND_GOD_EYE:
                    // The per-10-blocks figure is the per-block value times 10, and the cap is the
                    // max value times 2.4. For example, 0.01 and 0.5 print as 10% and 120%.
                    return String.format("§e[被动]§f箭矢不受重力影响；远程伤害每10格提升%.0f%%，上限%.0f%%。", 
                        ModConfig.LEGEND_SNIPER_DISTANCE_DAMAGE * 10 * 100, ModConfig.LEGEND_SNIPER_MAX_DAMAGE * 2.4f * 100);
                case LEGEND_WORLD_WALL:
                    return "§e[被动]§f获得25%伤害减免；受击时有15%几率将伤害完全抵消。";
                case LEGEND_SHADOW_DANCER:
                    return "§e[被动]§f攻击50%几率触发身后虚空打击；获得50%弹射物闪避率。";
                case LEGEND_SEA_SOVEREIGN:
                    return String.format("§e[被动]§f水中攻击+%.0f%%，防御+%.0f%%；水中移速1.5倍。", ModConfig.LEGEND_SEA_SOVEREIGN_ATTACK*100, ModConfig.LEGEND_SEA_SOVEREIGN_DEFENSE*100);
                case LEGEND_NIGHT_STALKER:
                    // The value is shown as a multiplier of 1 plus the bonus, so 0.5 prints as
                    // "1.5倍".
                    return String.format("§e[被动]§f低亮度伤和血量%.1f倍；保留隐身。", 1.0f + ModConfig.LEGEND_NIGHT_STALKER_ALL_STATS);
                case LEGEND_STORM_LORD:
                    return String.format("§e[被动]§f飞行速度+%.0f%%；雨天攻击速度和移动速度x1.3倍；周围敌人防御-40%%。", ModConfig.LEGEND_STORM_LORD_FLY_SPEED*100);
                case LEGEND_VALKYRIE:
                    // The duration in ticks divided by 20 gives seconds, for example 200 gives 10.
                    // %d needs an integral argument, so a non-integer result would throw, and the
                    // catch would then return the original text.
                    return String.format("§b[Shift+右键]§f飞行%ds(属性%.1f倍)；§b[Shift+左键]§f无敌3s(攻击为0)。", ModConfig.TALENT_VALKYRIE_FLIGHT_DURATION/20, 1.0f + ModConfig.LEGEND_VALKYRIE_ALL_STATS);
                case LEGEND_MOUNTAIN_GIANT:
                    // The HP value is printed as a plain count with no scaling.
                    return String.format("§e[被动]§f获得%.0f点基础血量；普攻造成范围破坏并附带额外伤害。", ModConfig.LEGEND_MOUNTAIN_GIANT_HP);
                case LEGEND_DIMENSION_TRAVELER:
                    return String.format("§b[Shift+右键]§f传送到最近被攻击的敌人，并增加全属性%.0f%%(冷却20s)。", ModConfig.LEGEND_DIMENSION_TRAVELER_STATS*100);
                case LEGEND_SOUL_HARVESTER:
                    return String.format("§e[被动]§f击杀敌人获得1个灵魂(上限10)，每个灵魂增加%.0f%%全属性；§b[Shift+右键]§f释放灵魂弹幕并清空灵魂。", ModConfig.LEGEND_SOUL_HARVESTER_PER_SOUL*100);
                case LEGEND_NATURE_SPIRIT:
                    return String.format("§e[被动]§f森林/草原属性提升%.0f%%；普攻25%%几率触发范围雷击(伤害为攻击力50%%)。", ModConfig.LEGEND_NATURE_SPIRIT_STATS*100);
                case LEGEND_WORLD_EXPLORER:
                    return String.format("§e[被动]§f每到达一种新群系+%.0f%%血量、攻击、速度(上限%.0f%%)。", ModConfig.LEGEND_WORLD_EXPLORER_PER_BIOME*100, ModConfig.LEGEND_WORLD_EXPLORER_MAX_BIOME*100);
                case LEGEND_BATTLE_GOD:
                    return "§e[被动]§f每受1次伤+1%攻击和血量(上限35%)；3分钟未受击恢复。";
                case LEGEND_ASURA:
                    return "§e[被动]§f每攻击1次+1%攻速和移速(上限50%)；2分钟未攻击恢复。";
                case ULTIMATE_ARCHMAGE:
                    // Speed and chance are scaled into percentages, while fang damage prints as
                    // raw points.
                    return String.format("§e[被动]§f移动速度提升%.0f%%，且攻击时有%.0f%%概率召唤唤魔者尖牙造成%.0f点伤害", 
                        ModConfig.ULTIMATE_ARCHMAGE_SPEED*100, ModConfig.ULTIMATE_ARCHMAGE_FANG_CHANCE*100, ModConfig.ULTIMATE_ARCHMAGE_FANG_DAMAGE);
                case LEGEND_ARCANE_GOD:
                    return String.format("§e[被动]§f技能冷却缩减30%%；§b[Ctrl+右键]§f火球(%.0f%%血量伤)；§b[Shift+右键]§f冰球(10%%血量伤+减速)；冷却60s。", ModConfig.LEGEND_ARCHMAGE_MAGIC_DAMAGE*100);
                case ULTIMATE_WARLOCK:
                    // Both percentages come from the same chance key, so they always match.
                    return String.format("攻击%.0f%%几率使目标禁疗3秒，且%.0f%%几率施加中毒II或凋零II(8秒)；自身免疫凋零与中毒", 
                        ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE*100, ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE*100);
                case LEGEND_CURSE_KING:
                    return "§b[Shift+右键]§f向四周发射24个追踪的爆炸凋零骷髅头(离身1格发射，固定7点伤害+凋零)，冷却24秒。";
                case LEGEND_DRAGON_MASTER:
                    return "§b[Shift+右键]§f向前吐出龙息(10s)；每秒扣除3点血，自身免疫(冷却25s)；§e[被动]§f15%伤减免。";
                case LEGEND_LIFE_CRAFTER:
                    return "§b[Shift+右键]§f向前撒出滞留治疗药水(15s)；每秒恢复1%血量，亡灵每秒扣除1%血量(冷却48s)。";

                // Any talent type without a case keeps the caller's text unchanged.
                default: return original;
            }
        } catch (Exception e) {
            // This also catches a null lookup being unboxed for the multiplication and any
            // format/argument mismatch.
            return original;
        }
    }

    /**
     * Returns the original text unchanged when the key has no value or the text already contains
     * "(". Because of that check, calling it twice on its own output never appends the bonus
     * twice. A null original throws at contains, and the caller's catch handles that.
     */
    private static String formatBasic(String original, String configKey, float multiplier, String unit) {
        Float val = ModConfig.TALENT_VALUES.get(configKey);
        if (val == null) return original;
        
        // 精度控制
        String bonus = "";
        // This is an exact float comparison. Every call above passes either 1 or 100.
        if (multiplier == 100) {
            // 百分比类属性：直接显示整数 (如 2%)
            bonus = String.format("%.0f%s", val * multiplier, unit);
        } else {
            // 普通属性：如果是小数(如0.01)显示到小数点后1位，否则显示整数
            if (val < 1.0f && val > 0) {
                // A value strictly between 0 and 1 keeps one decimal, for example 0.5 becomes
                // "0.5". Zero, negative and larger values use the integer branch.
                bonus = String.format("%.1f%s", val * multiplier, unit);
            } else {
                // %.0f rounds half up, so 1.5 prints as "2" and 2.0 prints as "2".
                bonus = String.format("%.0f%s", val * multiplier, unit);
            }
        }
        
        // 如果原描述里已经有括号，就不重复追加
        if (!original.contains("(")) {
            // For example, "攻击" with a value of 2 and multiplier 1 becomes "攻击 (每点 +2)".
            return original + " (每点 +" + bonus + ")";
        }
        return original;
    }
}
