/*
 * Runs the mod's shared gameplay logic: startup registration, a config reload command, event
 * listeners and break-speed hooks, plus an equipment reinforcement system and a temporary dungeon
 * level. Function stones reach the same per-stone handlers from two routes: a right-click with the
 * stone in one hand and the target in the other, or the forging table action. Those handlers read
 * and write the "EmeraldUpgradeLevel" and "UpgradeLucky" tag keys, rename the item and may consume
 * the stone or the target. A dungeon stone stores a delayed teleport in PENDING_DUNGEON, and the
 * public per-player tickPendingDungeonTeleport fires it once the game time is reached. Firing
 * builds a template structure, records its bounds in DUNGEON_AREAS and queues a mob wave in
 * PENDING_SPAWNS, and chests in the structure are filled with tiered vanilla and mod loot. Both
 * pending maps are static HashMaps keyed by player UUID and shared by every player.
 */
package com.example.template;

import com.example.template.armor.ArmorLevelingHandler;
import com.example.template.block.entity.ForgingTableBlockEntity;
import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.ItemTypeUtils;
import com.example.template.monster.MonsterLevelHandler;
import com.example.template.network.NetworkHandler;
import com.example.template.refining.RefiningHandler;
import com.example.template.smashing.SmashingHandler;
import com.example.template.talent.TalentAttributeHandler;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentEventHandler;
import com.example.template.talent.TalentType;
import com.example.template.tool.ToolLevelingHandler;
import com.example.template.weapon.WeaponLevelingHandler;
import com.google.common.collect.Multimap;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1735;
import net.minecraft.class_1738;
import net.minecraft.class_1766;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_1934;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_219;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2874;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_39;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5819;
import net.minecraft.class_77;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

public class CommonClass {

    /**
     * Namespace for every identifier this class builds: the dungeon level key, the dungeon type
     * key and each structure template looked up in buildCustomNbtDungeon.
     */
    public static final String MOD_ID = "puyu";
    /**
     * Registry key of the dungeon level. Comparing a level's method_27983 result with it decides
     * whether a player, an added entity or a server tick belongs to the dungeon, and method_3847
     * uses it to fetch the dungeon level from the server.
     */
    public static final class_5321<class_1937> DUNGEON_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, new class_2960(MOD_ID, "dungeon"));
    public static final class_5321<class_2874> DUNGEON_TYPE_KEY = class_5321.method_29179(class_7924.field_41241, new class_2960(MOD_ID, "dungeon_type"));
    /**
     * Each entry is a two-element {min, max} corner pair appended by recordArea whenever a
     * structure is placed. cleanupDungeonStructures empties the whole list in one call, whatever
     * structure or player an entry came from.
     */
    private static final List<class_2338[]> DUNGEON_AREAS = new ArrayList<>();
    /**
     * Maps a player UUID to one scheduled teleport. handleDungeonStoneUse writes it and
     * tickPendingDungeonTeleport reads and removes it. A second use before the teleport fires
     * replaces the earlier entry, because put overwrites by key.
     */
    private static final Map<UUID, PendingDungeonTeleport> PENDING_DUNGEON = new HashMap<>();

    /**
     * Template names under MOD_ID. An unidentified dungeon stone is given one at random, and
     * buildCustomNbtDungeon picks one when no concrete type is forced. getDungeonDisplayName has
     * its own case for every name here.
     */
    public static final List<String> CUSTOM_STRUCTURES = List.of(
            "111","222","333","444","555","666","cherrycastle","europevilla","pirateship"
    );

    /**
     * Dispatches a right-click stone use by the stone's item, and the first matching branch wins.
     * The upgrade, lucky and god stones, and the item branch of the breakthrough stone, need
     * isUpgradable(target). Refining, locking and smashing leave the decision to their handlers'
     * return value. success stays false when the stone matches but the target doesn't qualify.
     */
    private static void processModStoneUse(class_1657 player, class_1799 stone, class_1799 target) {
        boolean success = false;
        boolean upgradable = isUpgradable(target);
        if (stone.method_31574(ModItems.WEAPON_UPGRADE_STONE.get())) {
            if (upgradable) { enhanceItem(player, target, stone); success = true; }
        } else if (stone.method_31574(ModItems.LUCKY_STONE.get())) {
            if (upgradable) { applyLuckyStone(player, target, stone); success = true; }
        } else if (stone.method_31574(ModItems.REFINING_STONE.get())) {
            success = RefiningHandler.handleRefining(player, target, stone);
        } else if (stone.method_31574(ModItems.LOCK_STONE.get())) {
            success = RefiningHandler.handleLocking(player, target, stone);
        } else if (stone.method_31574(ModItems.SMASHING_STONE.get())) {
            success = SmashingHandler.handleSmashing(player, target, stone);
        } else if (stone.method_31574(ModItems.BREAKTHROUGH_STONE.get())) {
            if (upgradable) { handleBreakthroughItem(player, target, stone); success = true; }
            else if (target.method_31574(ModItems.DUNGEON_STONE.get())) {
                if (player instanceof class_3222 serverPlayer) {
                    handleBreakthroughDungeonStone(serverPlayer, target, stone);
                    success = true;
                }
            }
        } else if (stone.method_31574(ModItems.GOD_REINFORCEMENT_STONE.get())) {
            if (upgradable) { enhanceItem(player, target, stone); success = true; }
        }
        // Only a mismatched stone and target reaches this message. A handler that refuses for its
        // own reason still counts as success: enhanceItem at max level sets success to true after
        // sending its own message. The check on the level's field_9236 flag limits the message to
        // one side.
        if (!success && !player.method_37908().field_9236) {
            player.method_7353(class_2561.method_43470("\u00a7c\u65e0\u6cd5\u5bf9\u8be5\u7269\u54c1\u4f7f\u7528\u6b64\u529f\u80fd\u77f3\uff01"), true);
        }
    }

    /**
     * Single-level reinforcement with a weapon upgrade stone or a god reinforcement stone. The
     * max-level check and the dual-threshold check both return before the stone is consumed, so a
     * refused attempt costs nothing. After those checks one stone is consumed, the rate is chosen
     * and possibly doubled by the lucky flag, and one roll picks handleReinforcementFailure or
     * performReinforcementUpgrade.
     */
    private static void enhanceItem(class_1657 player, class_1799 target, class_1799 stone) {
        class_2487 tag = target.method_7948();
        int currentLevel = tag.method_10550("EmeraldUpgradeLevel");
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(target);
        int dualThreshold = ItemTypeUtils.getDualReinforcementThreshold(target);
        String typeName = ItemTypeUtils.getReinforcementTypeName(target);
        if (currentLevel >= maxLevel) {
            player.method_7353(class_2561.method_43470("\u00a7c\u8fd9\u4ef6" + typeName + "\u5df2\u7ecf\u8fbe\u5230\u6700\u9ad8\u5f3a\u5316\u7b49\u7ea7\uff01"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }
        // At or above the dual threshold only the god stone passes. Ordinary upgrade stones are
        // refused, and the level can then only rise through tryDualUpgrade: the right-click
        // handler calls it when both hands hold the same upgradable item.
        if (currentLevel >= dualThreshold) {
            if (!stone.method_31574(ModItems.GOD_REINFORCEMENT_STONE.get())) {
                player.method_7353(class_2561.method_43470("\u00a7c\u7b49\u7ea7 >= " + dualThreshold + " \u65f6\uff0c\u5fc5\u987b\u53cc\u6301\u4e24\u4ef6\u540c\u7b49\u7ea7\u540c\u79cd" + typeName + "\u8fdb\u884c\u878d\u5408\u5f3a\u5316\uff01"), true);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
                return;
            }
        }
        // 先记下是否为不殆玉：最后一块石头用掉后物品栈为空，isOf 不再成立
        boolean godStone = stone.method_31574(ModItems.GOD_REINFORCEMENT_STONE.get());
        // Consumption is skipped while the field_7477 ability flag is set. The god-stone check was
        // taken before this line because it can't be read back once the last stone is gone.
        if (!player.method_31549().field_7477) {
            stone.method_7934(1);
        }
        // The per-type rate is read first and the god stone then overrides it with 100. For
        // example, a weapon at level 3 uses WEAPON_SUCCESS_RATES[3].
        int currentSuccessRate = getReinforcementSuccessRate(target, currentLevel);
        if (godStone) {
            currentSuccessRate = 100;
            player.method_7353(class_2561.method_43470("\u00a76\u4e0d\u6b86\u7389\u5df2\u751f\u6548\uff01100% \u6210\u529f\uff01"), false);
        }
        // The lucky flag is removed by this attempt whether it then succeeds or fails. Doubling is
        // capped: a 35% rate becomes 70, and a 60% rate becomes 120 and is then cut to 100.
        if (tag.method_10577("UpgradeLucky")) {
            currentSuccessRate *= 2;
            if (currentSuccessRate > 100) currentSuccessRate = 100;
            tag.method_10551("UpgradeLucky");
            player.method_7353(class_2561.method_43470("\u00a7d\u5e78\u8fd0\u52a0\u6210\u5df2\u751f\u6548\uff01\u5f53\u524d\u6210\u529f\u7387\uff1a" + currentSuccessRate + "%"), false);
        }
        // Adding one lets the comparison read as a percentage. With a rate of 30, rolls from 1 to
        // 30 go to the upgrade branch and higher rolls go to the failure branch.
        int roll = player.method_37908().field_9229.method_43048(100) + 1;
        if (roll > currentSuccessRate) {
            handleReinforcementFailure(player, target, tag, currentLevel);
        } else {
            // 成功，调用增强逻辑
            performReinforcementUpgrade(player, target, tag, currentLevel, 1);
        }
    }

    /**
     * Sets the level directly, with no roll, no stone and no copy of attribute modifiers, then
     * rebuilds the name. An empty item or a target level of 0 or below leaves the item unchanged.
     * The level isn't capped at the type's maximum.
     */
    public static void applyWeaponUpgradeLevel(class_1799 item, int targetLevel) {
        if (item.method_7960() || targetLevel <= 0) return;
        class_2487 nbt = item.method_7948();
        nbt.method_10569("EmeraldUpgradeLevel", targetLevel);
        updateItemName(item, nbt, targetLevel);
    }

    /**
     * Same body as applyWeaponUpgradeLevel: it writes the same "EmeraldUpgradeLevel" key and
     * renames in the same way, and it also applies no cap.
     */
    public static void applyArmorUpgradeLevel(class_1799 item, int targetLevel) {
        if (item.method_7960() || targetLevel <= 0) return;
        class_2487 nbt = item.method_7948();
        nbt.method_10569("EmeraldUpgradeLevel", targetLevel);
        updateItemName(item, nbt, targetLevel);
    }

    /**
     * Tools get a two-step rate split at TOOL_DUAL_THRESHOLD. Armor, and every other item, index a
     * per-level array and fall back to its last entry past the end: with a 10-entry array, level
     * 12 uses rates[9]. Each array needs at least one entry.
     */
    private static int getReinforcementSuccessRate(class_1799 stack, int currentLevel) {
        if (ItemTypeUtils.isTool(stack)) return currentLevel < ModConfig.TOOL_DUAL_THRESHOLD ? ModConfig.TOOL_SUCCESS_RATE_LOW : ModConfig.TOOL_SUCCESS_RATE_HIGH;
        if (ItemTypeUtils.isArmor(stack)) {
            int[] rates = ModConfig.ARMOR_SUCCESS_RATES;
            return currentLevel < rates.length ? rates[currentLevel] : rates[rates.length - 1];
        } else {
            int[] rates = ModConfig.WEAPON_SUCCESS_RATES;
            return currentLevel < rates.length ? rates[currentLevel] : rates[rates.length - 1];
        }
    }

    /**
     * Forging-table counterpart of processModStoneUse. Slot 0 holds the target, 1 the stone, 2 an
     * optional lucky stone and 3 the output. Only lucky, refining, lock and breakthrough stones
     * are handled. Any other stone, the weapon upgrade and god stones included, ends in the else
     * branch with the invalid-combination message.
     */
    public static void processForgingAction(class_3222 player, ForgingTableBlockEntity blockEntity, int optionIndex) {
        class_1799 target = blockEntity.method_5438(0);
        class_1799 stone = blockEntity.method_5438(1);
        class_1799 lucky = blockEntity.method_5438(2);
        class_1799 currentOutput = blockEntity.method_5438(3);

        // Target and stone are both required. The lucky slot may be empty.
        if (target.method_7960() || stone.method_7960()) {
            player.method_7353(class_2561.method_43470("\u00a7c\u8bf7\u653e\u5165\u88c5\u5907\u548c\u529f\u80fd\u77f3\uff01"), true);
            return;
        }

        // Work is refused while slot 3 holds anything, so an earlier result is never overwritten.
        if (!currentOutput.method_7960()) {
            player.method_7353(class_2561.method_43470("\u00a7c\u8bf7\u5148\u53d6\u8d70\u8f93\u51fa\u69fd\u4e2d\u7684\u7269\u54c1\uff01"), true);
            return;
        }

        // Handlers write to resultStack, and it is placed in slot 3 later. target itself is only
        // reduced in step 3, and only when the action was valid.
        class_1799 resultStack = target.method_46651(1);
        boolean isValid = false;

        // 1. Apply the main function stone
        if (stone.method_31574(ModItems.LUCKY_STONE.get())) {
            if (isUpgradable(resultStack)) {
                applyLuckyStone(player, resultStack, stone);
                isValid = true;
            }
        } else if (stone.method_31574(ModItems.REFINING_STONE.get())) {
            isValid = RefiningHandler.handleRefining(player, resultStack, stone);
        } else if (stone.method_31574(ModItems.LOCK_STONE.get())) {
            isValid = RefiningHandler.handleLocking(player, resultStack, stone);
        } else if (stone.method_31574(ModItems.BREAKTHROUGH_STONE.get())) {
            if (isUpgradable(resultStack)) {
                handleBreakthroughItem(player, resultStack, stone);
                isValid = true;
            } else if (resultStack.method_31574(ModItems.DUNGEON_STONE.get())) {
                handleBreakthroughDungeonStone(player, resultStack, stone);
                isValid = true;
            }
        }

        // 2. Optional lucky stone in the extra slot
        if (isValid && !lucky.method_7960() && lucky.method_31574(ModItems.LUCKY_STONE.get())) {
            applyLuckyStone(player, resultStack, lucky);
        }

        if (isValid) {
            // 3. Consume inputs
            target.method_7934(1); if (target.method_7960()) blockEntity.method_5447(0, class_1799.field_8037);
            // Stone and lucky stone were already consumed by their handlers
            if (stone.method_7960()) blockEntity.method_5447(1, class_1799.field_8037);
            if (lucky.method_7960()) blockEntity.method_5447(2, class_1799.field_8037);

            // Before slot 3 is written, any menu slot whose field_7871 is this block entity and
            // whose field_7874 is 3 is cleared. Afterwards the block entity is marked with
            // method_5431, every menu slot bound to it is set again from its current contents, and
            // method_7623 is called on the open menu.
            if (player.field_7512 != null) {
                for (class_1735 s : player.field_7512.field_7761) {
                    if (s.field_7871 == blockEntity && s.field_7874 == 3) { s.method_7673(class_1799.field_8037); break; }
                }
            }
            blockEntity.method_5447(3, resultStack);

            blockEntity.method_5431();
            if (player.field_7512 != null) {
                for (class_1735 s : player.field_7512.field_7761) {
                    if (s.field_7871 == blockEntity) {
                        if (s.field_7874 == 0) s.method_7673(blockEntity.method_5438(0));
                        if (s.field_7874 == 1) s.method_7673(blockEntity.method_5438(1));
                        if (s.field_7874 == 2) s.method_7673(blockEntity.method_5438(2));
                        if (s.field_7874 == 3) s.method_7673(resultStack);
                    }
                }
                player.field_7512.method_7623();
            }

            // The sound plays at the table's position, not the player's. method_7346 on the player
            // then ends the action.
            player.method_37908().method_8396(null, blockEntity.method_11016(), class_3417.field_14559, class_3419.field_15245, 1.0f, 1.0f);
            player.method_7353(class_2561.method_43470("\u00a7a\u7cbe\u953b\u5b8c\u6210\uff0c\u6210\u679c\u5df2\u751f\u6210\u5728\u8f93\u51fa\u69fd\uff01"), true);
            player.method_7346();

        } else {
            player.method_7353(class_2561.method_43470("\u00a7c\u8be5\u7269\u54c1\u7ec4\u5408\u65e0\u6cd5\u5728\u6b64\u5904\u8fdb\u884c\u7cbe\u953b\uff01"), true);
        }
    }

    /**
     * The config loads before any registration or handler setup runs. Content is then registered
     * in this order: effects, blocks, items, block entities, menu types. After that come the
     * command, the feature handlers and the listeners below.
     */
    public static void init() {
        System.out.println("Puyu Mod (Common) initializing...");
        ModConfig.load();

        ModEffects.register();
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModMenuTypes.register();

        // The reload subcommand reruns ModConfig.load at runtime. Every ModConfig value this class
        // uses, such as success rates and loot chances, is read at each call, so a reload takes
        // effect on the next use.
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("puyu")
                    .then(class_2170.method_9247("reload")
                            .requires(source -> source.method_9259(2)) // OP level 2
                            .executes(context -> {
                                ModConfig.load();
                                context.getSource().method_9226(() -> class_2561.method_43470("\u00a7aPuyu Mod \u914d\u7f6e\u6587\u4ef6\u5df2\u91cd\u65b0\u52a0\u8f7d\uff01"), true);
                                return 1;
                            })
                    )
            );
        });

        NetworkHandler.init();
        MonsterLevelHandler.init();
        WeaponLevelingHandler.init();
        ArmorLevelingHandler.init();
        ToolLevelingHandler.init();
        TalentEventHandler.init();


        // Talent attributes are recomputed on every join and again on respawn.
        PlayerEvent.PLAYER_JOIN.register(player -> {
            TalentAttributeHandler.updateAttributes(player);
        });

        PlayerEvent.PLAYER_RESPAWN.register((player, conqueredEnd) -> {
            if (!player.method_37908().field_9236) {
                TalentAttributeHandler.updateAttributes(player);

                // On respawn outside the dungeon, the player is set to field_9215 mode, which the
                // return path's comment calls survival, unless method_7337 or method_7325 reports
                // true. This reverses the field_9216 mode set on dungeon entry.
                if (!player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY) && !player.method_7337() && !player.method_7325()) {
                    player.method_7336(class_1934.field_9215);
                }

                // Reset the kill timer on respawn
                if (player instanceof PlayerExtension ext) {
                    // The kill timer lives in the persistent data of PlayerExtension, so players
                    // that don't implement it are skipped. Yuban11LastKill becomes the current
                    // game time and Yuban11DissipateTriggered is cleared.
                    class_2487 data = ext.getPersistentData();
                    long now = player.method_37908().method_8510();
                    data.method_10544("Yuban11LastKill", now);
                    data.method_10556("Yuban11DissipateTriggered", false);
                }
            }
        });

        // Cleanup runs only on dungeon ticks where the game time is a multiple of 200, and only
        // when no players are in that level. cleanupDungeonStructures removes entities and clears
        // DUNGEON_AREAS.
        TickEvent.SERVER_LEVEL_POST.register(level -> {
            if (level.method_27983().equals(DUNGEON_LEVEL_KEY)) {
                if (level.method_8510() % 200 == 0) {
                    if (level.method_18456().isEmpty()) {
                        cleanupDungeonStructures(level);
                    }
                }
            }
        });
        // Veto for entities joining the dungeon level. A class_1308 is refused unless it carries
        // the TemplateMod_DungeonMob tag or is a class_1528 or class_1510. Entities that aren't
        // class_1308 always pass. spawnDungeonWaveInside adds the tag before calling method_8649,
        // so its mobs get through.
        EntityEvent.ADD.register((entity, level) -> {
            if (!level.field_9236 && level.method_27983().equals(DUNGEON_LEVEL_KEY)) {
                if (entity instanceof class_1308 mob) {
                    if (!mob.method_5752().contains("TemplateMod_DungeonMob")
                            && !(mob instanceof class_1528)
                            && !(mob instanceof class_1510)) {
                        return EventResult.interruptFalse();
                    }
                }
            }
            return EventResult.pass();
        });
        // The outer try guards registration itself. The inner try swallows any failure while
        // modifying one table, so other tables are still processed.
        try {
            LootEvent.MODIFY_LOOT_TABLE.register((lootTables, id, context, builtin) -> {
                try {
                    String idStr = id.toString();
                    // Matching is a substring test on the full id, so related tables also match.
                    // For example, "zombie_villager" contains "zombie" and gets the same pool.
                    // Each pool rolls once, has a single stone entry and is gated by method_932
                    // with the given chance value.
                    if (idStr.contains("zombie") || idStr.contains("skeleton") || idStr.contains("creeper") || idStr.contains("spider") || idStr.contains("enderman")) {
                        class_55.class_56 pool = class_55.method_347()
                                .method_352(class_44.method_32448(1.0f))
                                .method_351(class_77.method_411(ModItems.WEAPON_UPGRADE_STONE.get()))
                                .method_356(class_219.method_932(0.02f));
                        context.addPool(pool);
                    }
                    // An id containing "wither_skeleton" matches both "wither" and "skeleton", so
                    // that table receives the refining pool and the upgrade-stone pool.
                    if (idStr.contains("wither") || idStr.contains("warden")) {
                        class_55.class_56 pool = class_55.method_347()
                                .method_352(class_44.method_32448(1.0f))
                                .method_351(class_77.method_411(ModItems.REFINING_STONE.get()))
                                .method_356(class_219.method_932(0.25f));
                        context.addPool(pool);
                    }
                    if (idStr.contains("ravager")) {
                        class_55.class_56 pool = class_55.method_347()
                                .method_352(class_44.method_32448(1.0f))
                                .method_351(class_77.method_411(ModItems.SMASHING_STONE.get()))
                                .method_356(class_219.method_932(0.10f));
                        context.addPool(pool);
                    }
                } catch (Exception ignored) {
                }
            });
        } catch (Throwable e) {
            System.err.println("Failed to register LootEvent");
        }
        InteractionEvent.RIGHT_CLICK_ITEM.register((player, hand) -> {
            class_1799 mainHand = player.method_6047();
            class_1799 offHand = player.method_6079();
            class_1799 stone = class_1799.field_8037;
            class_1799 target = class_1799.field_8037;
            // When both hands hold function stones, the main hand is the stone and the other hand
            // is the target. The target may be empty, in which case the stone branch below is
            // skipped.
            if (isModStone(mainHand)) { stone = mainHand; target = offHand; }
            else if (isModStone(offHand)) { stone = offHand; target = mainHand; }

            // The dungeon stone check comes after the stone-plus-target branch. A dungeon stone
            // paired with a function stone, such as a breakthrough stone, is therefore handled
            // there as a target and never reaches the dungeon branch.
            boolean isDungeonStone = mainHand.method_31574(ModItems.DUNGEON_STONE.get()) || offHand.method_31574(ModItems.DUNGEON_STONE.get());
            if (!stone.method_7960() && !target.method_7960()) {
                // On the field_9236 side the click is interrupted without acting. All stone logic
                // runs on the other side.
                if (player.method_37908().field_9236) return CompoundEventResult.interruptTrue(mainHand);

                // A short cooldown (4 ticks) prevents repeated triggering
                if (!player.method_7357().method_7904(stone.method_7909())) {
                    processModStoneUse(player, stone, target);
                    player.method_7357().method_7906(stone.method_7909(), 4);
                }

                // Any stone-plus-target click is interrupted, even when the handler refused, so no
                // later listener or default handling runs for it.
                return CompoundEventResult.interruptTrue(mainHand);
            }

            if (isDungeonStone) {
                if (player.method_37908().field_9236) return CompoundEventResult.interruptTrue(mainHand);
                // Only the event for hand field_5808 calls handleDungeonStoneUse. The event for
                // the other hand is still interrupted, with no effect.
                if (hand == class_1268.field_5808) {
                    class_1799 dStone = mainHand.method_31574(ModItems.DUNGEON_STONE.get()) ? mainHand : offHand;
                    if (player instanceof class_3222 serverPlayer) {
                        handleDungeonStoneUse(serverPlayer, dStone);
                    }
                }
                return CompoundEventResult.interruptTrue(mainHand);
            }

            if (!player.method_37908().field_9236) {
                // Dual upgrade needs the same item in both hands, with the main hand upgradable,
                // on the field_5808 event. If tryDualUpgrade returns false, because the level is
                // below the threshold or already at max, the event passes on.
                if (hand == class_1268.field_5808 && !mainHand.method_7960() && !offHand.method_7960()) {
                    if (mainHand.method_7909() == offHand.method_7909() && isUpgradable(mainHand)) {
                        if (tryDualUpgrade(player, mainHand, offHand)) {
                            return CompoundEventResult.interruptTrue(mainHand);
                        }
                    }
                }
            }
            return CompoundEventResult.pass();
        });
        // Tools only: with a level above 0, the bonus is added to the incoming speed. Level 10
        // gives 12.0. Level 29 gives 34.8, which equals 29 times 1.2. Level 30 jumps to 38.8.
        // Level 36 gives 62.8, and the resulting total is then multiplied by 1.1.
        PlatformHooks.registerBreakSpeed((player, state, speed) -> {
            class_1799 heldItem = player.method_6047();

            // Only tools get the reinforcement speed bonus
            if (ItemTypeUtils.isTool(heldItem)) {
                // Items with no tag, or no level key, keep their incoming speed unchanged.
                class_2487 tag = heldItem.method_7969();
                if (tag != null && tag.method_10545("EmeraldUpgradeLevel")) {
                    int level = tag.method_10550("EmeraldUpgradeLevel");
                    if (level > 0) {
                        // +1.2 per level below 30, then 34.8 + 4.0 per level above 29
                        float bonus = 0.0f;
                        if (level < 30) bonus = level * 1.2f;
                        else bonus = 34.8f + (level - 29) * 4f;

                        float newSpeed = speed + bonus;

                        // Level 36 and above: extra 10% on the total
                        if (level >= 36) {
                            newSpeed *= 1.1f;
                        }
                        return newSpeed;
                    }
                }
            }
            return speed;
        });
        // Separate hook that scales speed by the HASTE talent: a value of 0.25 multiplies the
        // speed by 1.25. A value of 0 or below returns the speed unchanged.
        PlatformHooks.registerBreakSpeed((player, state, currentSpeed) -> {
            float hasteVal = TalentData.getTalentValue(player, TalentType.HASTE);
            if (hasteVal > 0) return currentSpeed * (1.0f + hasteVal);
            return currentSpeed;
        });
    }

    /**
     * Reads type, the identified flag and tier from the stone, clamps the tier, and lets a
     * sneaking player inside the dungeon leave. Otherwise it stores the level range in the
     * player's persistent data and schedules a teleport 300 ticks ahead. One stone is consumed
     * only when the teleport is scheduled.
     */
    private static void handleDungeonStoneUse(class_3222 player, class_1799 stone) {
        class_2487 tag = stone.method_7969();

        // A missing type reads as "", which the identified check below rejects. A missing tier
        // defaults to 1, and the clamp turns 0 into 1 and 15 into 10.
        String type = tag != null && tag.method_10545("DungeonType") ? tag.method_10558("DungeonType") : "";

        // Only identified stones carry the DungeonTypeFixed flag
        boolean fixedType = tag != null && tag.method_10577("DungeonTypeFixed");

        int tier = tag != null && tag.method_10545("DungeonLevel") ? tag.method_10550("DungeonLevel") : 1;
        if (tier < 1) tier = 1;
        if (tier > 10) tier = 10;

        // Sneaking inside the dungeon returns the player
        if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
            // If returnFromDungeon fails, which happens only when the overworld lookup fails, the
            // code falls through and later hits the in-dungeon refusal.
            if (player.method_18276()) {
                if (returnFromDungeon(player)) return;
            }
        }

        // Unidentified stones stop here. The rest of the method therefore always runs with
        // fixedType true, so rangeType and the stored DungeonType both equal type.
        if (!fixedType || type.isEmpty() || "random".equals(type)) {
            player.method_7353(class_2561.method_43470("\u00a7c\u8be5\u526f\u672c\u77f3\u5c1a\u672a\u9274\u5b9a\uff0c\u65e0\u6cd5\u4f7f\u7528\uff01\u8bf7\u5148\u4f7f\u7528\u7a81\u7834\u77f3\u8fdb\u884c\u9274\u5b9a\u3002"), true);
            return;
        }

        String rangeType = fixedType ? type : "random";
        int[] base = getDungeonBaseRange(rangeType);
        // Each tier adds 2 to both ends. Every CUSTOM_STRUCTURES name falls into the default {40,
        // 80} range, so tier 3 gives 44..84 and tier 10 gives 58..98, which stays under the 100
        // cap.
        int minLevel = base[0] + (tier - 1) * 2;
        int maxLevel = base[1] + (tier - 1) * 2;

        if (minLevel < 1) minLevel = 1;
        if (maxLevel > 100) maxLevel = 100;
        // The swap restores order if the clamps leave the minimum above the maximum.
        if (minLevel > maxLevel) { int t = minLevel; minLevel = maxLevel; maxLevel = t; }

        // These keys are written before the in-dungeon refusal below, so a non-sneaking use inside
        // the dungeon still overwrites them while scheduling nothing.
        if (player instanceof PlayerExtension ext) {
            class_2487 pdata = ext.getPersistentData();
            pdata.method_10569("DungeonMinLevel", minLevel);
            pdata.method_10569("DungeonMaxLevel", maxLevel);
            pdata.method_10582("DungeonType", fixedType ? type : "random");
            pdata.method_10569("DungeonTier", tier);
        }

        if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
            player.method_7353(class_2561.method_43470("\u00a7c\u526f\u672c\u4e2d\u65e0\u6cd5\u518d\u6b21\u4f7f\u7528\u526f\u672c\u77f3\u3002"), true);
            return;
        }

        long executeAt = player.method_37908().method_8510() + 300L; // 15 seconds
        // The seed is drawn now and stored, and executeDungeonTeleport uses it for the Random that
        // picks the spawn chunk.
        PENDING_DUNGEON.put(player.method_5667(), new PendingDungeonTeleport(executeAt, type, fixedType, tier, player.method_37908().field_9229.method_43055()));

        player.method_7353(class_2561.method_43470("\u00a7e15\u79d2\u540e\u8fdb\u5165\u526f\u672c\uff0c\u8bf7\u4fdd\u6301\u5468\u56f4\u7a7a\u95f4\u5b89\u5168\u3002"), true);

        // The stone is consumed at scheduling time. If the player reaches the dungeon another way
        // first, the pending entry is dropped and nothing is handed back.
        if (!player.method_31549().field_7477) stone.method_7934(1);
    }

    /**
     * Two independent checks on each call, first the teleport and then the wave. Game times are
     * compared with the player's current level's method_8510. The teleport entry is removed before
     * execution, so it is attempted only once even if executeDungeonTeleport returns early because
     * the dungeon level is missing.
     */
    public static void tickPendingDungeonTeleport(class_3222 player) {
        PendingDungeonTeleport pending = PENDING_DUNGEON.get(player.method_5667());
        if (pending != null) {
            // A player already in the dungeon has the pending teleport dropped without executing
            // it.
            if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) { PENDING_DUNGEON.remove(player.method_5667()); }
            else if (player.method_37908().method_8510() >= pending.executeAt) {
                PENDING_DUNGEON.remove(player.method_5667());
                executeDungeonTeleport(player, pending);
            }
        }
        PendingDungeonSpawn pendingSpawn = PENDING_SPAWNS.get(player.method_5667());
        // Once due, the wave entry is removed in any case, but mobs spawn only if the player is
        // still in the dungeon. The player's current level is then used as the dungeon level.
        if (pendingSpawn != null && player.method_37908().method_8510() >= pendingSpawn.spawnAt) {
            PENDING_SPAWNS.remove(player.method_5667());
            if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) spawnDungeonWaveInside((class_3218) player.method_37908(), pendingSpawn.type, pendingSpawn.tier, pendingSpawn.min, pendingSpawn.max, pendingSpawn.spawnPos);
        }
    }

    /**
     * Sets up the dungeon border, picks and prepares a spawn area from the stored seed, builds the
     * structure, then applies protection effects, teleports, and sets items, mode and time.
     * Finally it queues the mob wave 40 ticks later, but only if structure bounds were recorded.
     */
    private static void executeDungeonTeleport(class_3222 player, PendingDungeonTeleport pending) {
        class_3218 dungeon = player.field_13995.method_3847(DUNGEON_LEVEL_KEY);
        if (dungeon == null) { player.method_7353(class_2561.method_43470("\u00a7c\u526f\u672c\u4e16\u754c\u672a\u52a0\u8f7d\u6216\u6570\u636e\u7f3a\u5931\uff0c\u8bf7\u68c0\u67e5\u7ef4\u5ea6\u6570\u636e\u5305\u3002"), true); return; }
        // The border is centred at 0,0 with size 60000, so it reaches 30000 each way. The spawn
        // offsets below range from -8000 to 7984 on each axis, well inside it.
        dungeon.method_8621().method_11978(0.0, 0.0); dungeon.method_8621().method_11969(60000.0);
        Random rnd = new Random(pending.seed);

        // 1. Pick and load a spawn chunk
        int rx = (rnd.nextInt(1000) - 500) * 16;
        int rz = (rnd.nextInt(1000) - 500) * 16;
        dungeon.method_14178().method_12121(rx >> 4, rz >> 4, class_2806.field_12803, true);
        // findSafeSpawn searches 128 blocks around Y 80. A result below Y 60 is raised to Y 80 in
        // the same column.
        class_2338 spawnBase = findSafeSpawn(dungeon, new class_2338(rx, 80, rz), 128);
        if (spawnBase.method_10264() < 60) spawnBase = new class_2338(spawnBase.method_10263(), 80, spawnBase.method_10260());

        // 2. Build the structure and get the entry point
        class_2338 safeEntryPos;
        class_2338[] currentBounds = new class_2338[2];
        // With a fixed type the stored template name is built. Otherwise "custom" is passed, which
        // makes buildCustomNbtDungeon choose a random template. actualType also feeds the display
        // name and the wave entry.
        String actualType = pending.fixedType ? pending.type : "custom";
        if (pending.fixedType) safeEntryPos = buildStructureAndGetSpawn(dungeon, spawnBase, rnd, pending.type, pending.tier, currentBounds);
        else safeEntryPos = buildLargeStructureByType(dungeon, spawnBase, rnd, "custom", pending.tier, currentBounds);
        // Done after the structure is placed, so the entry point always has a 5x5 floor and open
        // space even if the template put blocks there.
        ensureSpawnArea(dungeon, safeEntryPos);

        // 3. Temporary protection effects while the area loads
        player.method_6092(new class_1293(class_1294.field_5907, 200, 255, false, false));
        player.method_6092(new class_1293(class_1294.field_5918, 200, 0, false, false));
        player.method_6092(new class_1293(class_1294.field_5924, 200, 2, false, false));
        player.method_6092(new class_1293(class_1294.field_5913, 300, 1, false, false));

        player.field_6017 = 0.0f;
        player.method_18800(0.0, 0.0, 0.0);

        // 4. Teleport, give items, set mode and time
        player.method_14251(dungeon, safeEntryPos.method_10263() + 0.5, safeEntryPos.method_10264() + 0.1, safeEntryPos.method_10260() + 0.5, player.method_36454(), player.method_36455());

        player.method_7270(new class_1799(class_1802.field_8634, 3));

        player.method_7336(class_1934.field_9216);
        dungeon.method_29199(18000L);

        player.method_7353(class_2561.method_43470("\u00a7d\u8fdb\u5165\u526f\u672c\u4e16\u754c\uff08" + getDungeonDisplayName(actualType) + " Lv." + pending.tier + "\uff09"), true);
        player.method_7353(class_2561.method_43470("\u00a7b\u5df2\u83b7\u5f97 10 \u79d2\u4f20\u9001\u4fdd\u62a4"), true);
        // buildCustomNbtDungeon leaves outBounds null when the template fails to load, and then no
        // wave is queued. spawnAt uses the dungeon's game time plus 40 ticks.
        if (currentBounds[0] != null && currentBounds[1] != null) PENDING_SPAWNS.put(player.method_5667(), new PendingDungeonSpawn(actualType, pending.tier, currentBounds[0], currentBounds[1], safeEntryPos, dungeon.method_8510() + 40L));
    }

    /**
     * Identifies an unidentified dungeon stone or raises an identified one by 1-3 tiers, consuming
     * one breakthrough stone unless the field_7477 ability flag is set. For a stack of several,
     * one stone is split off and upgraded alone, then inserted into the inventory or dropped if
     * that fails. The remaining stack keeps its old tag.
     */
    private static void handleBreakthroughDungeonStone(class_3222 player, class_1799 dungeonStone, class_1799 breakthroughStone) {
        class_2487 tag = dungeonStone.method_7948();
        String type = tag.method_10545("DungeonType") ? tag.method_10558("DungeonType") : "";
        int tier = tag.method_10550("DungeonLevel");
        boolean identified = !type.isEmpty();

        class_1799 toUpgrade = dungeonStone;
        // Split one stone off a stack and upgrade only that one
        if (dungeonStone.method_7947() > 1) {
            toUpgrade = dungeonStone.method_7971(1);
            // tag is reassigned to the split stone's tag here. This is why the final read further
            // down reports the upgraded stone, not the rest of the stack.
            tag = toUpgrade.method_7948();
            upgradeSingleDungeonStone(player.method_24515(), tag, identified, tier);
            if (!player.method_31548().method_7394(toUpgrade)) {
                player.method_7328(toUpgrade, false);
            }
        } else {
            upgradeSingleDungeonStone(player.method_24515(), tag, identified, tier);
        }

        if (!player.method_31549().field_7477) {
            breakthroughStone.method_7934(1);
        }

        int newTier = tag.method_10550("DungeonLevel");
        player.method_7353(class_2561.method_43470(identified ? "\u00a7a\u526f\u672c\u77f3\u5df2\u5347\u7ea7\u81f3 Lv." + newTier : "\u00a7a\u526f\u672c\u77f3\u5df2\u9274\u5b9a\uff1a\u968f\u673a Lv." + newTier), true);
    }

    /**
     * Rewrites DungeonType, DungeonTypeFixed and DungeonLevel in the given tag using an unseeded
     * Random. pos isn't read.
     */
    private static void upgradeSingleDungeonStone(class_2338 pos, class_2487 tag, boolean identified, int currentTier) {
        Random rnd = new Random();
        if (!identified) {
            String selectedStructure = CUSTOM_STRUCTURES.get(rnd.nextInt(CUSTOM_STRUCTURES.size()));
            tag.method_10582("DungeonType", selectedStructure);
            tag.method_10556("DungeonTypeFixed", true);
            float luck = rnd.nextFloat();
            float[] rates = ModConfig.DUNGEON_IDENTIFY_RATES;
            int level = 1;
            float cumulative = 0f;
            // Walks DUNGEON_IDENTIFY_RATES from the last index down, adding each rate to a running
            // sum. With rates {0.5, 0.3, 0.2}: luck 0.1 stops at index 2 for level 3, luck 0.35 at
            // index 1 for level 2, and luck 0.9 at index 0 for level 1. If the rates sum below 1
            // and luck exceeds the sum, level stays 1.
            for (int i = rates.length - 1; i >= 0; i--) {
                cumulative += rates[i];
                if (luck < cumulative) {
                    level = i + 1;
                    break;
                }
            }
            tag.method_10569("DungeonLevel", level);
        } else {
            // Identified stones gain 1-3 tiers
            if (currentTier < ModConfig.DUNGEON_MAX_TIER) {
                float roll = rnd.nextFloat();
                int plus = 0;
                if (roll < 0.6f) plus = 1; else if (roll < 0.9f) plus = 2; else plus = 3;
                tag.method_10569("DungeonLevel", Math.min(ModConfig.DUNGEON_MAX_TIER, currentTier + plus));
            }
        }
    }

    /**
     * Spreads mobs through a recorded structure. The area is split into 8x8 cells, each cell is
     * kept with a tier-based chance, four sample columns per cell are kept at 50% each, and every
     * standing spot found in a kept column gets one or two mobs.
     */
    private static void spawnDungeonWaveInside(class_3218 level, String type, int tier, class_2338 min, class_2338 max, class_2338 playerSpawn) {
        Random rnd = new Random(level.field_9229.method_43055());
        int minY = min.method_10264();
        int maxY = max.method_10264();

        // tier / 2 is integer division: tier 5 adds 2 * 0.05 = 0.10 and tier 9 adds 0.20. The
        // total is capped at 0.95.
        float baseChance = ModConfig.DUNGEON_SPAWN_CHANCE_BASE + (tier / 2 * 0.05f);
        if (baseChance > 0.95f) baseChance = 0.95f;

        int gridSize = 8;

        // Cells start at min and step by 8 while below max. Offsets 2 and 6 can pass max in the
        // last cell, which is why the sample columns are clamped into the bounds below.
        for (int x = min.method_10263(); x < max.method_10263(); x += gridSize) {
            for (int z = min.method_10260(); z < max.method_10260(); z += gridSize) {

                // 1. Grid chance
                if (rnd.nextFloat() > baseChance) continue;

                // 2. Four sample points per grid cell
                List<class_2338> samplePoints = new ArrayList<>();
                samplePoints.add(new class_2338(x + 2, 0, z + 2));
                samplePoints.add(new class_2338(x + 6, 0, z + 2));
                samplePoints.add(new class_2338(x + 2, 0, z + 6));
                samplePoints.add(new class_2338(x + 6, 0, z + 6));

                for (class_2338 sample : samplePoints) {
                    // 3. Point chance - 50%
                    if (rnd.nextFloat() > 0.5f) continue;

                    int centerX = Math.max(min.method_10263(), Math.min(max.method_10263(), sample.method_10263()));
                    int centerZ = Math.max(min.method_10260(), Math.min(max.method_10260(), sample.method_10260()));

                    // Find floors in this column
                    List<class_2338> validFloors = new ArrayList<>();
                    // Scans from minY + 1 to maxY - 2. A spot needs method_51367 true for the
                    // block under it and method_26215 true for the two blocks at it and above it.
                    for (int y = minY + 1; y < maxY - 1; y++) {
                        class_2338 check = new class_2338(centerX, y, centerZ);
                        if (level.method_8320(check.method_10074()).method_51367() &&
                                level.method_8320(check).method_26215() &&
                                level.method_8320(check.method_10084()).method_26215()) {

                            // Spots within 12 blocks of the entry point are skipped. After an
                            // accepted spot, y jumps by 3 more, so the next spot in the column is
                            // at least 4 blocks higher and one storey yields one spot.
                            if (playerSpawn != null && check.method_19771(playerSpawn, 12.0)) continue;
                            validFloors.add(check);
                            y += 3;
                        }
                    }

                    for (class_2338 pos : validFloors) {
                        // A second mob joins with chance 0.2 + 0.05 * tier, for example 0.4 at
                        // tier 4.
                        int groupSize = 1 + (rnd.nextFloat() < (0.2f + tier*0.05f) ? 1 : 0);

                        for(int g=0; g<groupSize; g++) {
                            // Extra group members are offset by -1..1 on x and z. If the offset
                            // spot can't be stood on, the mob goes back to the base spot.
                            class_2338 spawnPos = (g == 0) ? pos : pos.method_10069(rnd.nextInt(3)-1, 0, rnd.nextInt(3)-1);
                            if (g > 0 && (!level.method_8320(spawnPos.method_10074()).method_51367() || !level.method_8320(spawnPos).method_26215())) {
                                spawnPos = pos;
                            }


                            class_1299<?> typeToSpawn;
                            float r = rnd.nextFloat();

                            // The thresholds are cumulative because they are checked in order. At
                            // tier 9, r below 0.02 gives field_38095, below 0.12 field_6090, below
                            // 0.32 field_6145, below 0.48 field_6076, below 0.65 field_6105, and
                            // above that a coin flip. At tier 3 every mob is the coin flip.
                            if (tier > 7 && r < 0.02f) typeToSpawn = class_1299.field_38095;
                            else if (tier >= 8 && r < 0.12f) typeToSpawn = class_1299.field_6090;
                            else if (tier >= 5 && r < 0.32f) typeToSpawn = class_1299.field_6145;
                            else if (tier > 4 && r < 0.48f) typeToSpawn = class_1299.field_6076;
                            else if (tier > 3 && r < 0.65f) typeToSpawn = class_1299.field_6105;
                            else typeToSpawn = rnd.nextBoolean() ? class_1299.field_6051 : class_1299.field_6137;

                            try {
                                class_1297 e = typeToSpawn.method_5883(level);
                                if(e != null) {
                                    e.method_5808(spawnPos.method_10263()+0.5, spawnPos.method_10264() + 0.1, spawnPos.method_10260()+0.5, rnd.nextFloat()*360f, 0);
                                    if(e instanceof class_1308 m) {
                                        // The tag is added before method_8649, which lets the
                                        // dungeon's entity-add veto pass this mob. A
                                        // class_1802.field_8267 head item is equipped with drop
                                        // chance 0, and a failure for one mob is swallowed so the
                                        // rest still spawn.
                                        m.method_5780("TemplateMod_DungeonMob");
                                        m.method_5943(level, level.method_8404(spawnPos), class_3730.field_16467, null, null);
                                        class_1799 helmet = new class_1799(class_1802.field_8267);
                                        m.method_5673(class_1304.field_6169, helmet);
                                        m.method_5946(class_1304.field_6169, 0f);
                                    }
                                    level.method_8649(e);
                                }
                            } catch(Throwable ignored) {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Spawns min(12, 4 + tier) mobs, so 7 at tier 3 and 12 from tier 8 up. Each mob gets a random
     * offset of -12..12 from center, moved to a spot found by findSafeSpawn. Only class_1642 and
     * class_1613 mobs get the head item, and these mobs aren't tagged as TemplateMod_DungeonMob.
     */
    private static void spawnDungeonWaveNear(class_3218 level, class_2338 center, String type, int tier) {
        Random rnd = new Random(level.field_9229.method_43055()); int count = Math.min(12, 4 + tier);
        for (int i = 0; i < count; i++) {
            int dx = rnd.nextInt(25) - 12; int dz = rnd.nextInt(25) - 12; class_2338 pos = findSafeSpawn(level, center.method_10069(dx, 0, dz), 32);
            if (pos != null) {
                float r = rnd.nextFloat(); class_1299<?> typeToSpawn;
                if (tier >= 8 && r < 0.10f) typeToSpawn = class_1299.field_6090; else if (tier >= 5 && r < 0.30f) typeToSpawn = class_1299.field_6145; else typeToSpawn = rnd.nextBoolean() ? class_1299.field_6051 : class_1299.field_6137;
                try { class_1297 e = typeToSpawn.method_5883(level); if (e != null) { e.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, rnd.nextFloat() * 360f, 0); if ((e instanceof class_1642 || e instanceof class_1613) && e instanceof class_1308 m) { class_1799 helmet = new class_1799(class_1802.field_8267); m.method_5673(class_1304.field_6169, helmet); m.method_5946(class_1304.field_6169, 0.0f); } level.method_8649(e); } } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Samples columns every 8 blocks over a square of the given radius; radius 128 means 33 by 33
     * columns. Each column's chunk is requested and the field_13202 heightmap gives its top, and
     * the highest column passing isSafeBlock wins. With none, it falls back to the centre column,
     * building a sky platform there if the height is below method_8615, so the result is never
     * null.
     */
    private static class_2338 findSafeSpawn(class_3218 level, class_2338 near, int radius) {
        int bestY = Integer.MIN_VALUE; class_2338 best = null;
        for (int dx = -radius; dx <= radius; dx += 8) {
            for (int dz = -radius; dz <= radius; dz += 8) {
                int x = near.method_10263() + dx; int z = near.method_10260() + dz; level.method_8497(x >> 4, z >> 4);
                int y = level.method_8624(class_2902.class_2903.field_13202, x, z);
                if (y > level.method_31607()) { class_2338 pos = new class_2338(x, y - 1, z); if (isSafeBlock(level, pos) && y > bestY) { bestY = y; best = pos; } }
            }
        }
        if (best == null) { int x = near.method_10263(), z = near.method_10260(); level.method_8497(x >> 4, z >> 4); int y = level.method_8624(class_2902.class_2903.field_13202, x, z); if (y < level.method_8615()) { int fy = Math.max(level.method_8615() + 10, 80); class_2338 sky = new class_2338(x, fy, z); buildSkyPlatform(level, sky); return sky; } return new class_2338(x, y - 1, z); }
        return best;
    }

    /**
     * Rejects air, blocks with fluid, four specific blocks and the field_15503 tag. It then
     * requires two clear, fluid-free blocks above and method_51367 true for the ground.
     */
    private static boolean isSafeBlock(class_3218 level, class_2338 pos) {
        class_2680 ground = level.method_8320(pos);
        if (ground.method_26215()) return false; if (ground.method_26227().method_15771()) return false;
        if (ground.method_27852(class_2246.field_10029) || ground.method_27852(class_2246.field_10092) || ground.method_27852(class_2246.field_17350) || ground.method_26164(class_3481.field_15503)) return false;
        class_2338 head1 = pos.method_10084(); class_2338 head2 = head1.method_10084();
        if (!level.method_8320(head1).method_26215() || !level.method_8320(head2).method_26215()) return false;
        if (!level.method_8316(head1).method_15769() || !level.method_8316(head2).method_15769()) return false;
        return ground.method_51367();
    }

    /**
     * A 5x5 floor one block below center with three cleared layers above it. Two field_10336
     * blocks sit in opposite corners of the standing layer, replacing air there.
     */
    private static void buildSkyPlatform(class_3218 level, class_2338 center) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                level.method_8652(center.method_10069(dx, -1, dz), class_2246.field_10056.method_9564(), 3);
                level.method_8652(center.method_10069(dx, 0, dz), class_2246.field_10124.method_9564(), 3);
                level.method_8652(center.method_10069(dx, 1, dz), class_2246.field_10124.method_9564(), 3);
                level.method_8652(center.method_10069(dx, 2, dz), class_2246.field_10124.method_9564(), 3);
            }
        }
        level.method_8652(center.method_10069(2, 0, 2), class_2246.field_10336.method_9564(), 3);
        level.method_8652(center.method_10069(-2, 0, -2), class_2246.field_10336.method_9564(), 3);
    }

    /**
     * A 3x3 floor at center's own Y, with two field_10336 blocks one layer up at opposite corners.
     */
    private static void buildSmallPlatform(class_3218 level, class_2338 center) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.method_8652(center.method_10069(dx, 0, dz), class_2246.field_10056.method_9564(), 3);
            }
        }
        level.method_8652(center.method_10069(1, 1, 1), class_2246.field_10336.method_9564(), 3);
        level.method_8652(center.method_10069(-1, 1, -1), class_2246.field_10336.method_9564(), 3);
    }

    /**
     * Sends the player to the overworld spawn point, one block up, in field_9215 mode, and drops
     * any pending wave. Returns false only when the overworld lookup fails. The dungeon cleanup
     * check runs after the teleport call and leaves any PENDING_DUNGEON entry untouched.
     */
    public static boolean returnFromDungeon(class_3222 player) {
        class_3218 overworld = player.field_13995.method_3847(class_1937.field_25179);
        if (overworld != null) {
            PENDING_SPAWNS.remove(player.method_5667());
            class_2338 spawn = overworld.method_43126();

            player.method_14251(overworld, spawn.method_10263() + 0.5, spawn.method_10264() + 1, spawn.method_10260() + 0.5, player.method_36454(), player.method_36455());

            // Back to survival mode
            player.method_7336(class_1934.field_9215);

            player.method_7353(class_2561.method_43470("\u00a7a\u5df2\u8fd4\u56de\u4e3b\u4e16\u754c\u3002"), true);

            // Clean up the dungeon once nobody is left in it
            class_3218 dungeon = player.field_13995.method_3847(DUNGEON_LEVEL_KEY);
            if (dungeon != null && dungeon.method_18456().isEmpty()) cleanupDungeonStructures(dungeon);

            return true;
        }
        return false;
    }
    /**
     * Convenience overload: null type picks a random template, tier 1, and the bounds go into a
     * throwaway array.
     */
    private static class_2338 buildStructureAndGetSpawn(class_3218 level, class_2338 ground, Random rnd) { return buildStructureAndGetSpawn(level, ground, rnd, null, 1, new class_2338[2]); }
    /**
     * Delegates to buildCustomNbtDungeon. rnd isn't passed on, so all randomness comes from the
     * level's own random.
     */
    private static class_2338 buildStructureAndGetSpawn(class_3218 level, class_2338 ground, Random rnd, String dungeonType, int tier, class_2338[] outBounds) {
        return buildCustomNbtDungeon(level, ground, tier, outBounds, dungeonType);
    }
    /**
     * Loads a structure template from the level's manager and places it one block above ground,
     * then records its bounds. It then scans every block in the template volume to find the spawn
     * marker and fill chests, and adds extra chests. It returns the block above the last marker
     * found, or a fallback point inside the structure.
     */
    private static class_2338 buildCustomNbtDungeon(class_3218 level, class_2338 ground, int tier, class_2338[] outBounds, String forcedType) {
        class_3485 manager = level.method_14183();

        // 1. A concrete forced type is used as the template name, otherwise a random one
        String structureName = (forcedType != null && !forcedType.isEmpty() && !forcedType.equals("custom") && !forcedType.equals("random"))
                ? forcedType
                : CUSTOM_STRUCTURES.get(level.method_8409().method_43048(CUSTOM_STRUCTURES.size()));

        // 2. Load the template
        Optional<class_3499> template = manager.method_15094(new class_2960(MOD_ID, structureName));

        if (template.isPresent()) {
            class_2338 pos = ground.method_10084();
            class_3492 settings = new class_3492()
                    .method_15133(false);
            // method_15133(false) is the only setting changed before placement. The final argument
            // 2 is the block update flag also used by fillRect.
            template.get().method_15172(level, pos, pos, settings, level.method_8409(), 2);

            class_2382 size = template.get().method_15160();
            recordArea(pos, size.method_10263(), size.method_10264(), size.method_10260(), outBounds);

            // 4. Find the spawn marker and fill chests
            class_2338 foundSpawn = null;
            for (int x = 0; x < size.method_10263(); x++) {
                for (int y = 0; y < size.method_10264(); y++) {
                    for(int z = 0; z < size.method_10260(); z++) {
                        class_2338 checkPos = pos.method_10069(x, y, z);
                        var state = level.method_8320(checkPos);
                        // Every field_10465 block found is replaced with field_10124 and
                        // foundSpawn moves above it, so with several markers the last one in x, y,
                        // z scan order wins. Chests that came with the template are filled in
                        // sparse mode.
                        if (state.method_27852(class_2246.field_10465)) {
                            level.method_8652(checkPos, class_2246.field_10124.method_9564(), 2);
                            foundSpawn = checkPos.method_10084();
                        }else if (state.method_27852(class_2246.field_10034)) {
                            populateDenseLoot(level, checkPos, tier, level.method_8409(), true);
                        }
                    }
                }
            }

            // 5. Extra chests
            injectExtraChestsToStructure(level, pos, size, tier, level.method_8409());
            // Extra chests are filled in dense mode. Without a marker the entry is the centre of
            // the base, a quarter of the height up: a 40x20x30 template gives offset (20, 5, 15).
            if (foundSpawn != null) return foundSpawn; else return pos.method_10069(size.method_10263()/2, Math.max(1, size.method_10264()/4), size.method_10260()/2);
        }
        // On a missing template only an error is printed. outBounds stays unset, so the caller
        // queues no wave, and the player still arrives one block above ground.
        System.err.println("CRITICAL: \u65e0\u6cd5\u52a0\u8f7d\u5730\u7262\u6a21\u677f [" + structureName + "]! \u8bf7\u786e\u4fdd\u6587\u4ef6\u4f4d\u4e8e: data/puyu/structures/" + structureName + ".nbt");
        return ground.method_10084();
    }
    /**
     * Adds 30 + min(20, (volume - 4000) / 1800) + 0..4 chests, capped at 50. A 40x20x30 template
     * has volume 24000, giving 30 + 11 plus 0..4 extra. Each chest gets up to 50 random tries at a
     * spot where method_22348 is false, both it and the block above are air, and the block below
     * is solid; a chest whose tries all fail is skipped.
     */
    private static void injectExtraChestsToStructure(class_3218 level, class_2338 origin, class_2382 size, int tier, class_5819 rnd) {
        long volume = (long) size.method_10263() * size.method_10264() * size.method_10260();
        int chestCount = 30 + (int) Math.min(20L, Math.max(0L, (volume - 4000L) / 1800L));
        chestCount += rnd.method_43048(5);
        if (chestCount > 50) chestCount = 50;
        for (int i = 0; i < chestCount; i++) {
            for (int attempt = 0; attempt < 50; attempt++) {
                // ry is kept between 1 and height - 3, so chests avoid the base layer and have
                // headroom. For a height of 3 or less, the max with 1 forces row 1.
                int rx = rnd.method_43048(size.method_10263()); int ry = Math.max(1, Math.min(size.method_10264() - 3, rnd.method_43048(size.method_10264()))); int rz = rnd.method_43048(size.method_10260());
                class_2338 checkPos = origin.method_10069(rx, ry, rz);
                if (!level.method_22348(checkPos)) {
                    if (level.method_8320(checkPos).method_26215() && level.method_8320(checkPos.method_10084()).method_26215() && level.method_8320(checkPos.method_10074()).method_51367()) {
                        level.method_8652(checkPos, class_2246.field_10034.method_9564(), 2);
                        populateDenseLoot(level, checkPos, tier, rnd, false);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Serves both modes. Sparse, for template chests, thins the vanilla loot and adds no
     * guaranteed mod items. Dense, for injected chests, adds upgrade stones, chance-based mod
     * items and more filler. In both modes upgradable items get a random reinforcement level and
     * random refining.
     */
    private static void populateDenseLoot(class_3218 level, class_2338 pos, int tier, class_5819 rnd, boolean isSparse) {
        class_2586 be = level.method_8321(pos);
        if (be instanceof class_2595 chest) {
            // The chest is cleared with method_5448 before the loot table fills it, so template
            // contents never mix in.
            chest.method_5448();
            // 1. Base loot table by tier
            class_2960 lootTableId;
            // Tier bands: 1-3, 4-6, 7-8, and 9 and above each pick their own vanilla table.
            if (tier <= 3) lootTableId = class_39.field_842;
            else if (tier <= 6) lootTableId = class_39.field_472;
            else if (tier <= 8) lootTableId = class_39.field_24046;
            else lootTableId = class_39.field_274;

            class_52 lootTable = level.method_8503().method_3857().getLootTable(lootTableId);
            class_8567 params = new class_8567.class_8568(level)
                    .method_51874(class_181.field_24424, class_243.method_24953(pos))
                    .method_51875(class_173.field_1179);
            lootTable.method_329(chest, params, rnd.method_43055());

            // In sparse mode a filled slot is emptied when its roll is above 0.3, so about 30% of
            // the base loot stays.
            if (isSparse) {
                for (int i = 0; i < chest.method_5439(); i++) {
                    if (!chest.method_5438(i).method_7960() && rnd.method_43057() > 0.3f) chest.method_5447(i, class_1799.field_8037);
                }
            }

            // 2. Upgrade the upgradable base loot
            int containerSize = chest.method_5439();
            // Levels are drawn from 1..tier*2: tier 5 gives 1..10 before applyModStatsToLoot
            // applies its per-type caps.
            int maxUpgrade = Math.max(1, tier * 2);
            for (int i = 0; i < containerSize; i++) {
                class_1799 stack = chest.method_5438(i);
                if (!stack.method_7960() && isUpgradable(stack)) {
                    int finalUpgrade = 1 + rnd.method_43048(maxUpgrade);
                    applyModStatsToLoot(stack, finalUpgrade, rnd);
                }
            }

            // 3. Mod loot
            int currentItemCount = 0;
            for (int i = 0; i < containerSize; i++) { if (!chest.method_5438(i).method_7960()) currentItemCount++; }

            // Sparse chests get no guaranteed mod items
            if (!isSparse) {
                class_1799 stones = new class_1799(ModItems.WEAPON_UPGRADE_STONE.get(), 1 + rnd.method_43048(3));
                int stoneSlot = rnd.method_43048(containerSize);
                // Slot search wraps from a random start. If every slot is full, the stones are not
                // placed and currentItemCount isn't raised; the later optional items use the same
                // search.
                for(int i=0; i<containerSize; i++) { int idx = (stoneSlot + i) % containerSize; if (chest.method_5438(idx).method_7960()) { chest.method_5447(idx, stones); currentItemCount++; break; } }

                // Golden stone: 15% base, +1% per tier
                float goldenStoneChance = 0.15f + ((tier - 1) * 0.01f);
                if (rnd.method_43057() < goldenStoneChance) {
                    class_1799 goldenStone = new class_1799(ModItems.GOLDEN_STONE.get(), 1);
                    int gsSlot = rnd.method_43048(containerSize);
                    for(int i=0; i<containerSize; i++) {
                        int idx = (gsSlot + i) % containerSize;
                        if (chest.method_5438(idx).method_7960()) { chest.method_5447(idx, goldenStone); currentItemCount++; break; }
                    }
                }

                // Loot box: 25%
                if (rnd.method_43057() < 0.25f) {
                    class_1799 lootBox = new class_1799(ModItems.LOOT_BOX.get(), 1);
                    int lbSlot = rnd.method_43048(containerSize);
                    for(int i=0; i<containerSize; i++) {
                        int idx = (lbSlot + i) % containerSize;
                        if (chest.method_5438(idx).method_7960()) { chest.method_5447(idx, lootBox); currentItemCount++; break; }
                    }
                }
                // 4. Yuban slabs from tier 6
                if (tier >= 6) {
                    // 1% at tier 6, rising 0.5% per tier to 3% at tier 10. The slab is one of
                    // twenty items picked uniformly.
                    float yubanChance = 0.01f + ((tier - 6) * 0.005f);
                    if (rnd.method_43057() < yubanChance) {
                        List<class_1792> pool = Arrays.asList(
                                ModItems.YUBAN1.get(), ModItems.YUBAN2.get(), ModItems.YUBAN3.get(),
                                ModItems.YUBAN4.get(), ModItems.YUBAN5.get(), ModItems.YUBAN6.get(),
                                ModItems.YUBAN7.get(), ModItems.YUBAN8.get(), ModItems.YUBAN9.get(),
                                ModItems.YUBAN10.get(), ModItems.YUBAN11.get(), ModItems.YUBAN12.get(),ModItems.YUBAN13.get(),
                                ModItems.YUBAN14.get(), ModItems.YUBAN15.get(), ModItems.YUBAN16.get(),ModItems.YUBAN17.get(),
                                ModItems.YUBAN18.get(), ModItems.YUBAN19.get(), ModItems.YUBAN20.get()
                        );
                        class_1799 slab = new class_1799(pool.get(rnd.method_43048(pool.size())));
                        int sSlot = rnd.method_43048(containerSize);
                        for(int i=0; i<containerSize; i++) {
                            int idx = (sSlot + i) % containerSize;
                            if (chest.method_5438(idx).method_7960()) { chest.method_5447(idx, slab); currentItemCount++; break; }
                        }
                    }
                }

                // 5. Special weapons from tier 8
                if (tier >= 8) {
                    // 1% at tier 8 and 3% at tier 10, split evenly between the two weapons.
                    float weaponChance = 0.01f + ((tier - 8) * 0.01f);
                    if (rnd.method_43057() < weaponChance) {
                        class_1792 w = rnd.method_43056() ? ModItems.HANSHUANG_BAIYE.get() : ModItems.MINGYAN_FENXIN.get();
                        class_1799 weapon = new class_1799(w, 1);
                        int wSlot = rnd.method_43048(containerSize);
                        for(int i=0; i<containerSize; i++) {
                            int idx = (wSlot + i) % containerSize;
                            if (chest.method_5438(idx).method_7960()) { chest.method_5447(idx, weapon); currentItemCount++; break; }
                        }
                    }
                }
            }

            // 6. Fill up to the target item count
            int targetItemCount = isSparse ? (int)(containerSize * 0.15) : (int)(containerSize * 0.50);

            int attempts = 0;
            // At most 50 tries. A random slot that is already full wastes a try, and
            // rollModSpecificLoot may return an empty stack, so a chest can end below its target.
            // Mod loot is picked 40% of the time when dense and 8% when sparse.
            while (currentItemCount < targetItemCount && attempts < 50) {
                attempts++;
                int slot = rnd.method_43048(containerSize);
                if (chest.method_5438(slot).method_7960()) {
                    float modLootChance = isSparse ? 0.08f : 0.40f;
                    class_1799 extraLoot;
                    if (rnd.method_43057() < modLootChance) {
                        extraLoot = rollModSpecificLoot(tier, rnd);
                    } else {
                        extraLoot = rollRichVanillaLoot(tier, rnd);
                    }
                    if (!extraLoot.method_7960()) {
                        if (isUpgradable(extraLoot)) {
                            int finalUpgrade = 1 + rnd.method_43048(maxUpgrade);
                            applyModStatsToLoot(extraLoot, finalUpgrade, rnd);
                        }
                        chest.method_5447(slot, extraLoot);
                        currentItemCount++;
                    }
                }
            }
        }
    }
    /**
     * Caps the level per type: weapons 20, class_1738 at 6, class_1766 at 30, others uncapped. It
     * then writes the level, renames and applies random refining. Unlike
     * performReinforcementUpgrade, it doesn't copy default attribute modifiers into the tag.
     */
    private static void applyModStatsToLoot(class_1799 stack, int upgradeLevel, class_5819 rand) {
        if (stack.method_7960() || upgradeLevel <= 0) return;
        int finalLevel = upgradeLevel;
        if (isUpgradableWeapon(stack)) finalLevel = Math.min(upgradeLevel, 20);
        else if (stack.method_7909() instanceof class_1738) finalLevel = Math.min(upgradeLevel, 6);
        else if (stack.method_7909() instanceof class_1766) finalLevel = Math.min(upgradeLevel, 30);
        class_2487 tag = stack.method_7948(); tag.method_10569("EmeraldUpgradeLevel", finalLevel); updateItemName(stack, tag, finalLevel);
        RefiningHandler.applyRandomRefining(stack, rand);
    }
    /**
     * Ten equally likely outcomes from a roll of 0..9. Roll 4 gives an enchanted book at level 10
     * + 5 * tier, and the rest are fixed items with random counts.
     */
    private static class_1799 rollRichVanillaLoot(int tier, class_5819 rnd) {
        int roll = rnd.method_43048(10);
        switch (roll) {
            case 0: return new class_1799(class_1802.field_8477, 1 + rnd.method_43048(3));
            case 1: return new class_1799(class_1802.field_8695, 2 + rnd.method_43048(6));
            case 2: return new class_1799(class_1802.field_8620, 4 + rnd.method_43048(8));
            case 3: return new class_1799(class_1802.field_8463);
            case 4: return createRandomEnchantedBook(rnd, 10 + tier * 5);
            case 5: return new class_1799(class_1802.field_8687, 2 + rnd.method_43048(4));
            case 6: return new class_1799(class_1802.field_8287, 3 + rnd.method_43048(5));
            case 7: return new class_1799(class_1802.field_8634, 1 + rnd.method_43048(2));
            case 8: return new class_1799(class_1802.field_8281, 2 + rnd.method_43048(4));
            default: return new class_1799(class_1802.field_8107, 8 + rnd.method_43048(16));
        }
    }
    private static class_1799 createRandomEnchantedBook(class_5819 rnd, int level) {
        // The level used is the larger of the given level and a random 20..30: at tier 5 that is
        // max(35, 20..30) = 35.
        class_1799 baseBook = new class_1799(class_1802.field_8529); int finalLevel = Math.max(level, 20 + rnd.method_43048(11)); List<class_1889> list = class_1890.method_8230(rnd, baseBook, finalLevel, true);
        // An empty result is retried once at level 30.
        if (list.isEmpty()) list = class_1890.method_8230(rnd, baseBook, 30, true);
        class_1799 enchantedBook = new class_1799(class_1802.field_8598);
        // If both tries return nothing, one registered enchantment is picked at random level
        // 1..max. With an empty registry the result is a plain field_8529 stack, not an enchanted
        // book.
        if (list.isEmpty()) { List<class_1887> enchantments = class_7923.field_41176.method_10220().toList(); if (!enchantments.isEmpty()) { class_1887 ench = enchantments.get(rnd.method_43048(enchantments.size())); int l = 1 + rnd.method_43048(ench.method_8183()); class_1772.method_7807(enchantedBook, new class_1889(ench, l)); return enchantedBook; } return new class_1799(class_1802.field_8529); }
        for (class_1889 inst : list) { class_1772.method_7807(enchantedBook, inst); }
        return enchantedBook;
    }
    /**
     * Every type goes to buildCustomNbtDungeon, and rnd isn't passed on. "custom" there means a
     * random template.
     */
    private static class_2338 buildLargeStructureByType(class_3218 level, class_2338 ground, Random rnd, String type, int tier, class_2338[] outBounds) {
        // All types are loaded from NBT templates
        return buildCustomNbtDungeon(level, ground, tier, outBounds, type);
    }

    /**
     * Builds a solid block of wallBlock, grid cells of 9 with 2-block walls, then carves and
     * decorates each room and cuts doorways. The grid is 9..12 cells, so the side is gridSize * 11
     * + 2: 101 for 9 and 134 for 12. The entry is the centre of cell (0,0), one block above the
     * floor.
     */
    private static class_2338 buildThemedRoguelikeDungeon(class_3218 level, class_2338 ground, Random rnd, String theme, int tier, class_2338[] outBounds) {
        int gridSize = 9 + rnd.nextInt(4);
        int cellSize = 9;
        int wallSize = 2;
        int totalSize = (gridSize * (cellSize + wallSize)) + wallSize;
        int height = 8;
        class_2338 o = ground.method_10084();

        // 1. Generate the maze layout
        int[][] maze = new int[gridSize][gridSize];
        boolean[][] visited = new boolean[gridSize][gridSize];
        // The depth-first walk from (0,0) visits every cell of the connected grid and marks each
        // one 1. As a result every cell is carved, and every cell opens to its west and north
        // neighbours.
        generateMazeRecursive(maze, visited, 0, 0, rnd, gridSize);

        // 2. Theme palette
        class_2680 wallBlock;
        class_2680 floorBlock;
        class_2680 accentBlock;
        switch (theme) {
            case "deep":
                wallBlock = class_2246.field_28900.method_9564();
                floorBlock = class_2246.field_37568.method_9564();
                accentBlock = class_2246.field_38420.method_9564();
                break;
            case "frozen":
                wallBlock = class_2246.field_10225.method_9564();
                floorBlock = class_2246.field_10491.method_9564();
                accentBlock = class_2246.field_10384.method_9564();
                break;
            case "temple":
                wallBlock = class_2246.field_10361.method_9564();
                floorBlock = class_2246.field_10292.method_9564();
                accentBlock = class_2246.field_10344.method_9564();
                break;
            case "bastion":
                wallBlock = class_2246.field_23874.method_9564();
                floorBlock = class_2246.field_22423.method_9564();
                accentBlock = class_2246.field_23880.method_9564();
                break;
            default: // Common
                wallBlock = class_2246.field_10056.method_9564();
                floorBlock = class_2246.field_10056.method_9564();
                accentBlock = class_2246.field_28900.method_9564();
                break;
        }

        // 3. Fill the whole volume
        fillRect(level, o, 0, 0, 0, totalSize - 1, height - 1, totalSize - 1, wallBlock);

        // 4. Carve out rooms
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                int sx = wallSize + i * (cellSize + wallSize);
                int sz = wallSize + j * (cellSize + wallSize);

                if (maze[i][j] > 0) {
                    fillRect(level, o, sx, 1, sz, sx + cellSize - 1, height - 2, sz + cellSize - 1, class_2246.field_10124.method_9564());
                    fillRect(level, o, sx, 0, sz, sx + cellSize - 1, 0, sz + cellSize - 1, floorBlock);

                    // 15% treasure room, 15% challenge room, 70% themed room
                    int roomTypeRoll = rnd.nextInt(100);
                    if (roomTypeRoll < 15) {
                        decorateTreasureRoom(level, o.method_10069(sx, 0, sz), cellSize, height, rnd, tier, theme, accentBlock);
                    } else if (roomTypeRoll < 30) {
                        decorateChallengeRoom(level, o.method_10069(sx, 0, sz), cellSize, height, rnd, tier, theme, accentBlock);
                    } else {
                        decorateThemedRoom(level, o.method_10069(sx, 0, sz), cellSize, height, rnd, tier, theme, accentBlock);
                    }

                    // Doorways to neighbouring rooms
                    if (i > 0 && maze[i-1][j] > 0) {
                        // The doorway runs through the 2-block wall at cell offsets 3..5 (cellSize
                        // / 2 is 4), so it is 3 wide and 3 tall from y 1 to 3. Two accent blocks
                        // then go at the top corners.
                        fillRect(level, o, sx - wallSize, 1, sz + cellSize/2 - 1, sx - 1, 3, sz + cellSize/2 + 1, class_2246.field_10124.method_9564());
                        level.method_8652(o.method_10069(sx-1, 3, sz+cellSize/2-1), accentBlock, 2);
                        level.method_8652(o.method_10069(sx-1, 3, sz+cellSize/2+1), accentBlock, 2);
                    }
                    if (j > 0 && maze[i][j-1] > 0) {
                        fillRect(level, o, sx + cellSize/2 - 1, 1, sz - wallSize, sx + cellSize/2 + 1, 3, sz - 1, class_2246.field_10124.method_9564());
                        level.method_8652(o.method_10069(sx+cellSize/2-1, 3, sz-1), accentBlock, 2);
                        level.method_8652(o.method_10069(sx+cellSize/2+1, 3, sz-1), accentBlock, 2);
                    }
                }
            }
        }

        recordArea(o, totalSize, height, totalSize, outBounds);
        return o.method_10069(wallSize + cellSize/2, 1, wallSize + cellSize/2);
    }

    /**
     * The inner 7x7 floor becomes field_10205, with a 3x3 accent pedestal in the middle. A chest
     * two tiers above the dungeon tier sits on top, and a field_10455 goes in each corner.
     */
    private static void decorateTreasureRoom(class_3218 level, class_2338 roomOrigin, int size, int h, Random rnd, int tier, String theme, class_2680 accent) {
        fillRect(level, roomOrigin, 1, 0, 1, size - 2, 0, size - 2, class_2246.field_10205.method_9564());
        fillRect(level, roomOrigin, size/2 - 1, 1, size/2 - 1, size/2 + 1, 1, size/2 + 1, accent);
        placeLootChest(level, roomOrigin.method_10069(size/2, 2, size/2), tier + 2, level.method_8409());
        level.method_8652(roomOrigin.method_10069(1,1,1), class_2246.field_10455.method_9564(), 2);
        level.method_8652(roomOrigin.method_10069(size-2,1,1), class_2246.field_10455.method_9564(), 2);
        level.method_8652(roomOrigin.method_10069(1,1,size-2), class_2246.field_10455.method_9564(), 2);
        level.method_8652(roomOrigin.method_10069(size-2,1,size-2), class_2246.field_10455.method_9564(), 2);
    }

    /**
     * Places a spawner at the room centre. Above tier 5 it uses field_6076, otherwise a coin flip
     * between two types. Each of two corner chests appears with 50% chance.
     */
    private static void decorateChallengeRoom(class_3218 level, class_2338 roomOrigin, int size, int h, Random rnd, int tier, String theme, class_2680 accent) {
        class_2338 spawnerPos = roomOrigin.method_10069(size/2, 1, size/2);
        level.method_8652(spawnerPos, class_2246.field_10260.method_9564(), 2);
        if (level.method_8321(spawnerPos) instanceof class_2636 spawner) {
            class_1299<?> type = tier > 5 ? class_1299.field_6076 :
                    (rnd.nextBoolean() ? class_1299.field_6051 : class_1299.field_6137);
            spawner.method_11390().method_8274(type, level, level.method_8409(), spawnerPos);
        }
        if (rnd.nextBoolean()) placeLootChest(level, roomOrigin.method_10069(1, 1, 1), tier, level.method_8409());
        if (rnd.nextBoolean()) placeLootChest(level, roomOrigin.method_10069(size-2, 1, size-2), tier, level.method_8409());
    }

    /**
     * type is 0..14, but only 0..2 place anything in the theme switch, so 3 of 15 rooms get a
     * theme piece. advType cases 0-4 place fixed props, and 5-9 place a chest 30% of the time,
     * about 15% of themed rooms. 20% of rooms also get one field_10343 block at a random spot just
     * under the ceiling.
     */
    private static void decorateThemedRoom(class_3218 level, class_2338 roomOrigin, int size, int h, Random rnd, int tier, String theme, class_2680 accent) {
        int type = rnd.nextInt(15);

        if (rnd.nextFloat() < 0.2f) {
            level.method_8652(roomOrigin.method_10069(rnd.nextInt(size), h-2, rnd.nextInt(size)), class_2246.field_10343.method_9564(), 2);
        }

        if (type < 8) {
            switch (theme) {
                case "deep":
                    if (type == 0) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_37571.method_9564(), 2);
                    else if (type == 1) fillRect(level, roomOrigin, size/2-1, 1, size/2-1, size/2+1, 1, size/2+1, class_2246.field_37570.method_9564());
                    else if (type == 2) fillRect(level, roomOrigin, 2, 1, 2, size-3, 1, size-3, class_2246.field_10166.method_9564());
                    break;
                case "frozen":
                    if (type == 0) fillRect(level, roomOrigin, size/2-1, 1, size/2-1, size/2+1, 3, size/2+1, class_2246.field_10384.method_9564());
                    else if (type == 1) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_10477.method_9564(), 2);
                    else if (type == 2) fillRect(level, roomOrigin, size/2, 1, size/2, size/2, 3, size/2, class_2246.field_10225.method_9564());
                    break;
                case "temple":
                    if (type == 0) fillRect(level, roomOrigin, 2, 1, 2, size-3, 1, size-3, class_2246.field_10102.method_9564());
                    else if (type == 1) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_42728.method_9564(), 2);
                    else if (type == 2) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_10495.method_9564(), 2);
                    break;
                case "bastion":
                    if (type == 0) fillRect(level, roomOrigin, size/2-1, 0, size/2-1, size/2+1, 0, size/2+1, class_2246.field_10164.method_9564());
                    else if (type == 1) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_10205.method_9564(), 2);
                    else if (type == 2) fillRect(level, roomOrigin, size/2, 0, size/2, size/2, h-2, size/2, class_2246.field_10092.method_9564());
                    break;
                default: break;
            }
        }

        // Additional decoration, chosen from ten variants
        int advType = rnd.nextInt(10);
        switch (advType) {
            case 0:
                fillRect(level, roomOrigin, size/2-1, 1, size/2-1, size/2+1, 1, size/2+1, accent);
                level.method_8652(roomOrigin.method_10069(size/2, 2, size/2), class_2246.field_10485.method_9564(), 2);
                break;
            case 1:
                fillRect(level, roomOrigin, 1, 1, 1, size-2, 3, 1, class_2246.field_10576.method_9564());
                level.method_8652(roomOrigin.method_10069(size/2, 1, 2), class_2246.field_10481.method_9564(), 2);
                break;
            case 2:
                level.method_8652(roomOrigin.method_10069(size/2, 1, size-2), class_2246.field_10159.method_9564(), 2);
                fillRect(level, roomOrigin, size/2, 1, 1, size/2, 1, size-3, class_2246.field_10536.method_9564());
                break;
            case 3:
                level.method_8652(roomOrigin.method_10069(2, 1, 2), class_2246.field_10333.method_9564(), 2);
                level.method_8652(roomOrigin.method_10069(2, 1, 3), class_2246.field_10593.method_9564(), 2);
                break;
            case 4:
                fillRect(level, roomOrigin, 1, 1, 1, 1, 3, size-2, class_2246.field_10504.method_9564());
                fillRect(level, roomOrigin, size-2, 1, 1, size-2, 3, size-2, class_2246.field_10504.method_9564());
                break;
            default:
                if (rnd.nextFloat() < 0.3f) placeLootChest(level, roomOrigin.method_10069(size/2, 1, size/2), tier, level.method_8409());
                break;
        }

        // Ceiling light
        class_2680 light = (theme.equals("bastion") || theme.equals("deep")) ? class_2246.field_22110.method_9564() : class_2246.field_16541.method_9564();
        level.method_8652(roomOrigin.method_10069(size/2, h-2, size/2), light, 2);
    }

    /**
     * Returns the name text used in the entry message. Each template key, each theme key, "custom"
     * and "random" has its own text, and any other key gets the default.
     */
    public static String getDungeonDisplayName(String type) {
        return switch (type) {
            case "111" -> "westlibrary\uff08\u897f\u65b9\u56fe\u4e66\u9986\uff09";
            case "222" -> "victoria hospital\uff08\u7ef4\u591a\u5229\u4e9a\u533b\u9662\uff09";
            case "333" -> "spainplaza\uff08\u897f\u73ed\u7259\u5e7f\u573a\uff09";
            case "444" -> "dangerous viper\uff08\u5371\u9669\u8770\u86c7\u53f7\uff09";
            case "555" -> "sky palace\uff08\u5929\u7a7a\u5bab\u6bbf\uff09";
            case "666" -> "villaarea\uff08\u522b\u5885\u533a\uff09";
            case "cherrycastle" -> "cherrycastle\uff08\u6a31\u82b1\u57ce\u5821\uff09";
            case "europevilla" -> "europevilla\uff08\u6b27\u5f0f\u522b\u5885\uff09";
            case "pirateship" -> "pirateship\uff08\u6d77\u76d7\u8239\uff09";

            case "deep" -> "\u6df1\u6e0a\u7ade\u6280\u573a";

            case "frozen" -> "\u51b0\u51bb\u5821\u5792";
            case "temple" -> "\u8fdc\u53e4\u795e\u5e99";
            case "bastion" -> "\u6b8b\u5f71\u5821\u5792";
            case "custom" -> "\u81ea\u5b9a\u4e49\u5efa\u7b51\u5730\u7262";
            case "random" -> "\u672a\u9274\u5b9a";
            default -> "\u5927\u578b\u8ff7\u5bab";
        };
    }
    /**
     * Lays a 5x5 floor under center and clears five layers above it. It also sets field_9987 at
     * absolute Y 0 under every column, whatever center's height.
     */
    private static void ensureSpawnArea(class_3218 level, class_2338 center) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                level.method_8652(center.method_10069(dx, -1, dz), class_2246.field_10056.method_9564(), 2);
                for (int dy = 0; dy <= 4; dy++) {
                    level.method_8652(center.method_10069(dx, dy, dz), class_2246.field_10124.method_9564(), 2);
                }
                level.method_8652(new class_2338(center.method_10263() + dx, 0, center.method_10260() + dz), class_2246.field_9987.method_9564(), 2);
            }
        }
    }
    /**
     * Stone hut of 7..9 by 7..9, with height 5..6. The wall block is one of two, replaced 30% of
     * the time by a third, and there is a 3-wide, 2-tall opening in the front wall at z 0. Returns
     * the interior centre one block above the floor, and places a chest half the time.
     */
    private static class_2338 buildStoneHut(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 7 + level.field_9229.method_43048(3); int d = 7 + level.field_9229.method_43048(3); int h = 5 + level.field_9229.method_43048(2);
        class_2338 o = ground.method_10084(); class_2680 wall = level.field_9229.method_43056() ? class_2246.field_10056.method_9564() : class_2246.field_10065.method_9564(); if (level.field_9229.method_43057() < 0.3f) wall = class_2246.field_10416.method_9564();
        hollowBox(level, o, w, h, d, wall, wall, class_2246.field_10093.method_9564(), outBounds);
        fillRect(level, o, w / 2 - 1, 1, 0, w / 2 + 1, 2, 0, class_2246.field_10124.method_9564()); fillRect(level, o, 1, 2, d - 1, w - 2, 3, d - 1, class_2246.field_10285.method_9564()); lightInterior(level, o, w, h, d);
        if (level.field_9229.method_43056()) { level.method_8652(o.method_10069(1, 1, d - 2), class_2246.field_9980.method_9564(), 2); level.method_8652(o.method_10069(1, 1, d - 3), class_2246.field_10181.method_9564(), 2); }
        if (level.field_9229.method_43057() < 0.5f) { placeLootChest(level, o.method_10069(w - 2, 1, d - 2), 1, level.field_9229); }
        return o.method_10069(w / 2, 1, d / 2);
    }
    /**
     * Wood cabin with the log type matched to the plank wall chosen and logs down all four
     * corners. It has a 1-wide front opening and returns a point two blocks in from the front.
     */
    private static class_2338 buildWoodCabin(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 7 + level.field_9229.method_43048(3); int d = 7 + level.field_9229.method_43048(3); int h = 5; class_2338 o = ground.method_10084();
        class_2680 wall = level.field_9229.method_43056() ? class_2246.field_9975.method_9564() : class_2246.field_10075.method_9564(); class_2680 log = wall.method_27852(class_2246.field_9975) ? class_2246.field_10037.method_9564() : class_2246.field_10010.method_9564();
        hollowBox(level, o, w, h, d, wall, wall, class_2246.field_10558.method_9564(), outBounds);
        for (int x : new int[]{0, w - 1}) for (int z : new int[]{0, d - 1}) { fillRect(level, o, x, 1, z, x, h - 2, z, log); }
        fillRect(level, o, w / 2, 1, 0, w / 2, 2, 0, class_2246.field_10124.method_9564()); fillRect(level, o, 1, 2, d - 1, w - 2, 2, d - 1, class_2246.field_10285.method_9564()); lightInterior(level, o, w, h, d);
        level.method_8652(o.method_10069(w - 2, 1, 1), class_2246.field_10069.method_9564(), 2);
        if (level.field_9229.method_43057() < 0.5f) { placeLootChest(level, o.method_10069(w - 2, 1, d - 2), 1, level.field_9229); }
        return o.method_10069(w / 2, 1, 2);
    }
    /**
     * Fixed 9x9 bunker of height 4..5 with a single-column front opening. Returns (4, 1, 2).
     */
    private static class_2338 buildCobbleBunker(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 9, d = 9, h = 4 + level.field_9229.method_43048(2); class_2338 o = ground.method_10084();
        hollowBox(level, o, w, h, d, class_2246.field_10445.method_9564(), class_2246.field_10445.method_9564(), class_2246.field_10340.method_9564(), outBounds);
        fillRect(level, o, 4, 1, 0, 4, 2, 0, class_2246.field_10124.method_9564()); fillRect(level, o, 2, 2, d - 1, 6, 2, d - 1, class_2246.field_10576.method_9564()); fillRect(level, o, 1, 1, d - 2, 3, 1, d - 2, class_2246.field_10535.method_9564()); lightInterior(level, o, w, h, d); return o.method_10069(4, 1, 2);
    }
    /**
     * Sand hut whose roof uses a different block from its walls, with a field_10029 block placed
     * inside at (1, 1, 1).
     */
    private static class_2338 buildSandHut(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 7 + level.field_9229.method_43048(2); int d = 7 + level.field_9229.method_43048(2); int h = 5; class_2338 o = ground.method_10084();
        class_2680 wall = level.field_9229.method_43056() ? class_2246.field_9979.method_9564() : class_2246.field_10344.method_9564();
        hollowBox(level, o, w, h, d, wall, class_2246.field_10467.method_9564(), class_2246.field_10361.method_9564(), outBounds);
        fillRect(level, o, w / 2, 1, 0, w / 2, 2, 0, class_2246.field_10124.method_9564()); lightInterior(level, o, w, h, d); level.method_8652(o.method_10069(1, 1, 1), class_2246.field_10029.method_9564(), 2);
        return o.method_10069(w / 2, 1, 2);
    }
    /**
     * Open pavilion of a floor, four corner pillars and a roof, with no walls. It records its own
     * bounds because it doesn't go through hollowBox.
     */
    private static class_2338 buildQuartzPavilion(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 9, d = 9, h = 4; class_2338 o = ground.method_10084();
        fillRect(level, o, 0, 0, 0, w - 1, 0, d - 1, class_2246.field_9978.method_9564());
        for (int x : new int[]{0, w - 1}) for (int z : new int[]{0, d - 1}) { fillRect(level, o.method_10069(x, 0, z), 0, 1, 0, 0, h - 1, 0, class_2246.field_10437.method_9564()); }
        fillRect(level, o, 0, h - 1, 0, w - 1, h - 1, d - 1, class_2246.field_9978.method_9564()); lightInterior(level, o, w, h, d); recordArea(o, w, h, d, outBounds); return o.method_10069(w / 2, 1, d / 2);
    }
    /**
     * Fixed 7x7x5 bunker with two field_22092 blocks inside the door line. A chest is added 40% of
     * the time.
     */
    private static class_2338 buildNetherBunker(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 7, d = 7, h = 5; class_2338 o = ground.method_10084();
        hollowBox(level, o, w, h, d, class_2246.field_10266.method_9564(), class_2246.field_10266.method_9564(), class_2246.field_23874.method_9564(), outBounds);
        fillRect(level, o, 3, 1, 0, 3, 2, 0, class_2246.field_10124.method_9564()); level.method_8652(o.method_10069(3, 1, 1), class_2246.field_22092.method_9564(), 3); level.method_8652(o.method_10069(3, 1, 5), class_2246.field_22092.method_9564(), 3); lightInterior(level, o, w, h, d);
        if (level.field_9229.method_43057() < 0.4f) placeLootChest(level, o.method_10069(1, 1, 1), 1, level.field_9229); return o.method_10069(3, 1, 2);
    }
    /**
     * The roof drawn by hollowBox is filled again with the same block. The opening is at x 4, the
     * middle of the 9-wide front.
     */
    private static class_2338 buildMossyShelter(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 9, d = 9, h = 4; class_2338 o = ground.method_10084();
        hollowBox(level, o, w, h, d, class_2246.field_9989.method_9564(), class_2246.field_28681.method_9564(), class_2246.field_28681.method_9564(), outBounds);
        fillRect(level, o, 0, h - 1, 0, w - 1, h - 1, d - 1, class_2246.field_28681.method_9564()); fillRect(level, o, 4, 1, 0, 4, 2, 0, class_2246.field_10124.method_9564()); lightInterior(level, o, w, h, d); return o.method_10069(4, 1, 2);
    }
    /**
     * Glass dome centred on o, its floor spanning -4..4. Each layer y shrinks the ring to
     * half-width rr = 5 - y, so 4 at y 1 down to 1 at y 4, and only the square ring of each layer
     * is set. Bounds start at o shifted by -4 on x and z because the dome is centred.
     */
    private static class_2338 buildGlassDome(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int r = 4; class_2338 o = ground.method_10084(); fillRect(level, o, -r, 0, -r, r, 0, r, class_2246.field_10346.method_9564());
        for (int y = 1; y <= r; y++) { int rr = r - y + 1; for (int x = -rr; x <= rr; x++) for (int z = -rr; z <= rr; z++) { if (Math.abs(x) + Math.abs(z) == rr * 2 || x == -rr || x == rr || z == -rr || z == rr) { level.method_8652(o.method_10069(x, y, z), class_2246.field_10033.method_9564(), 2); } } }
        level.method_8652(o.method_10069(0, 1, 0), class_2246.field_10336.method_9564(), 3); recordArea(o.method_10069(-r, 0, -r), r * 2 + 1, r + 1, r * 2 + 1, outBounds); return o.method_10069(0, 1, 0);
    }
    /**
     * Picks a or b by coin flip; the level and ground arguments aren't read.
     */
    private static class_2338 chooseOne(class_3218 level, class_2338 ground, Random rnd, class_2338 a, class_2338 b) { return rnd.nextBoolean() ? a : b; }
    /**
     * Places a chest with a vanilla loot table chosen by the same tier bands as populateDenseLoot.
     * It then adds 1..tier/3+1 mod items: tier 7 gives 1..3. Each extra goes to one random slot
     * only if that slot is empty at that point, otherwise it is discarded.
     */
    private static void placeLootChest(class_3218 level, class_2338 pos, int tier, class_5819 rnd) {
        level.method_8652(pos, class_2246.field_10034.method_9564(), 3);
        if (level.method_8321(pos) instanceof class_2595 chest) {
            if (tier <= 3) chest.method_11285(class_39.field_842, rnd.method_43055());
            else if (tier <= 6) chest.method_11285(class_39.field_472, rnd.method_43055());
            else if (tier <= 8) chest.method_11285(class_39.field_24046, rnd.method_43055());
            else chest.method_11285(class_39.field_274, rnd.method_43055());
            int extraRolls = 1 + rnd.method_43048(tier / 3 + 1);
            for(int i=0; i<extraRolls; i++) {
                class_1799 extra = rollModSpecificLoot(tier, rnd);
                if(!extra.method_7960()) {
                    int slot = rnd.method_43048(chest.method_5439());
                    if (chest.method_5438(slot).method_7960()) chest.method_5447(slot, extra);
                }
            }
        }
    }
    /**
     * Roll 0..99. Rolls 0-4 give a loot box at any tier. Tier 1-3: 5-29 upgrade stone, 30-39
     * talisman. Tier 4-6: 5-19 refining, 20-34 lock. Tier 7 and up: 5-14 breakthrough, 15-19
     * lucky, 20-24 dungeon stone. Anything higher returns empty, so the chance of an item is 40%,
     * 35% or 25% by band.
     */
    private static class_1799 rollModSpecificLoot(int tier, class_5819 rnd) {
        int roll = rnd.method_43048(100);
        if (roll < 5) return new class_1799(ModItems.LOOT_BOX.get());
        if (tier <= 3) { if (roll < 30) return new class_1799(ModItems.WEAPON_UPGRADE_STONE.get()); if (roll < 40) return new class_1799(ModItems.EXPERIENCE_TALISMAN.get()); }
        else if (tier <= 6) { if (roll < 20) return new class_1799(ModItems.REFINING_STONE.get()); if (roll < 35) return new class_1799(ModItems.LOCK_STONE.get()); }
        else { if (roll < 15) return new class_1799(ModItems.BREAKTHROUGH_STONE.get()); if (roll < 20) return new class_1799(ModItems.LUCKY_STONE.get()); if (roll < 25) return new class_1799(ModItems.DUNGEON_STONE.get()); }
        return class_1799.field_8037;
    }
    /**
     * Three field_10336 blocks on the first interior layer: the centre and two opposite inner
     * corners.
     */
    private static void lightInterior(class_3218 level, class_2338 o, int w, int h, int d) {
        level.method_8652(o.method_10069(w / 2, 1, d / 2), class_2246.field_10336.method_9564(), 3);
        level.method_8652(o.method_10069(1, 1, 1), class_2246.field_10336.method_9564(), 3);
        level.method_8652(o.method_10069(w - 2, 1, d - 2), class_2246.field_10336.method_9564(), 3);
    }

    /**
     * Recursive depth-first walk, with the four directions reordered by random swaps at each cell.
     * Recursion depth can reach the cell count, 144 for a 12x12 grid.
     */
    private static void generateMazeRecursive(int[][] maze, boolean[][] visited, int x, int z, Random rnd, int size) {
        visited[x][z] = true;
        maze[x][z] = 1;
        int[][] dirs = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
        for(int i=0; i<4; i++) { int r = rnd.nextInt(4); int[] temp = dirs[i]; dirs[i] = dirs[r]; dirs[r] = temp; }
        for (int[] d : dirs) {
            int nx = x + d[0]; int nz = z + d[1];
            if (nx >= 0 && nx < size && nz >= 0 && nz < size && !visited[nx][nz]) {
                generateMazeRecursive(maze, visited, nx, nz, rnd, size);
            }
        }
    }

    /**
     * Fills the box between both corners inclusive, in any corner order, with update flag 2:
     * corners (2,0,2) and (0,0,0) fill 27 blocks.
     */
    private static void fillRect(class_3218 level, class_2338 origin, int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
        int sx = Math.min(x1, x2), ex = Math.max(x1, x2), sy = Math.min(y1, y2), ey = Math.max(y1, y2), sz = Math.min(z1, z2), ez = Math.max(z1, z2);
        for (int x = sx; x <= ex; x++) for (int y = sy; y <= ey; y++) for (int z = sz; z <= ez; z++) {
            level.method_8652(origin.method_10069(x, y, z), state, 2);
        }
    }
    /**
     * Builds floor at y 0, roof at y h-1 and four walls for the layers between. The front and back
     * rows cover the corners, so the side walls run only from 1 to d-2. The interior isn't
     * cleared, and the bounds are recorded.
     */
    private static void hollowBox(class_3218 level, class_2338 o, int w, int h, int d, class_2680 wall, class_2680 roof, class_2680 floor, class_2338[] outBounds) {
        fillRect(level, o, 0, 0, 0, w - 1, 0, d - 1, floor);
        fillRect(level, o, 0, h - 1, 0, w - 1, h - 1, d - 1, roof);
        for (int y = 1; y < h - 1; y++) {
            fillRect(level, o, 0, y, 0, w - 1, y, 0, wall); fillRect(level, o, 0, y, d - 1, w - 1, y, d - 1, wall);
            fillRect(level, o, 0, y, 1, 0, y, d - 2, wall); fillRect(level, o, w - 1, y, 1, w - 1, y, d - 2, wall);
        }
        recordArea(o, w, h, d, outBounds);
    }
    /**
     * max is origin + (w, h, d), one past the far edge, since builders fill offsets up to w-1.
     * This matches the strict upper bounds in spawnDungeonWaveInside. outBounds is filled only
     * when it has at least two slots.
     */
    private static void recordArea(class_2338 origin, int w, int h, int d, class_2338[] outBounds) {
        class_2338 min = origin; class_2338 max = origin.method_10069(w, h, d); class_2338[] area = new class_2338[]{ min, max }; DUNGEON_AREAS.add(area);
        if (outBounds != null && outBounds.length >= 2) { outBounds[0] = min; outBounds[1] = max; }
    }
    private static void cleanupDungeonStructures(class_3218 level) {
        // Calls method_31472 on every entity in the level that isn't a class_1657, swallowing any
        // exception. DUNGEON_AREAS is then cleared entirely, and no blocks are changed.
        try { for (class_1297 entity : level.method_27909()) { if (!(entity instanceof class_1657)) entity.method_31472(); } } catch (Exception ignored) {}
        DUNGEON_AREAS.clear();
    }
    /**
     * Case-insensitive lookup using Locale.ROOT. Unknown keys, all template names among them, get
     * {40, 80}.
     */
    private static int[] getDungeonBaseRange(String type) {
        return switch (type.toLowerCase(Locale.ROOT)) {
            case "common" -> new int[]{10, 40};
            case "uncommon" -> new int[]{30, 60};
            case "rare" -> new int[]{50, 75};
            case "epic" -> new int[]{70, 90};
            case "legendary" -> new int[]{85, 95};
            case "mythic" -> new int[]{90, 100};
            case "mossy" -> new int[]{40, 80};
            case "glass" -> new int[]{40, 80};
            case "random" -> new int[]{40, 80};
            default -> new int[]{40, 80};
        };
    }

    /**
     * Holds one pending wave per player. A new entry replaces the old one, and returnFromDungeon
     * removes it.
     */
    private static final Map<UUID, PendingDungeonSpawn> PENDING_SPAWNS = new HashMap<>();

    /**
     * Snapshot taken when a dungeon stone is used. executeAt is in the game time of the level the
     * player was in, and seed drives the spawn-location Random.
     */
    private static class PendingDungeonTeleport {
        final long executeAt; final String type; final boolean fixedType; final int tier; final long seed;
        private PendingDungeonTeleport(long executeAt, String type, boolean fixedType, int tier, long seed) {
            this.executeAt = executeAt; this.type = type; this.fixedType = fixedType; this.tier = tier; this.seed = seed;
        }
    }

    /**
     * min and max bound the mob scan, spawnPos keeps mobs 12 blocks away from the entry, and
     * spawnAt is in the dungeon's game time.
     */
    private static class PendingDungeonSpawn {
        final String type; final int tier; final class_2338 min; final class_2338 max; final class_2338 spawnPos; final long spawnAt;
        PendingDungeonSpawn(String type, int tier, class_2338 min, class_2338 max, class_2338 spawnPos, long spawnAt) {
            this.type = type; this.tier = tier; this.min = min; this.max = max; this.spawnPos = spawnPos; this.spawnAt = spawnAt;
        }
    }

    /**
     * The seven stones routed through processModStoneUse. The dungeon stone isn't among them; the
     * right-click handler treats it separately.
     */
    public static boolean isModStone(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        return item == ModItems.WEAPON_UPGRADE_STONE.get()
                || item == ModItems.LUCKY_STONE.get()
                || item == ModItems.REFINING_STONE.get()
                || item == ModItems.LOCK_STONE.get()
                || item == ModItems.SMASHING_STONE.get()
                || item == ModItems.BREAKTHROUGH_STONE.get()
                || item == ModItems.GOD_REINFORCEMENT_STONE.get();
    }

    /**
     * Runs only when item1's level is at least the dual threshold and below max. It then returns
     * true both after an attempt and after a level-mismatch message, so the caller interrupts the
     * click; it returns false only outside that range. The sacrifice item2 loses one before the
     * roll, on success and on failure alike, and only item1's lucky flag is used and removed.
     */
    private static boolean tryDualUpgrade(class_1657 player, class_1799 item1, class_1799 item2) {
        class_2487 nbt1 = item1.method_7948(); class_2487 nbt2 = item2.method_7948();
        int lvl1 = nbt1.method_10550("EmeraldUpgradeLevel"); int lvl2 = nbt2.method_10550("EmeraldUpgradeLevel");
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(item1);
        int dualThreshold = ItemTypeUtils.getDualReinforcementThreshold(item1);
        String typeName = ItemTypeUtils.getReinforcementTypeName(item1);

        if (lvl1 >= dualThreshold && lvl1 < maxLevel) {
            if (lvl1 == lvl2) {
                item2.method_7934(1);
                player.method_7353(class_2561.method_43470("\u00a7e\u6d88\u8017\u4e86\u796d\u54c1" + typeName + "\uff0c\u5f00\u59cb\u5f3a\u5316..."), true);
                int successRate = ModConfig.DUAL_UPGRADE_SUCCESS_RATE;
                if (nbt1.method_10577("UpgradeLucky")) { successRate *= 2; if (successRate > 100) successRate = 100; nbt1.method_10551("UpgradeLucky"); player.method_7353(class_2561.method_43470("\u00a7d\u5e78\u8fd0\u52a0\u6210\u5df2\u751f\u6548\uff01\u5f53\u524d\u6210\u529f\u7387\uff1a" + successRate + "%"), false); }
                int roll = player.method_37908().field_9229.method_43048(100) + 1;
                if (roll > successRate) handleReinforcementFailure(player, item1, nbt1, lvl1);
                else performReinforcementUpgrade(player, item1, nbt1, lvl1, 1);
                return true;
            } else { player.method_7353(class_2561.method_43470("\u00a7c\u796d\u54c1" + typeName + "\u7b49\u7ea7\u4e0d\u5339\u914d\uff01\u9700\u8981\u4e00\u4ef6 +" + lvl1 + " \u7684\u540c\u79cd" + typeName + "\u3002"), true); player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f); return true; }
        }
        return false;
    }

    /**
     * Breakthrough for two levels at once. A set lucky flag or a level of max - 1 or higher is
     * refused before any stone is consumed: with max 20, level 18 may go to 20 but level 19 is
     * refused. The rate is the normal rate plus 10, or 50 at or above the dual threshold. On
     * failure, a coin flip decides whether the item loses one.
     */
    private static void handleBreakthroughItem(class_1657 player, class_1799 item, class_1799 breakthroughStone) {
        class_2487 nbt = item.method_7948(); int currentLevel = nbt.method_10550("EmeraldUpgradeLevel");
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(item);
        String typeName = ItemTypeUtils.getReinforcementTypeName(item);
        if (nbt.method_10577("UpgradeLucky")) { player.method_7353(class_2561.method_43470("\u00a7c\u5e78\u8fd0\u77f3\u4e0e\u7a81\u7834\u77f3\u4e0d\u80fd\u540c\u65f6\u4f7f\u7528\uff01"), true); player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f); return; }
        if (currentLevel >= maxLevel - 1) { player.method_7353(class_2561.method_43470("\u00a7c\u8be5" + typeName + "\u7b49\u7ea7\u8fc7\u9ad8\uff0c\u65e0\u6cd5\u4f7f\u7528\u7a81\u7834\u77f3\uff08\u9700\u8fde\u5347\u4e24\u7ea7\uff09\uff01"), true); return; }
        if (!player.method_31549().field_7477) breakthroughStone.method_7934(1);
        int baseSuccess = getReinforcementSuccessRate(item, currentLevel);
        if (currentLevel >= ItemTypeUtils.getDualReinforcementThreshold(item)) baseSuccess = 40;
        int successRate = baseSuccess + 10; if (successRate > 100) successRate = 100;
        int roll = player.method_37908().field_9229.method_43048(100) + 1;
        if (roll > successRate) {
            player.method_7353(class_2561.method_43470("\u00a7c\u7a81\u7834\u5931\u8d25\uff01"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15075, class_3419.field_15248, 1.0f, 1.0f);
            if (player.method_37908().field_9229.method_43056()) { item.method_7934(1); player.method_7353(class_2561.method_43470("\u00a74\u7269\u54c1\u5df2\u56e0\u7a81\u7834\u5931\u8d25\u800c\u5f7b\u5e95\u6bc1\u574f\uff01"), true); player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 1.0f); }
            else player.method_7353(class_2561.method_43470("\u00a7e\u5e78\u514d\u4e8e\u96be\uff0c\u7269\u54c1\u672a\u6bc1\u574f\u3002"), true);
        } else {
            player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u7a81\u7834\u6210\u529f\uff01\u7b49\u7ea7\u8fde\u5347\u4e24\u7ea7\uff01"), true);
            performReinforcementUpgrade(player, item, nbt, currentLevel, 2);
        }
    }

    /**
     * At or above the dual threshold, a roll of 1-25 takes one from the item, 26-75 downgrades it
     * one level, and 76-100 leaves it as is. From level 10 up to the threshold, non-class_1738
     * items downgrade with 20% chance. Below level 10 there is no penalty beyond the message.
     */
    private static void handleReinforcementFailure(class_1657 player, class_1799 item, class_2487 nbt, int currentLevel) {
        player.method_7353(class_2561.method_43470("\u00a7c\u5f3a\u5316\u5931\u8d25\uff01"), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15075, class_3419.field_15248, 1.0f, 1.0f);
        int dualThreshold = ItemTypeUtils.getDualReinforcementThreshold(item);
        if (currentLevel >= dualThreshold) {
            int riskRoll = player.method_37908().field_9229.method_43048(100) + 1;
            if (riskRoll <= 25) { item.method_7934(1); player.method_7353(class_2561.method_43470("\u00a74\u88c5\u5907\u5df2\u56e0\u5f3a\u5316\u5931\u8d25\u800c\u81ea\u6bc1\uff01"), true); player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 1.0f); }
            else if (riskRoll <= 75) downgradeReinforcement(player, item, nbt, currentLevel);
            else player.method_7353(class_2561.method_43470("\u00a7e\u5f3a\u5316\u5931\u8d25\uff0c\u4f46\u88c5\u5907\u5b89\u7136\u65e0\u6059\u3002"), true);
        } else if (currentLevel >= 10) {
            if (!(item.method_7909() instanceof class_1738) && (player.method_37908().field_9229.method_43048(100) + 1) <= 20) downgradeReinforcement(player, item, nbt, currentLevel);
        }
    }

    /**
     * Lowers the level by one and renames. A level of 0 or below is left alone, so the stored
     * level never goes negative here.
     */
    private static void downgradeReinforcement(class_1657 player, class_1799 item, class_2487 nbt, int currentLevel) {
        if (currentLevel <= 0) return;
        int newLevel = currentLevel - 1;
        nbt.method_10569("EmeraldUpgradeLevel", newLevel);
        updateItemName(item, nbt, newLevel);
        player.method_7353(class_2561.method_43470("\u00a74\u5f3a\u5316\u5931\u8d25\uff0c\u88c5\u5907\u7b49\u7ea7\u4e0b\u964d\u81f3 +" + newLevel), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14665, class_3419.field_15248, 1.0f, 0.5f);
    }

    /**
     * Before the first upgrade, when the tag has no list under "AttributeModifiers" (9 is the list
     * tag type), the item's default modifiers are appended through addAttributeModifierToNbt. That
     * covers slots field_6173 and field_6171, plus four more slots for armor. Later calls see the
     * list and skip the copy. The new level is capped at max: +2 from max - 1 would end at max.
     */
    private static void performReinforcementUpgrade(class_1657 player, class_1799 item, class_2487 nbt, int currentLevel, int levelsToAdd) {
        // Copy the default attribute modifiers into NBT before the first upgrade
        if (!nbt.method_10573("AttributeModifiers", 9)) {
            List<class_1304> slotsToCheck = new ArrayList<>(); slotsToCheck.add(class_1304.field_6173); slotsToCheck.add(class_1304.field_6171);
            if (ItemTypeUtils.isArmor(item)) slotsToCheck.addAll(Arrays.asList(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169));
            for (class_1304 slot : slotsToCheck) {
                Multimap<class_1320, class_1322> defaults = item.method_7909().method_7844(slot);
                for (var entry : defaults.entries()) addAttributeModifierToNbt(item, entry.getKey(), entry.getValue(), slot);
            }
        }
        int newLevel = currentLevel + levelsToAdd;
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(item);
        if (newLevel > maxLevel) newLevel = maxLevel;
        nbt.method_10569("EmeraldUpgradeLevel", newLevel);
        updateItemName(item, nbt, newLevel);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
        player.method_7353(class_2561.method_43470("\u00a7a\u5f3a\u5316\u6210\u529f\uff01\u5f53\u524d\u7b49\u7ea7: +" + newLevel), true);
        // Any successful upgrade, single or double, may also drop one breakthrough stone at the
        // player's position, with chance BREAKTHROUGH_STONE_DROP_CHANCE.
        if (player.method_37908().field_9229.method_43057() < ModConfig.BREAKTHROUGH_STONE_DROP_CHANCE) {
            class_1542 itemEntity = new class_1542(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321(), new class_1799(ModItems.BREAKTHROUGH_STONE.get()));
            player.method_37908().method_8649(itemEntity);
            player.method_7353(class_2561.method_43470("\u00a7d\u4f60\u610f\u5916\u83b7\u5f97\u4e86\u4e00\u5757\u7a81\u7834\u77f3\uff01"), false);
        }
        // Compared after capping, so reaching max by a capped +2 also triggers the message and
        // sound.
        if (newLevel == maxLevel) {
            player.method_7353(class_2561.method_43470("\u00a76\u606d\u559c\uff01\u88c5\u5907\u5df2\u5f3a\u5316\u81f3\u6ee1\u7ea7\uff01\u83b7\u5f97\u989d\u5916\u5956\u52b1\u5c5e\u6027\uff01"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    public static boolean isUpgradableWeapon(class_1799 stack) {
        return ItemTypeUtils.isWeapon(stack) || ItemTypeUtils.isRangedWeapon(stack);
    }

    public static boolean isUpgradableArmor(class_1799 stack) {
        return ItemTypeUtils.isArmor(stack);
    }

    public static boolean isUpgradableTool(class_1799 stack) {
        return ItemTypeUtils.isTool(stack);
    }

    /**
     * True for weapons, ranged weapons, armor and tools as ItemTypeUtils classifies them. This
     * gates every reinforcement path and the loot upgrades.
     */
    public static boolean isUpgradable(class_1799 stack) {
        return isUpgradableWeapon(stack) || isUpgradableArmor(stack) || isUpgradableTool(stack);
    }

    public static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    public static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    /**
     * Four fixed UUIDs, one per array position.
     */
    private static final UUID[] ARMOR_MODIFIER_UUID_PER_SLOT = new UUID[] {
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"),
            UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")
    };
    private static final UUID EMERALD_ATTACK_BONUS_ID = UUID.fromString("c0c0c0c0-c0c0-c0c0-c0c0-c0c0c0c0c0c0");

    private static final UUID ARMOR_BONUS_HEAD_ID = UUID.fromString("a1a1a1a1-a1a1-a1a1-a1a1-a1a1a1a1a1a1");
    private static final UUID ARMOR_BONUS_CHEST_ID = UUID.fromString("a2a2a2a2-a2a2-a2a2-a2a2-a2a2a2a2a2a2");
    private static final UUID ARMOR_BONUS_LEGS_ID = UUID.fromString("a3a3a3a3-a3a3-a3a3-a3a3-a3a3a3a3a3a3");
    private static final UUID ARMOR_BONUS_FEET_ID = UUID.fromString("a4a4a4a4-a4a4-a4a4-a4a4-a4a4a4a4a4a4");

    private static final UUID TOUGHNESS_BONUS_HEAD_ID = UUID.fromString("b1b1b1b1-b1b1-b1b1-b1b1-b1b1b1b1b1b1");
    private static final UUID TOUGHNESS_BONUS_CHEST_ID = UUID.fromString("b2b2b2b2-b2b2-b2b2-b2b2-b2b2b2b2b2b2");
    private static final UUID TOUGHNESS_BONUS_LEGS_ID = UUID.fromString("b3b3b3b3-b3b3-b3b3-b3b3-b3b3b3b3b3b3");
    private static final UUID TOUGHNESS_BONUS_FEET_ID = UUID.fromString("b4b4b4b4-b4b4-b4b4-b4b4-b4b4b4b4b4b4");

    private static final UUID TOOL_SPEED_BONUS_ID = UUID.fromString("d0d0d0d0-d0d0-d0d0-d0d0-d0d0d0d0d0d0");

    private static final UUID TOOL_MAX_LEVEL_BONUS_ID = UUID.fromString("e0e0e0e0-e0e0-e0e0-e0e0-e0e0e0e0e0e0");

    private static final UUID SHIELD_ARMOR_MAINHAND_ID = UUID.fromString("f1f1f1f1-f1f1-f1f1-f1f1-f1f1f1f1f1f1");
    private static final UUID SHIELD_ARMOR_OFFHAND_ID = UUID.fromString("f2f2f2f2-f2f2-f2f2-f2f2-f2f2f2f2f2f2");

    /**
     * Sets the UpgradeLucky flag that doubles the next enhanceItem or tryDualUpgrade rate. Its own
     * level caps are separate from ItemTypeUtils: 8 for class_1738, 36 for class_1766, 24
     * otherwise. Reaching the cap, or having the flag already set, refuses without consuming the
     * stone.
     */
    private static void applyLuckyStone(class_1657 player, class_1799 item, class_1799 luckyStone) {
        class_2487 nbt = item.method_7948();
        int currentLevel = nbt.method_10550("EmeraldUpgradeLevel");
        int maxLevel;
        if (item.method_7909() instanceof class_1738) maxLevel = 8;
        else if (item.method_7909() instanceof class_1766) maxLevel = 36;
        else maxLevel = 24;
        if (currentLevel >= maxLevel) {
            player.method_7353(class_2561.method_43470("\u00a7c\u8fd9\u4ef6\u88c5\u5907\u5df2\u7ecf\u8fbe\u5230\u6216\u8d85\u8fc7\u5e78\u8fd0\u77f3\u53ef\u7528\u7684\u7b49\u7ea7\u4e0a\u9650\uff01"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }
        if (nbt.method_10577("UpgradeLucky")) {
            player.method_7353(class_2561.method_43470("\u00a7e\u8fd9\u4ef6\u88c5\u5907\u5df2\u7ecf\u4f7f\u7528\u4e86\u5e78\u8fd0\u77f3\uff0c\u4e0b\u6b21\u5f3a\u5316\u6210\u529f\u7387\u5c06\u7ffb\u500d\uff01"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }
        if (!player.method_31549().field_7477) {
            luckyStone.method_7934(1);
        }
        nbt.method_10556("UpgradeLucky", true);
        player.method_7353(class_2561.method_43470("\u00a7d\u5e78\u8fd0\u77f3\u4f7f\u7528\u6210\u529f\uff01\u4e0b\u6b21\u5f3a\u5316\u6210\u529f\u7387\u7ffb\u500d\uff01"), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.5f);
    }

    /**
     * The first call stores the current name as JSON under OriginalNameJson, and later calls
     * rebuild from it, so prefixes don't stack. Going from level 3 to 4 gives one "[+4]" prefix,
     * not "[+4] [+3]". The level colour changes from 20 up, and if parsing the stored JSON fails,
     * the current name is used instead.
     */
    private static void updateItemName(class_1799 item, class_2487 nbt, int level) {
        class_2561 originalName;
        String originalNameJson = nbt.method_10558("OriginalNameJson");
        if (originalNameJson.isEmpty()) {
            originalName = item.method_7964();
            nbt.method_10582("OriginalNameJson", class_2561.class_2562.method_10867(originalName));
        } else {
            try {
                originalName = class_2561.class_2562.method_10877(originalNameJson);
            } catch (Exception e) {
                originalName = item.method_7964();
            }
        }

        class_124 levelColor = class_124.field_1060;
        if (level >= 20) {
            levelColor = class_124.field_1065;
        }

        class_5250 prefix = class_2561.method_43470("[+" + level + "] ").method_27692(levelColor);

        if (ItemTypeUtils.isTool(item)) {
            // Uses the same formula as the break-speed hook, so the displayed bonus matches: level
            // 12 shows 14.4 and level 30 shows 38.8.
            float bonus = 0.0f;
            if (level < 30) bonus = level * 1.2f;
            else bonus = 34.8f + (level - 29) * 4.0f;

            String bonusStr = String.format("%.1f", bonus);
            prefix.method_10852(class_2561.method_43470("(\u901f\u5ea6 +" + bonusStr + ") ").method_27692(class_124.field_1078));
        }

        // Weapons and ranged weapons show attack +level and armor shows armor +level. An item
        // matching several checks gets several parts in this order.
        if (ItemTypeUtils.isWeapon(item) || ItemTypeUtils.isRangedWeapon(item)) {
            prefix.method_10852(class_2561.method_43470("(\u653b\u51fb +" + level + ") ").method_27692(class_124.field_1061));
        }
        if (ItemTypeUtils.isArmor(item)) {
            prefix.method_10852(class_2561.method_43470("(\u62a4\u7532 +" + level + ") ").method_27692(class_124.field_1065));
        }

        if (originalName != null) {
            item.method_7977(prefix.method_10852(originalName));
        }
    }

    /**
     * Reads the "AttributeModifiers" list of compounds (type 10) and appends the serialized
     * modifier with the attribute's registry id and the slot name. The list is then put back under
     * the same key, so the entry is stored even when the list wasn't in the tag before. Calling it
     * twice for one modifier appends it twice.
     */
    public static void addAttributeModifierToNbt(class_1799 item, class_1320 attribute, class_1322 modifier, class_1304 slot) {
        class_2487 nbt = item.method_7948();

        class_2499 modifiers = nbt.method_10554("AttributeModifiers", 10);

        class_2487 modifierTag = modifier.method_26860();
        modifierTag.method_10582("AttributeName", class_7923.field_41190.method_10221(attribute).toString());
        modifierTag.method_10582("Slot", slot.method_5923());

        modifiers.add(modifierTag);

        nbt.method_10566("AttributeModifiers", modifiers);
    }
}
