/*
 * Drives the mod's levelling rules inside a launched game and checks their exact numbers. It
 * covers the rarity, level, stats and gear that hostile mobs get as they spawn, and the name tag
 * that shows these and survives a save. It also covers XP and levels earned by weapons, armour and
 * tools, the mining speed and ore drop bonuses, the stone pools added to mob loot tables, and the
 * loot that rare mobs drop. One game, its server and its world sit in static fields, so every test
 * shares them and the world's random. Each test works at its own x along the strip at Z, which
 * keeps its mobs and dropped items out of the other tests' search boxes.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.extension.EntityExtension;
import com.example.template.extension.MobDataExtension;
import com.example.template.extension.TridentExtension;
import com.example.template.monster.MonsterRarity;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentNode;
import com.example.template.talent.TalentTreeRegistry;
import com.example.template.talent.TalentType;

import java.util.*;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class LevelingTest {
    /**
     * Launched once when the class loads; blocks, mobs, items and random state left by one test
     * remain visible to the next.
     */
    private static final KnotClient game = KnotClient.launch();
    private static final class_3218 level = game.server.method_30002();
    /**
     * dropsNear searches only two blocks either side of this z, and the tests that tally drops
     * keep their x values ten or more apart, so their drops never mix.
     */
    private static final int Z = 5005; // this file's own strip of the shared overworld

    /**
     * Tags are attached before the zombie is added to the world, so anything that runs as it
     * enters the world already sees them; a tag such as TemplateMod_Rarity:RARE is how the kill
     * and loot tests give a mob a known rarity.
     */
    private static class_1642 zombieAt(double x, String... tags) {
        class_1642 z = class_1299.field_6051.method_5883(level);
        z.method_5808(x, 64, Z, 0, 0);
        for (String t : tags) z.method_5780(t); // like /summon zombie ~ ~ ~ {Tags:[...]}
        level.method_8649(z);
        return z;
    }

    /**
     * Sums the stack sizes of every dropped item entity in the box x−2..x+2, y 60..70, Z−2..Z+2,
     * keyed by item; Integer::sum merges several stacks of one item, so stacks of 3 and 5 give 8.
     * An item with no entity in the box has no key, so get returns null, which the COMMON loot
     * check relies on.
     */
    private static Map<class_1792, Integer> dropsNear(double x) {
        Map<class_1792, Integer> out = new HashMap<>();
        for (class_1542 e : level.method_8390(class_1542.class, new class_238(x - 2, 60, Z - 2, x + 2, 70, Z + 2), e -> true))
            out.merge(e.method_6983().method_7909(), e.method_6983().method_7947(), Integer::sum);
        return out;
    }

    /**
     * Takes the first node of that type in registry order and unlocks only that one; orElseThrow
     * throws NoSuchElementException if the registry holds no node of the type.
     */
    private static void unlock(class_3222 p, TalentType type) {
        TalentNode node = TalentTreeRegistry.getAllNodes().stream().filter(n -> n.getType() == type).findFirst().orElseThrow();
        TalentData.unlockNode(p, node.getId());
    }

    /**
     * Needs at least one message: with an empty list the index is −1 and get throws.
     */
    private static String last(class_3222 p) { return p.messages.get(p.messages.size() - 1).getString(); }

    /**
     * Type 10 is the NBT id for compound tags, so only compound entries are read. Entries are
     * matched by their stored UUID, not by name, and null means no modifier carries that UUID.
     */
    private static class_2487 modifier(class_1799 stack, String uuid) {
        class_2499 list = stack.method_7969().method_10554("AttributeModifiers", 10);
        for (int i = 0; i < list.size(); i++)
            if (list.method_10602(i).method_25926("UUID").equals(UUID.fromString(uuid))) return list.method_10602(i);
        return null;
    }

    @Test
    void hostileMobGetsRarityLevelStatsAndGearOnSpawn() {
        // Created without zombieAt, so it carries no tags and its rarity and level come only from
        // the seeded spawn roll.
        class_1642 zombie = class_1299.field_6051.method_5883(level);
        zombie.method_5808(100, 64, Z, 0, 0);
        // The reseed must come right before method_8649: the expected EPIC, level 60 and weapon
        // depend on the spawn roll starting from this seed, so any draw from the world random
        // moved in between would change them.
        level.field_9229.method_43052(223 * 0x9E3779B97F4A7C15L); // this roll gives an EPIC mob with a weapon
        level.method_8649(zombie);

        assertTrue(zombie.method_5752().contains("TemplateMod_Rarity:EPIC"));
        assertTrue(zombie.method_5752().contains("TemplateMod_Level:60"));
        assertEquals(60, ((MobDataExtension) zombie).template$getLevel());
        assertEquals("EPIC", ((EntityExtension) zombie).getPersistentData().method_10558("TemplateMod_MonsterRarity"));
        // At level 60 this is 20 × (1 + 4.0 + 0.08 × 60) = 20 × 9.8 = 196: one total factor
        // applied to the base health of 20.
        assertEquals(20 * (1 + 4.0 + 0.08 * 60), zombie.method_6063(), 1e-3); // MULTIPLY_TOTAL health
        // Current health must equal the raised maximum, so the mob spawns at full health rather
        // than keeping the old 20.
        assertEquals(zombie.method_6063(), zombie.method_6032());
        // Attack damage has the same shape, with a base of 3.0, a fixed 2.0 and 0.04 per level:
        // 3.0 × (1 + 2.0 + 2.4) = 16.2.
        assertEquals(3.0 * (1 + 2.0 + 0.04 * 60), zombie.method_26825(class_5134.field_23721), 1e-6);
        // The speed bonus is a separate modifier found by its fixed UUID, with amount 0.2 at this
        // rarity and level.
        assertEquals(0.2, zombie.method_5996(class_5134.field_23719).method_6199(UUID.fromString("f2f2f2f2-f2f2-f2f2-f2f2-f2f2f2f2f2f2")).method_6186(), 1e-9);
        class_2487 weapon = zombie.method_6047().method_7969();
        // The held item from the spawn gear is already reinforced to at least +1 and carries
        // exactly three refined attribute entries.
        assertTrue(weapon.method_10550("EmeraldUpgradeLevel") >= 1);
        assertEquals(3, weapon.method_10554("RefinedAttributes", 10).size());

        // The pig goes through the same spawn path but gets no tags and keeps its base maximum
        // health of 10.
        class_1452 pig = class_1299.field_6093.method_5883(level); // not hostile: left alone
        level.method_8649(pig);
        assertTrue(pig.method_5752().isEmpty());
        assertEquals(10.0f, pig.method_6063());
    }

    @Test
    void levelledMobShowsRarityLevelAndHealthInItsNameAndKeepsThem() {
        // No tag and no seed here, so the expected name is rebuilt from whatever rarity and level
        // the mob rolled, and the check holds for any roll.
        class_1642 zombie = zombieAt(200);
        String rarity = MonsterRarity.valueOf(((MobDataExtension) zombie).template$getRarity()).getDisplayName().getString();
        int lvl = ((MobDataExtension) zombie).template$getLevel();
        String name = zombie.method_5476().getString();
        // The layout is the rarity name and level in brackets, the entity type's name, then max
        // health with one decimal and a heart, e.g. "[<rarity> Lv.12] <name> 31.2❤".
        assertEquals("[" + rarity + " Lv." + lvl + "] " + zombie.method_5864().method_5897().getString()
                + String.format(" %.1f❤", zombie.method_6063()), name);

        class_1642 loaded = class_1299.field_6051.method_5883(level);
        // Writes the zombie's saved compound and reads it into a fresh, unspawned zombie, so the
        // level and the name must come back from NBT alone and not from a new spawn roll.
        loaded.method_5651(zombie.method_5647(new class_2487()));
        assertEquals(lvl, ((MobDataExtension) loaded).template$getLevel());
        assertEquals(name, loaded.method_5476().getString());
    }

    @Test
    void playerKillsOfRareMobsLevelTheWeapon() {
        class_3222 p = game.join("WeaponKiller");
        class_1799 sword = new class_1799(class_1802.field_8802);
        p.method_6122(class_1268.field_5808, sword);

        class_1642 byMob = zombieAt(300, "TemplateMod_Rarity:RARE");
        // The damage source names another zombie as the attacker, so this RARE mob dies without a
        // player kill; 1000 damage makes every kill in this test certain.
        byMob.method_5643(p.method_48923().method_48812(zombieAt(301)), 1000f);
        assertFalse(sword.method_7948().method_10545("WeaponXP")); // a kill by a non-player gives nothing

        // A player kill of a RARE mob gives 50 XP and level 1 needs 100, hence 50/100.
        zombieAt(302, "TemplateMod_Rarity:RARE").method_5643(p.method_48923().method_48802(p), 1000f);
        assertEquals("§a武器获得经验: +50 (50/100)", last(p));
        // The second kill brings XP to 100, exactly the requirement, so the weapon reaches level 2
        // and the XP left over is 0, not 100.
        zombieAt(303, "TemplateMod_Rarity:RARE").method_5643(p.method_48923().method_48802(p), 1000f);
        assertEquals(2, sword.method_7969().method_10550("WeaponLevel"));
        assertEquals(0L, sword.method_7969().method_10537("WeaponXP"));
        assertEquals("§6武器升级！当前等级: 2 (+0.2% 伤害)", last(p));
        // The level bonus lives in the item's own AttributeModifiers under this fixed UUID; at
        // level 2 its amount is 0.002, the 0.2% named in the message.
        class_2487 bonus = modifier(sword, "b8b8b8b8-b8b8-b8b8-b8b8-b8b8b8b8b8b8");
        assertEquals("Weapon Level Bonus", bonus.method_10558("Name"));
        assertEquals(0.002, bonus.method_10574("Amount"), 1e-6);
        assertEquals("minecraft:generic.attack_damage", bonus.method_10558("AttributeName"));

        class_1799 held = new class_1799(class_1802.field_8547); // a trident in hand, another one thrown
        p.method_6122(class_1268.field_5808, held);
        // The thrown trident gets its own stack, separate from the one in hand.
        class_1685 thrown = new class_1685(level, p, new class_1799(class_1802.field_8547));
        level.method_8649(thrown);
        // The source names the projectile and the player as its owner; XP goes to the stack
        // carried by the thrown trident, read back through TridentExtension, and the held trident
        // gets none.
        zombieAt(304, "TemplateMod_Rarity:RARE").method_5643(p.method_48923().arrow(thrown, p), 1000f);
        assertEquals(50L, ((TridentExtension) thrown).template$getTridentStack().method_7969().method_10537("WeaponXP"));
        assertFalse(held.method_7948().method_10545("WeaponXP"));
    }

    @Test
    void hurtPlayerArmorGainsXpAndLevels() {
        class_3222 p = game.join("ArmorWearer");
        class_1799 chest = new class_1799(class_1802.field_8058);
        chest.method_7948().method_10544("ArmorXP", 99); // one point short of level 2
        p.method_5673(class_1304.field_6174, chest);
        class_1642 attacker = zombieAt(400);
        // Stops as soon as ArmorLevel appears. Any single award covers the one missing point, and
        // if half of all hurts give XP, the chance that all 64 tries miss is 2^-64.
        for (int i = 0; i < 64 && !chest.method_7969().method_10545("ArmorLevel"); i++) // each hurt rolls: half give 20/50/100 XP
            p.method_5643(p.method_48923().method_48812(attacker), 1.0f);

        assertEquals(2, chest.method_7969().method_10550("ArmorLevel"));
        assertEquals("§b盔甲升级！当前等级: 2 (+0.1% 护甲)", last(p));
        // The chestplate's bonus sits under its own fixed UUID with amount 0.001 at level 2, and
        // it is bound to the chest slot.
        class_2487 bonus = modifier(chest, "c9c9c9c9-c9c9-c9c9-c9c9-c9c9c9c9c9c2");
        assertEquals(0.001, bonus.method_10574("Amount"), 1e-6);
        assertEquals("chest", bonus.method_10558("Slot"));
    }

    @Test
    void breakingBlocksLevelsTheToolWhichThenMinesFasterAndUltimateMinerDoublesOres() {
        class_3222 p = game.join("ToolMiner");
        class_1799 pick = new class_1799(class_1802.field_8377);
        pick.method_7948().method_10544("ToolXP", 99); // one point short of level 2
        p.method_6122(class_1268.field_5808, pick);
        class_2680 stone = class_2246.field_10340.method_9564();
        // Break speed against stone before any tool level; both multipliers below are checked
        // against it.
        float before = p.method_7351(stone);
        class_2338 pos = new class_2338(500, 64, Z);
        level.method_8501(pos, stone);
        // One stone break gives the pick at least the one XP it lacks, so it reaches level 2 and
        // break speed becomes 1.003 times the old value.
        game.server.breakBlock(p, pos);
        assertEquals(2, pick.method_7969().method_10550("ToolLevel"));
        assertEquals("§e工具升级！当前等级: 2 (+0.3% 挖掘速度)", last(p));
        assertEquals(before * 1.003f, p.method_7351(stone), 1e-4);

        unlock(p, TalentType.ULTIMATE_MINER);
        // Ultimate Miner multiplies on top of the tool bonus: before × 1.003 × 1.4.
        assertEquals(before * 1.003f * 1.4f, p.method_7351(stone), 1e-4);
        for (int i = 0; i < 64; i++) { // 25% of ore breaks drop again
            level.method_8501(pos, class_2246.field_10212.method_9564());
            game.server.breakBlock(p, pos);
        }
        // Each of the 64 breaks drops one block item, so any doubled drop pushes the total past
        // 64; at 25% per break, a run with no double has odds of 0.75^64.
        assertTrue(dropsNear(500).get(class_2246.field_10212.method_8389()) > 64);
        // Replaces the enchantment list with one that holds silk touch at level 1.
        pick.method_7948().method_10566("Enchantments", new class_2499());
        pick.method_7969().method_10554("Enchantments", 10).add(class_1890.method_37425(new class_2960("silk_touch"), 1));
        // Twenty blocks from x 500, so the two ±2 drop boxes never overlap.
        class_2338 silk = new class_2338(520, 64, Z);
        for (int i = 0; i < 64; i++) { // silk touch drops the ore block: never twice
            level.method_8501(silk, class_2246.field_10212.method_9564());
            game.server.breakBlock(p, silk);
        }
        // With silk touch the count must be exactly one per break: 64.
        assertEquals(64, dropsNear(520).get(class_2246.field_10212.method_8389()));
    }

    @Test
    void reinforcedToolMinesFasterAndHasteAppliesOnce() {
        class_3222 p = game.join("Reinforced");
        class_1799 pick = new class_1799(class_1802.field_8377);
        p.method_6122(class_1268.field_5808, pick);
        class_2680 stone = class_2246.field_10340.method_9564();
        float plain = p.method_7351(stone);
        CommonClass.applyWeaponUpgradeLevel(pick, 5); // reinforced to +5: its name promises the speed
        String promised = pick.method_7964().getString().replaceAll(".*\\(速度 \\+([0-9.]+)\\).*", "$1");
        assertEquals("6.0", promised);
        assertEquals(plain + 6.0f, p.method_7351(stone), 1e-4);

        unlock(p, TalentType.HASTE);
        float haste = TalentData.getTalentValue(p, TalentType.HASTE);
        assertTrue(haste > 0);
        assertEquals((plain + 6.0f) * (1 + haste), p.method_7351(stone), 1e-4); // once, not twice
    }

    @Test
    void mobLootTablesGainTheModStonePools() {
        // A fixed seed for the 2000 rolls per table, so the counts below repeat from run to run.
        level.field_9229.method_43052(7L);
        Map<String, Integer> got = new HashMap<>();
        for (String[] c : new String[][]{{"zombie", "weapon_upgrade_stone"}, {"warden", "refining_stone"}, {"ravager", "smashing_stone"}, {"witch", "weapon_upgrade_stone"}}) {
            class_52 table = game.server.method_3857().getLootTable(new class_2960("minecraft", "entities/" + c[0]));
            // Each stone is looked up under the puyu namespace in the item registry.
            class_1792 stone = class_7923.field_41178.method_10223(new class_2960("puyu", c[1]));
            class_8567 params = new class_8567.class_8568(level).method_51875(class_173.field_1173);
            // Counts matching stacks, one per stack, not their sizes.
            for (int i = 0; i < 2000; i++) table.method_51880(params, 0L, s -> { if (s.method_31574(stone)) got.merge(c[0], 1, Integer::sum); });
        }
        // Each expected count is the drop chance times 2000, e.g. 2% × 2000 = 40, with a tolerance
        // for random spread.
        assertEquals(40, got.get("zombie"), 20);    // 2%
        assertEquals(500, got.get("warden"), 100);  // 25%
        assertEquals(200, got.get("ravager"), 50);  // 10%
        // No key for the witch means that not one of its 2000 rolls gave the stone.
        assertNull(got.get("witch"));
    }

    @Test
    void rareMobsDropMultipliedLootAndStonesCommonPlainSummonsNothing() {
        class_3222 p = game.join("LootHunter");
        // A player kill of a LEGENDARY mob; its loot lands around x 600.
        zombieAt(600, "TemplateMod_Rarity:LEGENDARY").method_5643(p.method_48923().method_48802(p), 1000f);
        Map<class_1792, Integer> legendary = dropsNear(600);
        assertEquals(8, legendary.get(class_1802.field_8620)); // iron ingot x8
        // The tolerance of 1 allows for the chance-based extra stones named in the comment.
        assertEquals(9, legendary.get(ModItems.WEAPON_UPGRADE_STONE.get()), 1); // 8, +1 at 10%, +1 from the 2% pool
        assertEquals(4, legendary.get(ModItems.REFINING_STONE.get()));
        assertEquals(1, legendary.get(ModItems.LUCKY_STONE.get()));
        assertEquals(1, legendary.get(ModItems.LOCK_STONE.get()));

        // A COMMON kill gives a single iron ingot and no lucky stone, against eight ingots from
        // the LEGENDARY kill.
        zombieAt(610, "TemplateMod_Rarity:COMMON").method_5643(p.method_48923().method_48802(p), 1000f);
        assertEquals(1, dropsNear(610).get(class_1802.field_8620));
        assertNull(dropsNear(610).get(ModItems.LUCKY_STONE.get()));

        // Marked as a summon by writing OwnerUUID into its persistent data after it spawned; even
        // a player kill then drops nothing at all.
        class_1642 summon = zombieAt(620, "TemplateMod_Rarity:LEGENDARY");
        ((EntityExtension) summon).getPersistentData().method_10582("OwnerUUID", p.method_5667().toString());
        summon.method_5643(p.method_48923().method_48802(p), 1000f);
        assertTrue(dropsNear(620).isEmpty());
    }
}
