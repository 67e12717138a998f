/*
 * Holds tunable game numbers as public static fields with defaults declared in code, and mirrors
 * them to a pretty-printed JSON file. load reads that file section by section and overwrites each
 * field whose key is present. If the file does not exist, load calls save to write the defaults
 * instead of reading. save always rebuilds the whole JSON tree from the current field values, so
 * load calls it again when a section or certain keys are absent; the rewritten file then holds the
 * values just read plus defaults for the gaps. A value only round-trips if its section and key
 * strings match exactly in load and save, and until load runs every field keeps the default shown
 * here.
 */
package com.example.template.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModConfig {
    /**
     * Shared by load and save: it parses the file into a JsonObject tree, converts the int and
     * float arrays to and from JSON arrays, and writes the tree indented so the file stays
     * editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so it resolves against the process working directory; load creates the
     * parent "config" directory before anything opens this file.
     */
    private static final File CONFIG_FILE = new File("config/puyu.json");

    // ================= 1. 强化系统 (Reinforcement) =================
    // 武器成功率列表 (百分比 0-100)
    public static int[] WEAPON_SUCCESS_RATES = {100, 95, 85, 80, 70, 65, 55, 50, 45, 40, 35, 30, 28, 26, 24, 24, 24, 24, 24, 24};
    // 武器最高等级
    public static int WEAPON_MAX_LEVEL = 24;
    // 武器需要双持融合的阈值 (从这个等级开始需要双持)
    public static int WEAPON_DUAL_THRESHOLD = 20;

    // 防具成功率
    public static int[] ARMOR_SUCCESS_RATES = {100, 80, 60, 40, 20};
    // 防具最高等级
    public static int ARMOR_MAX_LEVEL = 8;
    // 防具需要双持融合的阈值
    public static int ARMOR_DUAL_THRESHOLD = 5;

    // 工具成功率
    public static int TOOL_SUCCESS_RATE_LOW = 75;
    public static int TOOL_SUCCESS_RATE_HIGH = 40;
    // 工具最高等级
    public static int TOOL_MAX_LEVEL = 36;

    // 工具需要双持融合的阈值
    public static int TOOL_DUAL_THRESHOLD = 30;
    // 双持融合强化成功率
    public static int DUAL_UPGRADE_SUCCESS_RATE = 40;
    // 强化成功后掉落突破石的概率 (0.03 = 3%)
    public static float BREAKTHROUGH_STONE_DROP_CHANCE = 0.03f;

    // ================= 2. 天赋系统 (Talents) =================
    public static Map<String, Float> TALENT_VALUES = new LinkedHashMap<>();
    /**
     * These two caps, the three special-talent values below and ALLOW_MULTIPLE_CLASSES each set
     * needsResave in load when their key is absent, so a file lacking them is rewritten with the
     * current values.
     */
    public static int TALENT_PAGE1_MAX_POINTS = 210;
    public static int TALENT_PAGE2_MAX_POINTS = 60;
    public static boolean ALLOW_MULTIPLE_CLASSES = false;

    // 特殊天赋专属配置
    public static int TALENT_SUMMON_LIMIT = 10;
    public static int TALENT_VALKYRIE_FLIGHT_DURATION = 400;
    public static int TALENT_STORM_LORD_FLIGHT_BRIGHTNESS = 7;

    // 传说古籍/技能数值
    public static float LEGEND_MOUNTAIN_GIANT_HP = 200.0f;
    /**
     * The legend values in this block are read in load only when their key exists; an absent key
     * keeps the default here and does not by itself cause a rewrite.
     */
    public static float LEGEND_STORM_LORD_FLY_SPEED = 0.3f;
    public static float LEGEND_SEA_SOVEREIGN_ATTACK = 0.5f;
    public static float LEGEND_SEA_SOVEREIGN_DEFENSE = 0.2f;
    public static float LEGEND_NIGHT_STALKER_ALL_STATS = 0.3f;
    public static float LEGEND_VALKYRIE_ALL_STATS = 0.2f;
    public static float LEGEND_DIMENSION_TRAVELER_STATS = 0.5f;
    public static float LEGEND_SOUL_HARVESTER_PER_SOUL = 0.05f;
    public static float LEGEND_NATURE_SPIRIT_STATS = 0.5f;
    public static float LEGEND_WORLD_EXPLORER_PER_BIOME = 0.01f;
    public static float LEGEND_WORLD_EXPLORER_MAX_BIOME = 0.4f;
    public static float LEGEND_ASSASSIN_BACKSTAB_DAMAGE = 2.0f;
    public static float LEGEND_SNIPER_DISTANCE_DAMAGE = 0.03f;
    public static float LEGEND_SNIPER_MAX_DAMAGE = 1.5f;
    public static float LEGEND_BERSERKER_HP_DAMAGE_RATIO = 1.0f;
    public static float LEGEND_VAMPIRE_LIFESTEAL = 0.2f;
    public static float LEGEND_SUMMONER_MINION_STATS = 1.0f;
    public static float LEGEND_ARCHMAGE_MAGIC_DAMAGE = 0.5f;
    /**
     * The three ULTIMATE_ARCHMAGE values sit among the talent numbers in code, but load and save
     * keep them in the "6_玉板系统_Runes" section of the file, not the talent section.
     */
    public static float ULTIMATE_ARCHMAGE_SPEED = 0.2f;
    public static float ULTIMATE_ARCHMAGE_FANG_CHANCE = 0.2f;
    public static float ULTIMATE_ARCHMAGE_FANG_DAMAGE = 10.0f;
    public static float LEGEND_PALADIN_HEAL_CHANCE = 0.25f;
    public static float LEGEND_PALADIN_HEAL_AMOUNT = 0.05f;
    public static float LEGEND_WARLOCK_DEBUFF_CHANCE = 0.5f;

    // ================= 3. 副本与突破系统 (Dungeons & Breakthrough) =================
    public static float[] DUNGEON_IDENTIFY_RATES = {0.43f, 0.25f, 0.15f, 0.1f, 0.05f, 0.02f};
    /**
     * The six default identify rates above sum to 1.00 (0.43 + 0.25 + 0.15 + 0.10 + 0.05 + 0.02),
     * which matches the note save writes beside them that the six rates should add up to 1.0.
     */
    public static int DUNGEON_MAX_TIER = 10;
    public static float DUNGEON_SPAWN_CHANCE_BASE = 0.5f;
    /**
     * Stored as fractions, where 1.0 means 100% according to the note save writes for the
     * breakthrough section; the refining values go to file section "4_洗炼系统_Refining" and the
     * breakthrough value to "5_突破系统_Breakthrough".
     */
    public static float REFINING_BASE_CHANCE = 1.0f;
    public static float REFINING_MAX_VALUE_CHANCE = 0.1f;
    /**
     * REFINING_MIN_VALUE and REFINING_MAX_VALUE bound a range, 0.05 to 0.15 by default; load reads
     * each one on its own, so the file alone decides whether min stays below max.
     */
    public static float REFINING_MIN_VALUE = 0.05f;
    public static float REFINING_MAX_VALUE = 0.15f;
    public static float BREAKTHROUGH_BASE_CHANCE = 1.0f;

    // ================= 4. 符文与玉板系统 (Runes & Yubans) =================
    public static int RUNE_COST_LIMIT = 24;
    /**
     * Every field from here to YUBAN22_CHANCE_PER_SLAB is stored in the "6_玉板系统_Runes" file
     * section; the cooldown and duration fields carry their unit, ticks, in their names.
     */
    public static boolean YUBAN8_FORCE_FIRE_VISUAL = true;
    public static float YUBAN9_HP_PERCENT = 0.005f;
    public static int YUBAN9_HP_CD_TICKS = 60;
    public static int YUBAN9_VEL_CD_TICKS = 40;
    public static float YUBAN9_VEL_DAMAGE_FACTOR = 0.15f;
    public static float YUBAN9_VEL_MAX_DAMAGE = 128.0f;
    public static float YUBAN9_VEL_KB_FACTOR = 0.5f;
    public static float YUBAN10_LIGHTNING_PERCENT = 0.02f;
    public static float YUBAN8_HEAL_PERCENT = 0.01f;
    public static float YUBAN3_DAMAGE_PER_FOOD = 0.01f;
    public static float YUBAN4_MOUNT_SPEED = 0.3f;
    public static int YUBAN11_DISSIPATE_TICKS = 960;
    public static float YUBAN21_SPEED_PER_HIT = 0.05f;
    public static float YUBAN21_MAX_SPEED = 1.5f;
    public static int YUBAN21_RESET_TICKS = 60;
    public static float YUBAN22_CHANCE_PER_SLAB = 0.01f;

    static {
        // 初始化天赋默认数值
        TALENT_VALUES.put("HEALTH", 0.5f);
        // The static initializer runs when the class is first loaded, before any call to load, and
        // fills TALENT_VALUES with 48 keys; that key set decides which talent entries load looks
        // for, and the LinkedHashMap keeps this insertion order when save writes them.
        TALENT_VALUES.put("ATTACK", 0.2f);
        TALENT_VALUES.put("DEFENSE", 0.2f);
        TALENT_VALUES.put("SPEED", 0.005f);
        TALENT_VALUES.put("CRIT_CHANCE", 0.03f);
        TALENT_VALUES.put("CRIT_DAMAGE", 0.05f);
        TALENT_VALUES.put("ATTACK_SPEED", 0.05f);
        TALENT_VALUES.put("LIFESTEAL", 0.01f);
        TALENT_VALUES.put("ARMOR_PENETRATION", 0.2f);
        TALENT_VALUES.put("REACH", 0.05f);
        TALENT_VALUES.put("PROJECTILE_DAMAGE", 0.003f);
        TALENT_VALUES.put("PROJECTILE_SPEED", 0.03f);
        TALENT_VALUES.put("TOUGHNESS", 0.1f);
        TALENT_VALUES.put("RESISTANCE", 0.01f);
        TALENT_VALUES.put("KNOCKBACK_RES", 0.1f);
        TALENT_VALUES.put("REGEN", 0.02f);
        TALENT_VALUES.put("MAGIC_RESIST", 0.02f);
        TALENT_VALUES.put("THORNS", 0.05f);
        TALENT_VALUES.put("SATURATION", 0.05f);
        TALENT_VALUES.put("DODGE", 0.01f);
        TALENT_VALUES.put("FALL_REDUCTION", 0.1f);
        TALENT_VALUES.put("PALADIN_SHIELD", 0.1f);
        TALENT_VALUES.put("JUMP", 0.05f);
        TALENT_VALUES.put("HASTE", 0.02f);
        TALENT_VALUES.put("LUCK", 0.1f);
        TALENT_VALUES.put("XP_GAIN", 0.05f);
        TALENT_VALUES.put("SWIM_SPEED", 0.05f);
        TALENT_VALUES.put("STEP_HEIGHT", 0.1f);
        // The ULTIMATE_ entries live in the same map as the per-point stats, so they are read and
        // written under the same "天赋加成数值_talent_values" object and follow the same missing-key
        // rule.
        TALENT_VALUES.put("ULTIMATE_VAMPIRE", 0.2f);
        TALENT_VALUES.put("ULTIMATE_TANK", 0.5f);
        TALENT_VALUES.put("ULTIMATE_ASSASSIN", 2.0f);
        TALENT_VALUES.put("ULTIMATE_TITAN", 0.3f);
        TALENT_VALUES.put("ULTIMATE_ARCHMAGE", 0.2f);
        TALENT_VALUES.put("ULTIMATE_WARLOCK", 8.0f);
        TALENT_VALUES.put("ULTIMATE_SNIPER", 1.5f);
        TALENT_VALUES.put("ULTIMATE_RANGER", 0.3f);
        TALENT_VALUES.put("ULTIMATE_PALADIN", 0.25f);
        TALENT_VALUES.put("ULTIMATE_GUARDIAN", 1.0f);
        TALENT_VALUES.put("ULTIMATE_EXPLORER", 0.5f);
        TALENT_VALUES.put("ULTIMATE_MINER", 2.0f);
        TALENT_VALUES.put("ULTIMATE_BERSERKER", 1.0f);
        TALENT_VALUES.put("ULTIMATE_SUMMONER", 1.0f);
        TALENT_VALUES.put("ULTIMATE_NINJA", 0.2f);
        TALENT_VALUES.put("ULTIMATE_ALCHEMIST", 2.0f);
        TALENT_VALUES.put("ULTIMATE_DRAGON_BLOOD", 0.3f);
        TALENT_VALUES.put("ULTIMATE_VOID_WALKER", 0.2f);
        TALENT_VALUES.put("ULTIMATE_STORM_CALLER", 0.5f);
        TALENT_VALUES.put("ULTIMATE_NECROMANCER", 0.1f);
    }

    // =====================================================================
    // 加载与保存逻辑
    // =====================================================================
    public static void load() {
        // Created up front so that the first-run save below can open config/puyu.json for writing;
        // save itself never creates the directory.
        File configDir = new File("config");
        if (!configDir.exists()) configDir.mkdirs();

        // First run: the defaults are written out, notes included, and nothing is read, so every
        // field keeps its value from code.
        if (!CONFIG_FILE.exists()) {
            save(); // 第一次运行，生成默认带说明的文件
            return;
        }

        // The file is read as UTF-8 because the keys contain Chinese characters; reading with
        // another platform charset could leave the keys unmatched by the has checks below.
        try (FileReader reader = new FileReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
            // Parses the whole document into a tree; malformed JSON throws a RuntimeException from
            // Gson, which the catch at the end of load handles.
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // Gson yields null for an empty file, so an empty file keeps every default and returns
            // without rewriting it.
            if (json == null) return;

            // Set whenever a whole section, and for some fields a single key, is absent; checked
            // once at the end so the file is rewritten at most once per load.
            boolean needsResave = false;

            // --- 1. 强化系统 ---
            if (json.has("1_强化系统_Reinforcement")) {
                // getAsJsonObject throws if the section is present but not an object; that failure
                // lands in the RuntimeException catch. Inside this section an absent key keeps the
                // current value, and only a missing section sets needsResave.
                JsonObject re = json.getAsJsonObject("1_强化系统_Reinforcement");
                // The array from the file replaces the default outright, so its length is whatever
                // the file holds rather than the 20 entries declared in code.
                if (re.has("武器成功率列表_weapon_rates")) WEAPON_SUCCESS_RATES = GSON.fromJson(re.get("武器成功率列表_weapon_rates"), int[].class);
                if (re.has("武器最高等级_weapon_max_level")) WEAPON_MAX_LEVEL = re.get("武器最高等级_weapon_max_level").getAsInt();
                if (re.has("武器融合阈值_weapon_dual_threshold")) WEAPON_DUAL_THRESHOLD = re.get("武器融合阈值_weapon_dual_threshold").getAsInt();

                if (re.has("盔甲成功率列表_armor_rates")) ARMOR_SUCCESS_RATES = GSON.fromJson(re.get("盔甲成功率列表_armor_rates"), int[].class);
                if (re.has("盔甲最高等级_armor_max_level")) ARMOR_MAX_LEVEL = re.get("盔甲最高等级_armor_max_level").getAsInt();

                if (re.has("工具最高等级_tool_max_level")) TOOL_MAX_LEVEL = re.get("工具最高等级_tool_max_level").getAsInt();

                if (re.has("融合强化成功率_dual_upgrade_rate")) DUAL_UPGRADE_SUCCESS_RATE = re.get("融合强化成功率_dual_upgrade_rate").getAsInt();
                // A non-numeric value here, as in any getAsInt or getAsFloat call, throws and ends
                // load through the catch, so fields later in the file keep their earlier values.
                if (re.has("强化成功后掉落突破石概率_drop_chance")) BREAKTHROUGH_STONE_DROP_CHANCE = re.get("强化成功后掉落突破石概率_drop_chance").getAsFloat();
            } else needsResave = true;

            // --- 2. 天赋系统 ---
            if (json.has("2_天赋系统_Talents")) {
                JsonObject ta = json.getAsJsonObject("2_天赋系统_Talents");
                if (ta.has("天赋加成数值_talent_values")) {
                    JsonObject values = ta.getAsJsonObject("天赋加成数值_talent_values");
                    // Only keys already in TALENT_VALUES are looked up, so extra keys in the file
                    // are ignored and disappear at the next save. Calling put for an existing key
                    // is not a structural change to the map, so iterating keySet while updating
                    // values does not throw ConcurrentModificationException.
                    for (String key : TALENT_VALUES.keySet()) {
                        // Example: a file with "HEALTH": 1.0 and no "LUCK" entry sets HEALTH to
                        // 1.0, keeps LUCK at 0.1 and sets needsResave, so the rewrite adds "LUCK":
                        // 0.1 back beside HEALTH 1.0.
                        if (values.has(key)) TALENT_VALUES.put(key, values.get(key).getAsFloat());
                        else needsResave = true;
                    }
                } else needsResave = true;

                // Each of these five settings and the boolean on 217 also sets needsResave when
                // absent, unlike the legend values read further down.
                if (ta.has("召唤物上限_summon_limit")) TALENT_SUMMON_LIMIT = ta.get("召唤物上限_summon_limit").getAsInt(); else needsResave = true;
                if (ta.has("女武神飞行时长_valkyrie_flight_duration")) TALENT_VALKYRIE_FLIGHT_DURATION = ta.get("女武神飞行时长_valkyrie_flight_duration").getAsInt(); else needsResave = true;
                if (ta.has("风暴领主飞行光照阈值_storm_lord_brightness")) TALENT_STORM_LORD_FLIGHT_BRIGHTNESS = ta.get("风暴领主飞行光照阈值_storm_lord_brightness").getAsInt(); else needsResave = true;

                if (ta.has("第一页加点上限_page1_limit")) TALENT_PAGE1_MAX_POINTS = ta.get("第一页加点上限_page1_limit").getAsInt(); else needsResave = true;
                if (ta.has("第二页加点上限_page2_limit")) TALENT_PAGE2_MAX_POINTS = ta.get("第二页加点上限_page2_limit").getAsInt(); else needsResave = true;
                if (ta.has("允许选择多职业_allow_multiple_classes")) ALLOW_MULTIPLE_CLASSES = ta.get("允许选择多职业_allow_multiple_classes").getAsBoolean(); else needsResave = true;

                // 读取传说技能数值
                if (ta.has("山岭巨人生命加成_mountain_giant_hp")) LEGEND_MOUNTAIN_GIANT_HP = ta.get("山岭巨人生命加成_mountain_giant_hp").getAsFloat();
                if (ta.has("风暴领主飞行速度提升_storm_lord_fly_speed")) LEGEND_STORM_LORD_FLY_SPEED = ta.get("风暴领主飞行速度提升_storm_lord_fly_speed").getAsFloat();
                if (ta.has("海皇水中攻击提升_sea_sovereign_attack")) LEGEND_SEA_SOVEREIGN_ATTACK = ta.get("海皇水中攻击提升_sea_sovereign_attack").getAsFloat();
                if (ta.has("海皇水中防御提升_sea_sovereign_defense")) LEGEND_SEA_SOVEREIGN_DEFENSE = ta.get("海皇水中防御提升_sea_sovereign_defense").getAsFloat();
                if (ta.has("黑夜主宰全属性提升_night_stalker_all_stats")) LEGEND_NIGHT_STALKER_ALL_STATS = ta.get("黑夜主宰全属性提升_night_stalker_all_stats").getAsFloat();
                if (ta.has("女武神全属性提升_valkyrie_all_stats")) LEGEND_VALKYRIE_ALL_STATS = ta.get("女武神全属性提升_valkyrie_all_stats").getAsFloat();
                if (ta.has("位面旅者传送属性提升_dim_travel_stats")) LEGEND_DIMENSION_TRAVELER_STATS = ta.get("位面旅者传送属性提升_dim_travel_stats").getAsFloat();
                if (ta.has("灵魂收割者每层属性提升_soul_harvester_per_soul")) LEGEND_SOUL_HARVESTER_PER_SOUL = ta.get("灵魂收割者每层属性提升_soul_harvester_per_soul").getAsFloat();
                if (ta.has("自然之灵群系属性提升_nature_spirit_stats")) LEGEND_NATURE_SPIRIT_STATS = ta.get("自然之灵群系属性提升_nature_spirit_stats").getAsFloat();
                if (ta.has("世界探索家群系加成_world_explorer_per_biome")) LEGEND_WORLD_EXPLORER_PER_BIOME = ta.get("世界探索家群系加成_world_explorer_per_biome").getAsFloat();
                if (ta.has("世界探索家最大加成_world_explorer_max_biome")) LEGEND_WORLD_EXPLORER_MAX_BIOME = ta.get("世界探索家最大加成_world_explorer_max_biome").getAsFloat();
                // These keys carry a "传说职业_" prefix; each must stay identical to the string in
                // save, or the value written there is never read back.
                if (ta.has("传说职业_暗影刺客背刺伤害_assassin_backstab")) LEGEND_ASSASSIN_BACKSTAB_DAMAGE = ta.get("传说职业_暗影刺客背刺伤害_assassin_backstab").getAsFloat();
                if (ta.has("传说职业_神射手每格伤害提升_sniper_dist_dmg")) LEGEND_SNIPER_DISTANCE_DAMAGE = ta.get("传说职业_神射手每格伤害提升_sniper_dist_dmg").getAsFloat();
                if (ta.has("传说职业_神射手最大伤害提升_sniper_max_dmg")) LEGEND_SNIPER_MAX_DAMAGE = ta.get("传说职业_神射手最大伤害提升_sniper_max_dmg").getAsFloat();
                if (ta.has("传说职业_狂战士血量伤害转换比_berserker_ratio")) LEGEND_BERSERKER_HP_DAMAGE_RATIO = ta.get("传说职业_狂战士血量伤害转换比_berserker_ratio").getAsFloat();
                if (ta.has("传说职业_血族始祖吸血比例_vampire_lifesteal")) LEGEND_VAMPIRE_LIFESTEAL = ta.get("传说职业_血族始祖吸血比例_vampire_lifesteal").getAsFloat();
                if (ta.has("传说职业_召唤师仆从属性提升_summoner_stats")) LEGEND_SUMMONER_MINION_STATS = ta.get("传说职业_召唤师仆从属性提升_summoner_stats").getAsFloat();
                if (ta.has("传说职业_大法师魔法伤害提升_archmage_dmg")) LEGEND_ARCHMAGE_MAGIC_DAMAGE = ta.get("传说职业_大法师魔法伤害提升_archmage_dmg").getAsFloat();
                if (ta.has("传说职业_圣骑士回血几率_paladin_heal_chance")) LEGEND_PALADIN_HEAL_CHANCE = ta.get("传说职业_圣骑士回血几率_paladin_heal_chance").getAsFloat();
                if (ta.has("传说职业_圣骑士回血比例_paladin_heal_amount")) LEGEND_PALADIN_HEAL_AMOUNT = ta.get("传说职业_圣骑士回血比例_paladin_heal_amount").getAsFloat();
                if (ta.has("传说职业_术士负面状态触发率_warlock_debuff_chance")) LEGEND_WARLOCK_DEBUFF_CHANCE = ta.get("传说职业_术士负面状态触发率_warlock_debuff_chance").getAsFloat();
            } else needsResave = true;

            // --- 3. 副本与突破 ---
            if (json.has("3_副本系统_Dungeons")) {
                JsonObject du = json.getAsJsonObject("3_副本系统_Dungeons");
                // Read as a float array and replacing the default wholesale, like the enhancement
                // rate lists.
                if (du.has("副本鉴定等级概率_identify_rates")) DUNGEON_IDENTIFY_RATES = GSON.fromJson(du.get("副本鉴定等级概率_identify_rates"), float[].class);
                if (du.has("副本最高等级_max_tier")) DUNGEON_MAX_TIER = du.get("副本最高等级_max_tier").getAsInt();
                if (du.has("副本刷怪基础概率_spawn_chance")) DUNGEON_SPAWN_CHANCE_BASE = du.get("副本刷怪基础概率_spawn_chance").getAsFloat();
            } else needsResave = true;

            // File sections 4 and 5 correspond to the refining and breakthrough fields; each
            // missing section sets needsResave, while missing keys inside them keep the current
            // value.
            if (json.has("4_洗炼系统_Refining")) {
                JsonObject rf = json.getAsJsonObject("4_洗炼系统_Refining");
                if (rf.has("洗炼基础成功率_base_chance")) REFINING_BASE_CHANCE = rf.get("洗炼基础成功率_base_chance").getAsFloat();
                if (rf.has("最大值出现概率_max_value_chance")) REFINING_MAX_VALUE_CHANCE = rf.get("最大值出现概率_max_value_chance").getAsFloat();
                if (rf.has("属性最小值_min_value")) REFINING_MIN_VALUE = rf.get("属性最小值_min_value").getAsFloat();
                if (rf.has("属性最大值_max_value")) REFINING_MAX_VALUE = rf.get("属性最大值_max_value").getAsFloat();
            } else needsResave = true;

            if (json.has("5_突破系统_Breakthrough")) {
                JsonObject br = json.getAsJsonObject("5_突破系统_Breakthrough");
                if (br.has("突破基础成功率_base_chance")) BREAKTHROUGH_BASE_CHANCE = br.get("突破基础成功率_base_chance").getAsFloat();
            } else needsResave = true;

            // --- 4. 玉板与符文系统 ---
            if (json.has("6_玉板系统_Runes")) {
                JsonObject ru = json.getAsJsonObject("6_玉板系统_Runes");
                // In this section, some keys set needsResave when absent (the cost limit, the
                // yuban8 fire flag, the yuban9 HP values here and the yuban9 velocity and yuban10
                // values at the end), while the rest keep their value without forcing a rewrite.
                if (ru.has("符文费用上限_rune_cost_limit")) RUNE_COST_LIMIT = ru.get("符文费用上限_rune_cost_limit").getAsInt(); else needsResave = true;
                if (ru.has("烈火玉板_强制火焰显示_yuban8_force_fire")) YUBAN8_FORCE_FIRE_VISUAL = ru.get("烈火玉板_强制火焰显示_yuban8_force_fire").getAsBoolean(); else needsResave = true;
                if (ru.has("野蛮玉板_HP百分比_yuban9_hp_percent")) YUBAN9_HP_PERCENT = ru.get("野蛮玉板_HP百分比_yuban9_hp_percent").getAsFloat(); else needsResave = true;
                if (ru.has("野蛮玉板_HP冷却tick_yuban9_hp_cd")) YUBAN9_HP_CD_TICKS = ru.get("野蛮玉板_HP冷却tick_yuban9_hp_cd").getAsInt(); else needsResave = true;

                // The ULTIMATE_ARCHMAGE values are read from this runes section, matching where
                // save puts them.
                if (ru.has("大法师_移速提升_archmage_speed")) ULTIMATE_ARCHMAGE_SPEED = ru.get("大法师_移速提升_archmage_speed").getAsFloat();
                if (ru.has("大法师_尖牙概率_archmage_fang_chance")) ULTIMATE_ARCHMAGE_FANG_CHANCE = ru.get("大法师_尖牙概率_archmage_fang_chance").getAsFloat();
                if (ru.has("大法师_尖牙伤害_archmage_fang_damage")) ULTIMATE_ARCHMAGE_FANG_DAMAGE = ru.get("大法师_尖牙伤害_archmage_fang_damage").getAsFloat();
                if (ru.has("烈火玉板_回血比例_yuban8_heal_percent")) YUBAN8_HEAL_PERCENT = ru.get("烈火玉板_回血比例_yuban8_heal_percent").getAsFloat();
                if (ru.has("暴食玉板_每点饱食伤害_yuban3_dmg_per_food")) YUBAN3_DAMAGE_PER_FOOD = ru.get("暴食玉板_每点饱食伤害_yuban3_dmg_per_food").getAsFloat();
                if (ru.has("骑术玉板_坐骑速度提升_yuban4_mount_speed")) YUBAN4_MOUNT_SPEED = ru.get("骑术玉板_坐骑速度提升_yuban4_mount_speed").getAsFloat();
                if (ru.has("灵体玉板_消散时间_yuban11_dissipate_ticks")) YUBAN11_DISSIPATE_TICKS = ru.get("灵体玉板_消散时间_yuban11_dissipate_ticks").getAsInt();
                if (ru.has("兽爪玉板_每层攻速_yuban21_speed_per_hit")) YUBAN21_SPEED_PER_HIT = ru.get("兽爪玉板_每层攻速_yuban21_speed_per_hit").getAsFloat();
                if (ru.has("兽爪玉板_最大攻速_yuban21_max_speed")) YUBAN21_MAX_SPEED = ru.get("兽爪玉板_最大攻速_yuban21_max_speed").getAsFloat();
                if (ru.has("兽爪玉板_重置时间_yuban21_reset_ticks")) YUBAN21_RESET_TICKS = ru.get("兽爪玉板_重置时间_yuban21_reset_ticks").getAsInt();
                if (ru.has("远视玉板_每块玉板概率_yuban22_chance_per_slab")) YUBAN22_CHANCE_PER_SLAB = ru.get("远视玉板_每块玉板概率_yuban22_chance_per_slab").getAsFloat();
                if (ru.has("野蛮玉板_速度冷却tick_yuban9_vel_cd")) YUBAN9_VEL_CD_TICKS = ru.get("野蛮玉板_速度冷却tick_yuban9_vel_cd").getAsInt(); else needsResave = true;
                if (ru.has("野蛮玉板_速度伤害系数_yuban9_vel_factor")) YUBAN9_VEL_DAMAGE_FACTOR = ru.get("野蛮玉板_速度伤害系数_yuban9_vel_factor").getAsFloat(); else needsResave = true;
                if (ru.has("野蛮玉板_速度伤害上限_yuban9_vel_max")) YUBAN9_VEL_MAX_DAMAGE = ru.get("野蛮玉板_速度伤害上限_yuban9_vel_max").getAsFloat(); else needsResave = true;
                if (ru.has("闪电玉板_落雷百分比_yuban10_lightning_percent")) YUBAN10_LIGHTNING_PERCENT = ru.get("闪电玉板_落雷百分比_yuban10_lightning_percent").getAsFloat(); else needsResave = true;
            } else needsResave = true;

            // save serializes the current fields, which already hold every value read above, so
            // manual edits survive the rewrite. The key order becomes the one save uses, and
            // unknown keys are dropped.
            if (needsResave) {
                save(); // 补齐缺失的字段，已读取的值会一并写回
            }

        } catch (IOException | RuntimeException e) {
            // On any failure, fields assigned before the failing key keep their new values and the
            // rest keep their previous ones; no rewrite happens and only the message goes to
            // standard error.
            System.err.println("Failed to load Puyu Mod config: " + e.getMessage());
        }
    }

    /**
     * Builds the JSON tree only from the current static field values, never from the existing
     * file, so it can persist values changed at runtime.
     */
    public static void save() {
        JsonObject json = new JsonObject();

        // --- 1. 强化系统 ---
        JsonObject re = new JsonObject();
        // The "_说明" notes are written for readers of the file; load never reads them, and every
        // save writes them again.
        re.addProperty("_说明", "强化成功率单位为百分比(0-100)，阈值指多少级开始需要双持融合");
        // toJsonTree turns the int array into a JSON array of numbers, the same form load reads
        // back with GSON.fromJson.
        re.add("武器成功率列表_weapon_rates", GSON.toJsonTree(WEAPON_SUCCESS_RATES));
        re.addProperty("武器最高等级_weapon_max_level", WEAPON_MAX_LEVEL);
        re.addProperty("武器融合阈值_weapon_dual_threshold", WEAPON_DUAL_THRESHOLD);
        re.add("盔甲成功率列表_armor_rates", GSON.toJsonTree(ARMOR_SUCCESS_RATES));
        re.addProperty("盔甲最高等级_armor_max_level", ARMOR_MAX_LEVEL);
        re.addProperty("工具最高等级_tool_max_level", TOOL_MAX_LEVEL);
        re.addProperty("融合强化成功率_dual_upgrade_rate", DUAL_UPGRADE_SUCCESS_RATE);
        re.addProperty("强化成功后掉落突破石概率_drop_chance", BREAKTHROUGH_STONE_DROP_CHANCE);
        json.add("1_强化系统_Reinforcement", re);

        // --- 2. 天赋系统 ---
        JsonObject ta = new JsonObject();
        ta.addProperty("_说明", "天赋点的各项加成数值(每点加成)，以及特殊天赋的限制");

        // Built by walking TALENT_VALUES in insertion order, so the file lists the talent keys in
        // the same order as the static initializer.
        JsonObject values = new JsonObject();
        for (Map.Entry<String, Float> entry : TALENT_VALUES.entrySet()) {
            values.addProperty(entry.getKey(), entry.getValue());
        }
        ta.add("天赋加成数值_talent_values", values);
        ta.addProperty("召唤物上限_summon_limit", TALENT_SUMMON_LIMIT);
        ta.addProperty("女武神飞行时长_valkyrie_flight_duration", TALENT_VALKYRIE_FLIGHT_DURATION);
        ta.addProperty("风暴领主飞行光照阈值_storm_lord_brightness", TALENT_STORM_LORD_FLIGHT_BRIGHTNESS);
        ta.addProperty("第一页加点上限_page1_limit", TALENT_PAGE1_MAX_POINTS);
        ta.addProperty("第二页加点上限_page2_limit", TALENT_PAGE2_MAX_POINTS);
        ta.addProperty("允许选择多职业_allow_multiple_classes", ALLOW_MULTIPLE_CLASSES);

        ta.addProperty("山岭巨人生命加成_mountain_giant_hp", LEGEND_MOUNTAIN_GIANT_HP);
        ta.addProperty("风暴领主飞行速度提升_storm_lord_fly_speed", LEGEND_STORM_LORD_FLY_SPEED);
        ta.addProperty("海皇水中攻击提升_sea_sovereign_attack", LEGEND_SEA_SOVEREIGN_ATTACK);
        ta.addProperty("海皇水中防御提升_sea_sovereign_defense", LEGEND_SEA_SOVEREIGN_DEFENSE);
        ta.addProperty("黑夜主宰全属性提升_night_stalker_all_stats", LEGEND_NIGHT_STALKER_ALL_STATS);
        ta.addProperty("女武神全属性提升_valkyrie_all_stats", LEGEND_VALKYRIE_ALL_STATS);
        ta.addProperty("位面旅者传送属性提升_dim_travel_stats", LEGEND_DIMENSION_TRAVELER_STATS);
        ta.addProperty("灵魂收割者每层属性提升_soul_harvester_per_soul", LEGEND_SOUL_HARVESTER_PER_SOUL);
        ta.addProperty("自然之灵群系属性提升_nature_spirit_stats", LEGEND_NATURE_SPIRIT_STATS);
        ta.addProperty("世界探索家群系加成_world_explorer_per_biome", LEGEND_WORLD_EXPLORER_PER_BIOME);
        ta.addProperty("世界探索家最大加成_world_explorer_max_biome", LEGEND_WORLD_EXPLORER_MAX_BIOME);

        ta.addProperty("传说职业_暗影刺客背刺伤害_assassin_backstab", LEGEND_ASSASSIN_BACKSTAB_DAMAGE);
        ta.addProperty("传说职业_神射手每格伤害提升_sniper_dist_dmg", LEGEND_SNIPER_DISTANCE_DAMAGE);
        ta.addProperty("传说职业_神射手最大伤害提升_sniper_max_dmg", LEGEND_SNIPER_MAX_DAMAGE);
        ta.addProperty("传说职业_狂战士血量伤害转换比_berserker_ratio", LEGEND_BERSERKER_HP_DAMAGE_RATIO);
        ta.addProperty("传说职业_血族始祖吸血比例_vampire_lifesteal", LEGEND_VAMPIRE_LIFESTEAL);
        ta.addProperty("传说职业_召唤师仆从属性提升_summoner_stats", LEGEND_SUMMONER_MINION_STATS);
        ta.addProperty("传说职业_大法师魔法伤害提升_archmage_dmg", LEGEND_ARCHMAGE_MAGIC_DAMAGE);
        ta.addProperty("传说职业_圣骑士回血几率_paladin_heal_chance", LEGEND_PALADIN_HEAL_CHANCE);
        ta.addProperty("传说职业_圣骑士回血比例_paladin_heal_amount", LEGEND_PALADIN_HEAL_AMOUNT);
        ta.addProperty("传说职业_术士负面状态触发率_warlock_debuff_chance", LEGEND_WARLOCK_DEBUFF_CHANCE);
        json.add("2_天赋系统_Talents", ta);

        // --- 3. 副本系统 ---
        JsonObject du = new JsonObject();
        // The note states the rule that the six identify rates should sum to 1.0; neither load nor
        // save checks it.
        du.addProperty("_说明", "副本石鉴定等级概率(1-6级加起来应为1.0)和最高等级限制");
        du.add("副本鉴定等级概率_identify_rates", GSON.toJsonTree(DUNGEON_IDENTIFY_RATES));
        du.addProperty("副本最高等级_max_tier", DUNGEON_MAX_TIER);
        du.addProperty("副本刷怪基础概率_spawn_chance", DUNGEON_SPAWN_CHANCE_BASE);
        json.add("3_副本系统_Dungeons", du);

        // --- 3.5 洗炼系统 ---
        JsonObject rf = new JsonObject();
        rf.addProperty("_说明", "洗炼词条数值范围和最大值出现概率");
        rf.addProperty("洗炼基础成功率_base_chance", REFINING_BASE_CHANCE);
        rf.addProperty("最大值出现概率_max_value_chance", REFINING_MAX_VALUE_CHANCE);
        rf.addProperty("属性最小值_min_value", REFINING_MIN_VALUE);
        rf.addProperty("属性最大值_max_value", REFINING_MAX_VALUE);
        json.add("4_洗炼系统_Refining", rf);

        // --- 4. 突破系统 ---
        JsonObject br = new JsonObject();
        // The note states that 1.0 equals 100%; the same scale applies to REFINING_BASE_CHANCE.
        br.addProperty("_说明", "突破基础概率 (1.0 = 100%)");
        br.addProperty("突破基础成功率_base_chance", BREAKTHROUGH_BASE_CHANCE);
        json.add("5_突破系统_Breakthrough", br);

        // --- 5. 玉板与符文系统 ---
        JsonObject ru = new JsonObject();
        // The section name and every key below must match the strings load checks in the
        // "6_玉板系统_Runes" block.
        ru.addProperty("_说明", "玉板数值与符文费用上限等可调参数");
        ru.addProperty("符文费用上限_rune_cost_limit", RUNE_COST_LIMIT);
        ru.addProperty("烈火玉板_强制火焰显示_yuban8_force_fire", YUBAN8_FORCE_FIRE_VISUAL);
        ru.addProperty("野蛮玉板_HP百分比_yuban9_hp_percent", YUBAN9_HP_PERCENT);
        ru.addProperty("野蛮玉板_HP冷却tick_yuban9_hp_cd", YUBAN9_HP_CD_TICKS);
        ru.addProperty("野蛮玉板_速度冷却tick_yuban9_vel_cd", YUBAN9_VEL_CD_TICKS);
        ru.addProperty("野蛮玉板_速度伤害系数_yuban9_vel_factor", YUBAN9_VEL_DAMAGE_FACTOR);
        ru.addProperty("野蛮玉板_速度伤害上限_yuban9_vel_max", YUBAN9_VEL_MAX_DAMAGE);
        ru.addProperty("闪电玉板_落雷百分比_yuban10_lightning_percent", YUBAN10_LIGHTNING_PERCENT);
        ru.addProperty("大法师_移速提升_archmage_speed", ULTIMATE_ARCHMAGE_SPEED);
        ru.addProperty("大法师_尖牙概率_archmage_fang_chance", ULTIMATE_ARCHMAGE_FANG_CHANCE);
        ru.addProperty("大法师_尖牙伤害_archmage_fang_damage", ULTIMATE_ARCHMAGE_FANG_DAMAGE);
        ru.addProperty("烈火玉板_回血比例_yuban8_heal_percent", YUBAN8_HEAL_PERCENT);
        ru.addProperty("暴食玉板_每点饱食伤害_yuban3_dmg_per_food", YUBAN3_DAMAGE_PER_FOOD);
        ru.addProperty("骑术玉板_坐骑速度提升_yuban4_mount_speed", YUBAN4_MOUNT_SPEED);
        ru.addProperty("灵体玉板_消散时间_yuban11_dissipate_ticks", YUBAN11_DISSIPATE_TICKS);
        ru.addProperty("兽爪玉板_每层攻速_yuban21_speed_per_hit", YUBAN21_SPEED_PER_HIT);
        ru.addProperty("兽爪玉板_最大攻速_yuban21_max_speed", YUBAN21_MAX_SPEED);
        ru.addProperty("兽爪玉板_重置时间_yuban21_reset_ticks", YUBAN21_RESET_TICKS);
        ru.addProperty("远视玉板_每块玉板概率_yuban22_chance_per_slab", YUBAN22_CHANCE_PER_SLAB);
        json.add("6_玉板系统_Runes", ru);

        // FileWriter truncates any existing file before writing. Because save does not create the
        // config directory, calling it before load on a system without that directory ends in the
        // IOException branch.
        try (FileWriter writer = new FileWriter(CONFIG_FILE, StandardCharsets.UTF_8)) {
            GSON.toJson(json, writer);
        } catch (IOException e) {
            // A write failure is only reported to standard error; the in-memory fields are
            // unaffected and the caller is not told.
            System.err.println("Failed to save Puyu Mod config: " + e.getMessage());
        }
    }
}
