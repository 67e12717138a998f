/*
 * Defines the fixed set of talents as enum constants, each carrying a display name, a class_124
 * color, a class_1799 icon created once when the enum loads, and a description text. Display code
 * reads these through getIcon, getDisplayName and getDescription. The description is not returned
 * raw but routed through TalentDescriptionHelper together with the constant. Tiers are split two
 * ways: isUltimate and isLegendary test the prefix of the Java identifier, while isBasic and
 * isEpic compare against hand-written lists, so a new constant has no tier until its prefix or one
 * of those lists places it. REFLECTION is a static alias for THORNS, not a constant of its own.
 */
package com.example.template.talent;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

/**
 * 天赋类型定义
 * 包含终极天赋的完整配置信息
 */
public enum TalentType {
    // ========== 基础属性 ==========
    HEALTH(
            "生命值", class_124.field_1060,
            new class_1799(class_1802.field_8279),
            "增加基础生命值"),

    /**
     * Colors and icons are not unique keys: ATTACK shares its color with REGEN, ULTIMATE_BERSERKER
     * and ULTIMATE_DRAGON_BLOOD, and several constants below reuse one icon item, so lookups must
     * go by the constant itself.
     */
    ATTACK(
            "攻击力", class_124.field_1061,
            new class_1799(class_1802.field_8371),
            "增加物理攻击力"),

    DEFENSE(
            "防御力", class_124.field_1078,
            new class_1799(class_1802.field_8523),
            "增加物理防御力"),

    /**
     * SPEED is in neither the basic nor the epic list and has no tier prefix, so all four tier
     * checks return false for it. The same holds for CRIT_CHANCE, CRIT_DAMAGE, ATTACK_SPEED,
     * TOUGHNESS, KNOCKBACK_RES, REGEN, JUMP and several others.
     */
    SPEED(
            "移动速度", class_124.field_1068,
            new class_1799(class_1802.field_8479),
            "增加移动速度"),

    // ========== 战斗属性 ==========
    CRIT_CHANCE(
            "暴击率", class_124.field_1065,
            new class_1799(class_1802.field_8845),
            "增加攻击暴击几率"),

    CRIT_DAMAGE(
            "暴击伤害", class_124.field_1079,
            new class_1799(class_1802.field_22025),
            "增加暴击时的伤害倍率"),

    ATTACK_SPEED(
            "攻击速度", class_124.field_1076,
            new class_1799(class_1802.field_8557),
            "增加攻击频率"),

    /**
     * Listed in isEpic although it sits under the combat heading, so the section headings do not
     * decide a talent's tier.
     */
    LIFESTEAL(
            "吸血", class_124.field_1064,
            new class_1799(class_1802.field_17515),
            "攻击时恢复生命值"),

    // ========== 防御属性 ==========
    TOUGHNESS(
            "护甲韧性", class_124.field_1062,
            new class_1799(class_1802.field_8058),
            "增加护甲韧性，减少高伤害穿透"),

    /**
     * RESISTANCE is epic while its neighbours TOUGHNESS, KNOCKBACK_RES and REGEN belong to no
     * tier.
     */
    RESISTANCE(
            "伤害减免", class_124.field_1063,
            new class_1799(class_1802.field_8090),
            "百分比减少受到的伤害"),

    /**
     * Uses the same icon item field_8255 as PALADIN_SHIELD, ULTIMATE_GUARDIAN and
     * LEGEND_UNYIELDING_SHIELD, but each of them still builds its own class_1799 instance from it.
     */
    KNOCKBACK_RES(
            "抗击退", class_124.field_1058,
            new class_1799(class_1802.field_8255),
            "减少受到攻击时的击退效果"),

    REGEN(
            "生命恢复", class_124.field_1061,
            new class_1799(class_1802.field_8597),
            "增加自然生命恢复速度"),

    // ========== 移动与跳跃 ==========
    JUMP(
            "跳跃高度", class_124.field_1075,
            new class_1799(class_1802.field_8777),
            "增加跳跃高度"),

    /**
     * Icon item field_8153 is shared with PROJECTILE_SPEED and LEGEND_WIND_WALKER, so the icon
     * alone cannot identify which of them it belongs to.
     */
    FALL_REDUCTION(
            "摔落减伤", class_124.field_1080,
            new class_1799(class_1802.field_8153),
            "减少摔落造成的伤害"),

    // ========== 特殊机制 ==========
    DODGE(
            "闪避", class_124.field_1060,
            new class_1799(class_1802.field_8614),
            "有几率完全免疫一次攻击"),

    // ========== 采集与冒险 ==========
    HASTE(
            "挖掘速度", class_124.field_1054,
            new class_1799(class_1802.field_8335),
            "增加方块挖掘速度"),

    LUCK(
            "幸运", class_124.field_1077,
            new class_1799(class_1802.field_8073),
            "增加战利品和钓鱼幸运"),

    XP_GAIN(
            "经验加成", class_124.field_1065,
            new class_1799(class_1802.field_8287),
            "增加获得的经验值"),

    /**
     * One of the constants isEpic matches, even though it sits among the gathering and exploration
     * entries.
     */
    REACH(
            "攻击距离", class_124.field_1076,
            new class_1799(class_1802.field_8547),
            "增加近战攻击距离"),

    SWIM_SPEED(
            "游泳速度", class_124.field_1075,
            new class_1799(class_1802.field_8207),
            "增加水中移动速度"),

    // ========== 远程属性 ==========
    PROJECTILE_DAMAGE(
            "弹射物伤害", class_124.field_1079,
            new class_1799(class_1802.field_8102),
            "增加弹射物伤害"),

    /**
     * Epic, while the PROJECTILE_DAMAGE constant just above is basic, so the two ranged talents
     * fall into different tiers.
     */
    PROJECTILE_SPEED(
            "弹射物速度", class_124.field_1076,
            new class_1799(class_1802.field_8153),
            "增加弹射物速度"),

    // ========== 特殊效果 ==========
    MAGIC_RESIST(
            "魔法抗性", class_124.field_1064,
            new class_1799(class_1802.field_8367),
            "减少受到的魔法伤害"),

    SATURATION(
            "饱食度", class_124.field_1054,
            new class_1799(class_1802.field_8176),
            "减少饥饿值消耗"),

    /**
     * A separate constant from ULTIMATE_PALADIN with its own tier: this one matches none of the
     * four tier checks.
     */
    PALADIN_SHIELD(
            "圣光盾", class_124.field_1054,
            new class_1799(class_1802.field_8255),
            "受击时有几率触发圣光盾抵挡本次伤害"),

    /**
     * Also reachable as TalentType.REFLECTION. Both names refer to this one constant, so equality
     * checks, switch cases and values() only ever see THORNS.
     */
    THORNS(
            "反伤", class_124.field_1077,
            new class_1799(class_1802.field_17520),
            "受到攻击时反弹伤害"),

    STEP_HEIGHT(
            "踏步高度", class_124.field_1065,
            new class_1799(class_1802.field_8370),
            "无需跳跃即可走上更高的方块"),

    ARMOR_PENETRATION(
            "护甲穿透", class_124.field_1080,
            new class_1799(class_1802.field_8145),
            "攻击无视目标部分护甲"),

    NIGHT_VISION(
            "夜视", class_124.field_1060,
            new class_1799(class_1802.field_8449),
            "获得永久夜视效果"),

    INVISIBILITY(
            "隐身", class_124.field_1080,
            new class_1799(class_1802.field_8574),
            "获得永久隐身效果"),

    // ========== 职业般若 (20个核心) ==========
    ULTIMATE_VAMPIRE(
            "鲜血领主", class_124.field_1079,
            new class_1799(class_1802.field_8793),
            "攻击回复20%造成的伤害，满血时增加20%额外伤害"),

    /**
     * Its tier comes from its identifier: name() returns "ULTIMATE_TANK", which starts with
     * "ULTIMATE_", so isUltimate is true and isLegendary false. Renaming the identifier would
     * change the tier while the displayed name 不动如山 stays the same.
     */
    ULTIMATE_TANK(
            "不动如山", class_124.field_1058,
            new class_1799(class_1802.field_8281),
            "生命值提升50%，受到伤害减少20%，但移动速度降低30%"),

    ULTIMATE_ASSASSIN(
            "暗影刺客", class_124.field_1064,
            new class_1799(class_1802.field_22022),
            "背刺必定暴击，且暴击伤害增加200%"),

    ULTIMATE_TITAN(
            "泰坦之躯", class_124.field_1065,
            new class_1799(class_1802.field_8463),
            "体型变大30%，基础属性全面提升25%，免疫击退"),

    /**
     * Unlike most ultimate descriptions, this one begins with a section-sign formatting code, so
     * the text carries its own styling, separate from the color that getDisplayName applies to the
     * name.
     */
    ULTIMATE_ARCHMAGE(
            "大法师", class_124.field_1075,
            new class_1799(class_1802.field_8598),
            "§e[被动]§f移动速度提升20%，且攻击时有20%概率召唤唤魔者尖牙造成10点伤害"),

    ULTIMATE_WARLOCK(
            "术士", class_124.field_1064,
            new class_1799(class_1802.field_8791),
            "攻击50%几率使目标禁魔3秒，且50%几率施加中毒II或凋零II(8秒)"),

    /**
     * These numbers exist only in the description text: as written, 3% per block reaches the +150%
     * cap at 50 blocks. Nothing in this enum holds or enforces them.
     */
    ULTIMATE_SNIPER(
            "神射手", class_124.field_1060,
            new class_1799(class_1802.field_8236),
            "远程伤害随距离增加(每格+3%，上限+150%)，满蓄力必暴击"),

    ULTIMATE_RANGER(
            "游侠", class_124.field_1077,
            new class_1799(class_1802.field_8102),
            "移动速度提升30%，且移动时攻击不减速"),

    ULTIMATE_PALADIN(
            "圣骑士", class_124.field_1054,
            new class_1799(class_1802.field_8862),
            "受到伤害时有25%几率恢复5%最大生命，对亡灵造成50%额外伤害"),

    ULTIMATE_GUARDIAN(
            "守护者", class_124.field_1078,
            new class_1799(class_1802.field_8255),
            "格挡成功时反弹100%伤害并击晕敌人3秒"),

    ULTIMATE_EXPLORER(
            "探险家", class_124.field_1076,
            new class_1799(class_1802.field_8251),
            "移动速度提升50%，幸运+5，发现稀有结构概率翻倍"),

    ULTIMATE_MINER(
            "矿业大亨", class_124.field_1065,
            new class_1799(class_1802.field_8377),
            "永久获得急迫II效果，挖掘时25%几率获得双倍矿物，使用镐攻击伤害翻倍"),

    /**
     * Icon item field_22025 is shared with CRIT_DAMAGE and LEGEND_BATTLE_GOD.
     */
    ULTIMATE_BERSERKER(
            "狂战士", class_124.field_1061,
            new class_1799(class_1802.field_22025),
            "每损失1%生命值增加1%攻击力，免疫一次死亡后回复25%血量并获得虚弱II和挖掘疲劳II(5分钟)"),

    ULTIMATE_SUMMONER(
            "召唤师", class_124.field_1062,
            new class_1799(class_1802.field_8719),
            "召唤物全属性提升100%，且数量上限+2"),

    ULTIMATE_NINJA(
            "忍者", class_124.field_1063,
            new class_1799(class_1802.field_8634),
            "受到攻击时20%几率瞬移至身后，且拥有三段跳跃"),

    ULTIMATE_ALCHEMIST(
            "炼金术士", class_124.field_1060,
            new class_1799(class_1802.field_8740),
            "药水效果持续时间翻倍，且自身负面效果转化为正面效果"),

    ULTIMATE_DRAGON_BLOOD(
            "龙血武士", class_124.field_1061,
            new class_1799(class_1802.field_8135),
            "免疫火焰伤害，永久力量II，且攻击有30%几率点燃敌人5秒"),

    ULTIMATE_VOID_WALKER(
            "虚空行者", class_124.field_1064,
            new class_1799(class_1802.field_8233),
            "攻击造成20%额外虚空伤害，§b[按键: Shift+右键]§f可瞬移5格(冷却20秒)"),

    ULTIMATE_STORM_CALLER(
            "风暴召唤者", class_124.field_1075,
            new class_1799(class_1802.field_8547),
            "§e[被动]§f攻击有25%几率召唤雷电，且雨天所有伤害加成50%"),

    ULTIMATE_NECROMANCER(
            "死灵法师", class_124.field_1063,
            new class_1799(class_1802.field_8398),
            "§e[被动]§f击杀敌人召唤持续30秒的亡灵仆从，且拥有10%吸血光环(5格范围)"),

    // ========== 传说天赋 (60个) ==========
    LEGEND_GOD_EYE(
            "【传说】神之眼", class_124.field_1065,
            new class_1799(class_1802.field_8449),
            "§e[被动]§f箭矢不受重力影响；远程伤害每10格提升30%，上限360%。"),

    /**
     * Every LEGEND_ constant uses class_124.field_1065, so color cannot tell legendary talents
     * apart. The 【传说】 marker lives in the name string and plays no part in isLegendary, which
     * reads the identifier prefix instead.
     */
    LEGEND_GHOST_SNIPER(
            "【传说】幽灵狙击", class_124.field_1065,
            new class_1799(class_1802.field_8614),
            "§e[被动]§f潜行时获得隐形，且箭矢伤害提升为2倍。"),

    LEGEND_VOID_PIERCER(
            "【传说】虚空穿透", class_124.field_1065,
            new class_1799(class_1802.field_8233),
            "§e[被动]§f箭矢命中产生半径3格黑洞，拉向中心并每秒造成2%最大生命值伤害。"),

    LEGEND_WORLD_WALL(
            "【传说】世界之墙", class_124.field_1065,
            new class_1799(class_1802.field_8281),
            "§e[被动]§f获得25%伤害减免；受击时有15%几率将伤害完全抵消。"),

    LEGEND_IMMORTAL_LORD(
            "【传说】不朽之王", class_124.field_1065,
            new class_1799(class_1802.field_8288),
            "§e[被动]§f血量低于20%时获得50%减伤；受到的近战攻击会反弹30%伤害。"),

    LEGEND_ABYSS_GUARD(
            "【传说】深渊卫士", class_124.field_1065,
            new class_1799(class_1802.field_22421),
            "§e[被动]§f半径8格内敌人获得缓慢III，强制所有飞行生物坠地。"),

    LEGEND_SHADOW_DANCER(
            "【传说】影舞者", class_124.field_1065,
            new class_1799(class_1802.field_22022),
            "§e[被动]§f攻击50%几率触发身后虚空打击；获得50%弹射物闪避率。"),

    LEGEND_DEATH_WHISPER(
            "【传说】死亡耳语", class_124.field_1065,
            new class_1799(class_1802.field_8791),
            "§e[被动]§f攻击附加标记：目标血量低于10%直接斩杀，否则造成3%真实伤害。"),

    LEGEND_VOID_REAPER(
            "【传说】虚空收割者", class_124.field_1065,
            new class_1799(class_1802.field_38747),
            "§e[被动]§f击杀生物获得2秒无敌与50%移速；无敌退出后首击伤害翻倍。"),

    /**
     * Active-skill descriptions start with a §b key-binding marker and passive ones with §e[被动].
     * This is a text convention only: nothing in this enum records whether a talent is active.
     */
    LEGEND_ARCANE_GOD(
            "【传说】奥术至尊", class_124.field_1065,
            new class_1799(class_1802.field_8137),
            "§b[Ctrl+右键]§f火球(30%血量伤)；§b[Shift+右键]§f冰球(10%血量伤+减速)；冷却60s。"),

    LEGEND_HOLY_JUDGE(
            "【传说】神圣审判者", class_124.field_1065,
            new class_1799(class_1802.field_8825),
            "§e[被动]§f对亡灵伤提升2倍；攻击释放神圣新星：治疗友军并对敌人造成真伤。"),

    LEGEND_LIGHT_GUARDIAN(
            "【传说】光之守护神", class_124.field_1065,
            new class_1799(class_1802.field_8668),
            "§e[被动]§f半径10格友军减免30%弹射物伤害，每秒清除1个负面效果。"),

    LEGEND_VALKYRIE(
            "【传说】女武神", class_124.field_1065,
            new class_1799(class_1802.field_8547),
            "§b[Shift+右键]§f飞行20s(属性1.2倍)；§b[Shift+左键]§f无敌3s(攻击为0)。"),

    LEGEND_BLOOD_DEMON(
            "【传说】血魔", class_124.field_1065,
            new class_1799(class_1802.field_8793),
            "§e[被动]§f每损1%血+1防御；死亡回复25%血量(冷却300s)。"),

    /**
     * As written, each hit adds 1%, so the 35% cap would be reached after 35 hits. The enum stores
     * only this text, not the counter or the cap.
     */
    LEGEND_BATTLE_GOD(
            "【传说】战神", class_124.field_1065,
            new class_1799(class_1802.field_22025),
            "§e[被动]§f每受1次伤+1%攻击和血量(上限35%)；3分钟未受击恢复。"),

    LEGEND_ASURA(
            "【传说】阿修罗", class_124.field_1065,
            new class_1799(class_1802.field_8894),
            "§e[被动]§f每攻击1次+1%攻速和移速(上限50%)；2分钟未攻击恢复。"),

    LEGEND_WIND_WALKER(
            "【传说】风行者", class_124.field_1065,
            new class_1799(class_1802.field_8153),
            "§e[被动]§f将移速100%转化为攻击力；移动时获得20%减伤与15%全闪避。"),

    LEGEND_NATURE_SPIRIT(
            "【传说】自然之灵", class_124.field_1065,
            new class_1799(class_1802.field_17535),
            "§e[被动]§f森林/草原属性提升50%；普攻25%几率触发范围雷击(伤害为攻击力50%)。"),

    LEGEND_BEAST_SOUL(
            "【传说】兽魂附体", class_124.field_1065,
            new class_1799(class_1802.field_8606),
            "§e[被动]§f常驻力量II、速度II、抗性I；攻击造成每秒1%生命流失。"),

    LEGEND_DIMENSION_TRAVELER(
            "【传说】位面旅者", class_124.field_1065,
            new class_1799(class_1802.field_8634),
            "§b[Shift+右键]§f传送到最近被攻击的敌人，并增加全属性50%(冷却20s)。"),

    LEGEND_TREASURE_HUNTER(
            "【传说】夺宝奇兵", class_124.field_1065,
            new class_1799(class_1802.field_8106),
            "§e[被动]§f挖掘方块2%几率掉落随机资源；宝箱产出数量+1且品质提升。"),

    LEGEND_WORLD_EXPLORER(
            "【传说】世界探索家", class_124.field_1065,
            new class_1799(class_1802.field_8251),
            "§e[被动]§f每到达一种新群系+1%血量、攻击、速度(上限40%)。"),

    LEGEND_MINE_GOD(
            "【传说】矿神", class_124.field_1065,
            new class_1799(class_1802.field_22024),
            "§e[被动]§f挖掘矿石20%几率获精炼锭；对石质/傀儡生物造成2倍伤害。"),

    LEGEND_EARTH_MASTER(
            "【传说】大地掌控者", class_124.field_1065,
            new class_1799(class_1802.field_8831),
            "§b[Shift+右键]§f击飞5格内敌人并造成5点真伤(冷却15s)；§e[被动]§f脚踏地面获得生命恢复I。"),

    LEGEND_CRYSTAL_KING(
            "【传说】水晶之王", class_124.field_1065,
            new class_1799(class_1802.field_27069),
            "§e[被动]§f攻击5%概率防御归零(3s)；死亡爆裂伤害周围。"),

    LEGEND_UNYIELDING_SHIELD(
            "【传说】不灭之盾", class_124.field_1065,
            new class_1799(class_1802.field_8255),
            "§e[被动]§f盾消耗减半；格挡反击150%伤害并回血2%。"),

    LEGEND_FORTRESS_COMMANDER(
            "【传说】要塞指挥官", class_124.field_1065,
            new class_1799(class_1802.field_8773),
            "§e[被动]§f为20格友军提供40%减伤；自身免疫击退。"),

    LEGEND_JUSTICE_BLADE(
            "【传说】正义之刃", class_124.field_1065,
            new class_1799(class_1802.field_8802),
            "§e[被动]§f将防御20%转为真伤；攻击削弱目标10%防御(8s)。"),

    LEGEND_SHADOW_SOVEREIGN(
            "【传说】影之君主", class_124.field_1065,
            new class_1799(class_1802.field_17515),
            "§e[被动]§f击杀20%几率召唤继承40%属性的影子士兵(上限5个)"),

    LEGEND_THUNDER_FLASH(
            "【传说】瞬狱影杀", class_124.field_1065,
            new class_1799(class_1802.field_27051),
            "§e[被动]§f普攻5%几率位移至身后；每次位移+10%攻击(上限100%)，1分钟未位移则恢复。"),

    LEGEND_KALEIDOSCOPE(
            "【传说】万花筒", class_124.field_1065,
            new class_1799(class_1802.field_27070),
            "§b[Shift+右键]§f投掷珍珠使周围敌人失明3s；§e[被动]§f20%几率反击近战。"),

    LEGEND_BLOOD_ANCESTOR(
            "【传说】血族始祖", class_124.field_1065,
            new class_1799(class_1802.field_8613),
            "§e[被动]§f吸血提升至30%，溢出转护盾(上限50%)；耗血提伤20%。"),

    LEGEND_NIGHT_STALKER(
            "【传说】黑夜主宰", class_124.field_1065,
            new class_1799(class_1802.field_8797),
            "§e[被动]§f低亮度伤和血量1.3倍；保留隐身。"),

    LEGEND_SCARLET_DEVIL(
            "【传说】绯红恶魔", class_124.field_1065,
            new class_1799(class_1802.field_27061),
            "§e[被动]§f流血伤害10%增自身生命上限，持续30秒。"),

    LEGEND_CURSE_KING(
            "【传说】诅咒之王", class_124.field_1065,
            new class_1799(class_1802.field_8067),
            "§b[Shift+右键]§f向四周发射24个追踪的爆炸凋零骷髅头(离身1格发射，固定7点伤害+凋零)，冷却24秒。"),

    LEGEND_SOUL_EATER(
            "【传说】灵魂掠夺者", class_124.field_1065,
            new class_1799(class_1802.field_22016),
            "§e[被动]§f击杀生物获得1次复活机会(上限3次)，复活后回复10%血量。"),

    LEGEND_VOID_ALCHEMIST(
            "【传说】虚空炼金师", class_124.field_1065,
            new class_1799(class_1802.field_8740),
            "§b[Shift+右键]§f周围8格负面层数x2，每层造成1点伤；冷却15s。"),

    LEGEND_MOUNTAIN_GIANT(
            "【传说】山脉巨人", class_124.field_1065,
            new class_1799(class_1802.field_20389),
            "§e[被动]§f获得200点基础血量；普攻造成范围破坏并附带额外伤害。"),

    LEGEND_ETERNAL_COLOSSUS(
            "【传说】永恒巨像", class_124.field_1065,
            new class_1799(class_1802.field_22019),
            "§e[被动]§f常驻20%减伤；受到百分比伤害减免10%。"),

    /**
     * Shares icon item field_8137 with LEGEND_ARCANE_GOD.
     */
    LEGEND_STAR_CRUSHER(
            "【传说】星辰碎裂者", class_124.field_1065,
            new class_1799(class_1802.field_8137),
            "§e[被动]§f引力场：将3格敌人拉向中心并造成20%额外伤害。"),

    LEGEND_PHILOSOPHER_KING(
            "【传说】贤者之王", class_124.field_1065,
            new class_1799(class_1802.field_8367),
            "§e[被动]§f增益药水强度提2倍；挖石1%几率转为金粒。"),

    LEGEND_PLAGUE_DOCTOR(
            "【传说】瘟疫医生", class_124.field_1065,
            new class_1799(class_1802.field_8635),
            "§e[被动]§f攻击传播病毒：每秒2点伤并自动传染给3格内生物。"),

    LEGEND_LIFE_CRAFTER(
            "【传说】生命创造者", class_124.field_1065,
            new class_1799(class_1802.field_8803),
            "§b[Shift+右键]§f向前撒出滞留治疗药水(15s)；每秒恢复1%血量，亡灵每秒扣除1%血量(冷却48s)。"),

    /**
     * This text names a summon cap of 10, while ULTIMATE_SUMMONER's text adds +2. The two are
     * independent strings, and no relation between them is encoded here.
     */
    LEGEND_LEGION_GOD(
            "【传说】军团之神", class_124.field_1065,
            new class_1799(class_1802.field_8719),
            "§b[Shift+右键]§f军团集结：主动召唤10个发光骷髅仆从协助战斗；§e[被动]§f召唤上限升至10。"),

    LEGEND_DRAGON_MASTER(
            "【传说】御龙尊者", class_124.field_1065,
            new class_1799(class_1802.field_8840),
            "§b[Shift+右键]§f向前吐出龙息(10s)；每秒扣除3点血，自身免疫(冷却25s)；§e[被动]§f15%伤减免。"),

    LEGEND_ANCIENT_CALLER(
            "【传说】古神唤醒者", class_124.field_1065,
            new class_1799(class_1802.field_37538),
            "§b[Shift+右键]§f古神降临：禁锢周围5格敌人3s，并召唤监守者协助战斗30s(冷却60s)。"),

    LEGEND_DRAGON_GOD_SOUL(
            "【传说】龙神之魂", class_124.field_1065,
            new class_1799(class_1802.field_8712),
            "§e[被动]§f获得火雷抗性；攻击附带火焰范围伤害，伤害为自身攻击伤害的20%。"),

    LEGEND_FIRE_EMPEROR(
            "【传说】炎帝", class_124.field_1065,
            new class_1799(class_1802.field_8354),
            "§e[被动]§f炎帝领域。§b效果：§f周围敌人受到自身血量5%的持续火伤(最高20)；受到的火伤5%转为治疗。"),

    LEGEND_DRAGON_SLAYER(
            "【传说】屠龙勇士", class_124.field_1065,
            new class_1799(class_1802.field_22022),
            "§e[被动]§f对BOSS造成2倍伤害；攻击时40%概率清除自身所有负面效果。"),

    LEGEND_VOID_GOD(
            "【传说】虚空之神", class_124.field_1065,
            new class_1799(class_1802.field_20399),
            "§e[被动]§f2%几率直接抹除非BOSS实体；§b[Shift+右键]§f虚空闪烁。获得力量II、生命恢复II、速度II。"),

    LEGEND_SPACE_MASTER(
            "【传说】空间主宰", class_124.field_1065,
            new class_1799(class_1802.field_8466),
            "§e[被动]§f20%弹射物闪避；§b[Shift+右键]§f空间禁锢敌人并造成5%最大生命虚空伤害(冷却25s)。"),

    /**
     * Shares icon item field_8281 with ULTIMATE_TANK and LEGEND_WORLD_WALL.
     */
    LEGEND_SHADOW_WALKER(
            "【传说】影之行者", class_124.field_1065,
            new class_1799(class_1802.field_8281),
            "§e[被动]§f在阴影中减伤30%；背刺造成10%最大生命伤并增加300%暴击伤害。"),

    LEGEND_THUNDER_GOD(
            "【传说】雷神", class_124.field_1065,
            new class_1799(class_1802.field_27051),
            "§e[被动]§f攻击5%几率招雷；雷雨天全属性提升1.5倍。"),

    LEGEND_SEA_SOVEREIGN(
            "【传说】海皇", class_124.field_1065,
            new class_1799(class_1802.field_8207),
            "§e[被动]§f水中攻击+50%，防御+20%；水中移速1.5倍。"),

    LEGEND_STORM_LORD(
            "【传说】风暴领主", class_124.field_1065,
            new class_1799(class_1802.field_8833),
            "§e[被动]§f飞行速度+30%；雨天攻击速度和移动速度x1.3倍；周围敌人防御-40%。"),

    LEGEND_LICH_KING(
            "【传说】巫妖王", class_124.field_1065,
            new class_1799(class_1802.field_8791),
            "§e[被动]§f免疫一次致命伤；§b[Shift+右键]§f消耗10%血量召唤10个凋零骷髅协助战斗60s。"),

    LEGEND_DEATH_GOD(
            "【传说】死神", class_124.field_1065,
            new class_1799(class_1802.field_22026),
            "§b[Shift+右键]§f死神降临：扣除目标15%最大生命值(冷却25s)；§e[被动]§f攻击附带宣告标记。"),

    LEGEND_SOUL_HARVESTER(
            "【传说】灵魂收割者", class_124.field_1065,
            new class_1799(class_1802.field_8067),
            "§e[被动]§f击杀敌人获得1个灵魂(上限10)，每个灵魂增加5%全属性；§b[Shift+右键]§f释放灵魂弹幕并清空灵魂。"),

    LEGEND_ELEMENT_SOVEREIGN(
            "【传说】元素主宰", class_124.field_1065,
            new class_1799(class_1802.field_8598),
            "§b[Shift+右键]§f周围10格：着火(1%血/s)、窒息(1%血/s)、冰冻3s。"),

    /**
     * The semicolon after this constant ends the constant list. Adding a talent here changes no
     * existing ordinal, but inserting one earlier shifts ordinal() and the values() position of
     * every later constant.
     */
    LEGEND_TIME_WEAVER(
            "【传说】时之编织者", class_124.field_1065,
            new class_1799(class_1802.field_8557),
            "§b[Shift+右键]§f时空静止：冻结周围敌人；§e[被动]§f攻击有几率使目标缓慢V。");

    /**
     * Display text shown to players. It is distinct from name(), the Java identifier that
     * isUltimate and isLegendary read.
     */
    private final String name;
    /**
     * Applied to the whole display name by getDisplayName, never to the description.
     */
    private final class_124 color;
    /**
     * Built once per constant during enum initialization and handed out as is by getIcon, so every
     * caller receives the same instance.
     */
    private final class_1799 icon;
    /**
     * Template text that callers only receive after TalentDescriptionHelper has processed it.
     */
    private final String description;

    /**
     * Runs once per constant, in declaration order, when the enum class initializes. It only
     * stores its arguments, so nothing is validated and a null would be kept as is.
     */
    TalentType(String name, class_124 color, class_1799 icon, String description) {
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.description = description;
    }

    /**
     * No copy is made here. A caller that wants to alter the stack should copy it first, so the
     * shared icon keeps its declared state for later callers.
     */
    public class_1799 getIcon() {
        return icon;
    }

    /**
     * Passes both the constant and its stored text to
     * TalentDescriptionHelper.getDynamicDescription and returns that result unchanged, so the
     * helper decides the final string.
     */
    public String getDescription() {
        return TalentDescriptionHelper.getDynamicDescription(this, description);
    }

    /**
     * Creates a new class_2561 from the name string on each call through method_43470, then styles
     * it with this constant's color through method_27692. The names hold no section-sign codes, so
     * the single color covers the whole name.
     */
    public class_2561 getDisplayName() {
        return class_2561.method_43470(name).method_27692(color);
    }

    /**
     * Tests the enum identifier, not the display name: ULTIMATE_NINJA gives true, while
     * LEGEND_VOID_GOD and THORNS give false.
     */
    public boolean isUltimate() {
        return this.name().startsWith("ULTIMATE_");
    }

    /**
     * The same prefix test using LEGEND_. No identifier starts with both prefixes, so at most one
     * of the two checks is true for any constant.
     */
    public boolean isLegendary() {
        return this.name().startsWith("LEGEND_");
    }

    /**
     * 判断是否为基础天赋
     */
    public boolean isBasic() {
        // A fixed list of four constants: SPEED, though under the basic heading, is left out,
        // while PROJECTILE_DAMAGE from the ranged section is included. None of the four has a tier
        // prefix or appears in isEpic, so isBasic never overlaps another tier check.
        return this == HEALTH ||
                this == ATTACK ||
                this == DEFENSE ||
                this == PROJECTILE_DAMAGE;
    }

    /**
     * 判断是否为史诗天赋
     */
    public boolean isEpic() {
        // Eleven distinct constants gathered from several headings. The last comparison uses
        // REFLECTION, which is THORNS, so it matches the same constant as the first and adds no
        // twelfth. No member here carries a tier prefix or appears in isBasic.
        return this == THORNS ||
                this == STEP_HEIGHT ||
                this == ARMOR_PENETRATION ||
                this == NIGHT_VISION ||
                this == INVISIBILITY ||
                this == LIFESTEAL ||
                this == DODGE ||
                this == RESISTANCE ||
                this == REACH ||
                this == PROJECTILE_SPEED ||
                this == MAGIC_RESIST ||
                this == TalentType.REFLECTION;
    }

    /**
     * A static alias, not an enum constant: values() does not list it and valueOf("REFLECTION")
     * throws IllegalArgumentException, while TalentType.REFLECTION == THORNS is true. As an
     * ordinary static field it is assigned only after all constants are built, so code run during
     * constant construction would see it as null.
     */
    public static final TalentType REFLECTION = TalentType.THORNS;
}
