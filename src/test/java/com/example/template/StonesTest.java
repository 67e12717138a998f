/*
 * Uses each stone the way a player does: stone in the main hand, target in the off hand, then a
 * use of the main hand. Each check then reads the stack counts, the target's NBT and the chat
 * messages. A cooldown follows every stone use, so tests tick 4 between uses, and some tests swap
 * a static ModConfig value and restore it in finally so that later tests see the configured rates.
 * The later tests spawn zombies beside the player to watch the blades' area skills and on-hit
 * rolls, and put the mod's effects straight on mobs and players.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.config.ModConfig;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.UUID;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

// Function stones, the experience talisman, the two blades and the status effects, used the way a player uses them.
class StonesTest {
    private static final class_1268 MAIN = class_1268.field_5808, OFF = class_1268.field_5810;
    /**
     * An instance field, so the game is launched when the test instance is created, unlike the
     * static game in the other test classes.
     */
    private final KnotClient game = KnotClient.launch();

    // A survival player holding these stacks, far from other tests' players and mobs.
    private class_3222 holding(String name, class_1799 main, class_1799 off) {
        class_3222 p = game.join(name);
        // x is |hash % 5000| × 16 + 3000. The remainder's magnitude stays under 5000, so Math.abs
        // never meets Integer.MIN_VALUE, and names with different remainders stand at least 16
        // blocks apart; a remainder of −12 puts the player at x 3192.
        p.method_5808(Math.abs(name.hashCode() % 5000) * 16 + 3000, 64, 3000, 0, 0);
        p.method_6122(MAIN, main);
        p.method_6122(OFF, off);
        return p;
    }

    private static class_1799 stack(RegistrySupplier<class_1792> item, int count) { return new class_1799(item.get(), count); }

    /**
     * Writes the reinforcement level straight into NBT, so the stack counts as already reinforced
     * that far.
     */
    private static class_1799 leveled(class_1792 item, int level) {
        class_1799 s = new class_1799(item);
        s.method_7948().method_10569("EmeraldUpgradeLevel", level);
        return s;
    }

    /**
     * Level 0 means never reinforced; the first use at level 0 has a rate of 100.
     */
    private static int level(class_1799 s) { return s.method_7948().method_10550("EmeraldUpgradeLevel"); }

    /**
     * Returns an empty string instead of throwing when nothing was said, so a failed contains
     * check prints the message rather than an index error.
     */
    private static String said(class_3222 p) { return p.messages.isEmpty() ? "" : p.messages.get(p.messages.size() - 1).getString(); }

    /**
     * Adds up stack sizes over every inventory slot holding the item, so stones spread over
     * several slots are all counted.
     */
    private static int count(class_3222 p, class_1792 item) {
        int n = 0;
        for (int i = 0; i < p.method_31548().method_5439(); i++) if (p.method_31548().method_5438(i).method_31574(item)) n += p.method_31548().method_5438(i).method_7947();
        return n;
    }

    @Test
    void reinforcementRaisesTheLevelOrFails() {
        class_1799 stones = stack(ModItems.WEAPON_UPGRADE_STONE, 3), sword = new class_1799(class_1802.field_8802);
        class_3222 p = holding("Smith", stones, sword);
        game.useItem(MAIN); // level 0: rate 100
        // One stone was spent and the sword now stands at +1.
        assertEquals(2, stones.method_7947());
        assertEquals(1, level(sword));
        // The name gains the level and its attack bonus in front of the old name.
        assertTrue(sword.method_7964().getString().startsWith("[+1] (攻击 +1) "), sword.method_7964().getString());
        class_2487 damage = sword.method_7969().method_10554("AttributeModifiers", 10).method_10602(0); // the default, copied
        assertEquals("minecraft:generic.attack_damage", damage.method_10558("AttributeName"));
        assertEquals(6.0, damage.method_10574("Amount"));
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().equals("§a强化成功！当前等级: +1"))); // a 3% drop may speak last
        // The rate table is a static array seen by every test in the JVM; the old array is kept so
        // that finally can put it back even if the use throws.
        int[] rates = ModConfig.WEAPON_SUCCESS_RATES;
        // A single rate of 0 makes this attempt fail.
        ModConfig.WEAPON_SUCCESS_RATES = new int[]{0};
        try {
            // Four ticks let the cooldown from the first use run out.
            game.tick(4);
            game.useItem(MAIN);
        } finally { ModConfig.WEAPON_SUCCESS_RATES = rates; }
        // A failed attempt still spends a stone but keeps the level at +1.
        assertEquals(1, stones.method_7947());
        assertEquals(1, level(sword));
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().equals("§c强化失败！")));
    }

    @Test
    void reinforcementRefusedAtMaxAndAtTheDualThreshold() {
        class_1799 stones = stack(ModItems.WEAPON_UPGRADE_STONE, 2), sword = leveled(class_1802.field_8802, 24);
        class_3222 p = holding("Capped", stones, sword);
        game.useItem(MAIN);
        // +24 is the cap, so the stone is refused with the max-level message.
        assertTrue(said(p).contains("已经达到最高强化等级"), said(p));
        // +20 is where plain stones stop, and the refusal points to fusion instead.
        sword.method_7948().method_10569("EmeraldUpgradeLevel", 20);
        game.tick(4);
        game.useItem(MAIN);
        assertTrue(said(p).contains("融合强化"), said(p));
        // Neither refusal spends a stone or changes the level.
        assertEquals(2, stones.method_7947());
        assertEquals(20, level(sword));
    }

    @Test
    void godStoneAlwaysSucceedsAndLuckDoublesTheRateOnce() {
        class_1799 god = stack(ModItems.GOD_REINFORCEMENT_STONE, 1), sword = leveled(class_1802.field_8802, 20);
        class_3222 p = holding("Blessed", god, sword);
        // The god stone succeeds at +20, where a plain stone is refused, and it is used up.
        game.useItem(MAIN);
        assertEquals(21, level(sword));
        assertTrue(god.method_7960());
        class_1799 stone = stack(ModItems.WEAPON_UPGRADE_STONE, 1), lucky = leveled(class_1802.field_8371, 7); // rate 50, doubled 100
        // UpgradeLucky marks the item, which doubles the rate of its next reinforcement from 50 to
        // 100.
        lucky.method_7948().method_10556("UpgradeLucky", true);
        p.method_6122(MAIN, stone);
        p.method_6122(OFF, lucky);
        game.useItem(MAIN);
        assertEquals(8, level(lucky));
        // The same use clears the mark, so it doubles one attempt only.
        assertFalse(lucky.method_7948().method_10545("UpgradeLucky"));
    }

    @Test
    void luckyStoneMarksTheItemOnce() {
        class_1799 lucky = stack(ModItems.LUCKY_STONE, 2), armor = new class_1799(class_1802.field_8523);
        class_3222 p = holding("Clover", lucky, armor);
        game.useItem(MAIN);
        // The armour carries the mark and one stone is spent.
        assertTrue(armor.method_7969().method_10577("UpgradeLucky"));
        assertEquals(1, lucky.method_7947());
        game.tick(4);
        game.useItem(MAIN);
        // A second lucky stone on an item that is already marked is refused and kept.
        assertEquals(1, lucky.method_7947());
        assertTrue(said(p).contains("已经使用了幸运石"), said(p));
    }

    @Test
    void breakthroughStoneAddsTwoLevels() {
        class_1799 stones = stack(ModItems.BREAKTHROUGH_STONE, 3), sword = leveled(class_1802.field_8802, 1); // rate 95+10
        class_3222 p = holding("Breaker", stones, sword);
        game.useItem(MAIN);
        // Two levels at once: from +1 to +3.
        assertEquals(3, level(sword));
        assertEquals(2, stones.method_7947());
        sword.method_7948().method_10556("UpgradeLucky", true);
        game.tick(4);
        game.useItem(MAIN);
        // A marked item refuses the breakthrough stone.
        assertTrue(said(p).contains("幸运石与突破石不能同时使用"), said(p));
        sword.method_7948().method_10551("UpgradeLucky");
        // From +23, two levels would reach 25, past the +24 cap, so the stone is refused.
        sword.method_7948().method_10569("EmeraldUpgradeLevel", 23);
        game.tick(4);
        game.useItem(MAIN);
        assertTrue(said(p).contains("等级过高"), said(p));
        // Only the first use spent a stone.
        assertEquals(2, stones.method_7947());
        assertEquals(23, level(sword));
    }

    @Test
    void dualWieldFusionConsumesTheOffHandTwin() {
        class_1799 sword = leveled(class_1802.field_8802, 20), twin = leveled(class_1802.field_8802, 20);
        class_3222 p = holding("Twins", sword, twin);
        int rate = ModConfig.DUAL_UPGRADE_SUCCESS_RATE;
        // The fusion rate is forced to 100 for this one use and restored in finally.
        ModConfig.DUAL_UPGRADE_SUCCESS_RATE = 100;
        try { game.useItem(MAIN); } finally { ModConfig.DUAL_UPGRADE_SUCCESS_RATE = rate; }
        // The off-hand twin is consumed and the main sword goes from 20 to 21.
        assertTrue(twin.method_7960());
        assertEquals(21, level(sword));
        // A fresh +20 sword against the +21 main sword: the levels differ, so fusion is refused
        // and the off-hand sword stays.
        p.method_6122(OFF, leveled(class_1802.field_8802, 20));
        game.useItem(MAIN);
        assertTrue(said(p).contains("等级不匹配"), said(p));
        assertEquals(21, level(sword));
        assertFalse(p.method_6079().method_7960());
    }

    /**
     * One RefinedAttributes entry: the attribute name, its value, and whether refining must keep
     * it.
     */
    private static class_2487 entry(String name, double value, boolean locked) {
        class_2487 e = new class_2487();
        e.method_10582("AttributeName", name);
        e.method_10549("AttributeValue", value);
        e.method_10556("Locked", locked);
        return e;
    }

    private static boolean hasModifier(class_1799 s, String refined, double amount) {
        // The modifier UUID is derived from the text "Refined:<name>:mainhand", e.g.
        // "Refined:ATTACK_DAMAGE:mainhand", so the same entry always maps to the same UUID.
        UUID id = UUID.nameUUIDFromBytes(("Refined:" + refined + ":mainhand").getBytes());
        class_2499 mods = s.method_7969().method_10554("AttributeModifiers", 10);
        // The first modifier with that UUID decides, and its amount must equal the entry value
        // exactly; false also covers the case where no modifier matches.
        for (int i = 0; i < mods.size(); i++) if (mods.method_10602(i).method_25926("UUID").equals(id)) return mods.method_10602(i).method_10574("Amount") == amount;
        return false;
    }

    /**
     * Names in this list must also have a modifier on the item; any other rolled name is checked
     * only in the entry list.
     */
    private static final java.util.List<String> APPLIED = java.util.List.of("ATTACK_DAMAGE", "ATTACK_SPEED", "ATTACK_KNOCKBACK",
            "MAX_HEALTH", "MOVEMENT_SPEED", "ARMOR", "ARMOR_TOUGHNESS", "KNOCKBACK_RESISTANCE"); // refined entries with a modifier

    @Test
    void refiningRerollsTheUnlockedEntriesAndTheirModifiers() {
        class_1799 stones = stack(ModItems.REFINING_STONE, 2), sword = new class_1799(class_1802.field_8802);
        class_2499 list = new class_2499();
        // A locked entry, which refining must keep unchanged.
        list.add(entry("ATTACK_DAMAGE", 0.2, true));
        sword.method_7948().method_10566("RefinedAttributes", list);
        class_3222 p = holding("Refiner", stones, sword);
        game.useItem(MAIN);
        class_2499 now = sword.method_7969().method_10554("RefinedAttributes", 10);
        // The list grows to three entries: the locked one first, then two new ones.
        assertEquals(3, now.size());
        assertEquals("ATTACK_DAMAGE", now.method_10602(0).method_10558("AttributeName"));
        assertEquals(0.2, now.method_10602(0).method_10574("AttributeValue"));
        assertTrue(hasModifier(sword, "ATTACK_DAMAGE", 0.2));
        for (int i = 1; i < 3; i++) {
            String name = now.method_10602(i).method_10558("AttributeName");
            // New entries never repeat the locked attribute.
            assertNotEquals("ATTACK_DAMAGE", name);
            if (APPLIED.contains(name)) assertTrue(hasModifier(sword, name, now.method_10602(i).method_10574("AttributeValue")), name);
        }
        assertEquals(1, stones.method_7947());
        // One stone spent, and the success message is the last thing said.
        assertEquals("§d洗炼成功！获得新词条！", said(p));
    }

    @Test
    void lockStoneLocksTheBestUnlockedEntry() {
        class_1799 stones = stack(ModItems.LOCK_STONE, 2), sword = new class_1799(class_1802.field_8802);
        class_2499 list = new class_2499();
        // Values 0.1, 0.3 and 0.5; the 0.5 entry is already locked, so the best unlocked entry is
        // MAX_HEALTH at 0.3.
        list.add(entry("ARMOR", 0.1, false));
        list.add(entry("MAX_HEALTH", 0.3, false));
        list.add(entry("ATTACK_SPEED", 0.5, true));
        sword.method_7948().method_10566("RefinedAttributes", list);
        class_3222 p = holding("Locksmith", stones, sword);
        game.useItem(MAIN);
        assertTrue(list.method_10602(1).method_10577("Locked"));
        // Only that entry is locked; ARMOR stays open.
        assertFalse(list.method_10602(0).method_10577("Locked"));
        assertEquals(1, stones.method_7947());
        // Locks the last open entry, so nothing is left to lock.
        list.method_10602(0).method_10556("Locked", true);
        game.tick(4);
        game.useItem(MAIN);
        // The refusal is the second-last message, since another message follows it.
        assertTrue(p.messages.get(p.messages.size() - 2).getString().contains("没有可锁定的属性"));
        assertEquals(1, stones.method_7947());
    }

    @Test
    void smashingTurnsAHighLevelWeaponIntoStones() {
        class_1799 smash = stack(ModItems.SMASHING_STONE, 2), sword = leveled(class_1802.field_8802, 20);
        class_3222 p = holding("Crusher", smash, sword);
        // The +20 sword is destroyed and turned into stones in the inventory.
        game.useItem(MAIN);
        assertTrue(sword.method_7960());
        assertEquals(1, smash.method_7947());
        int upgrade = count(p, ModItems.WEAPON_UPGRADE_STONE.get());
        // The upgrade stone count is one of two outcomes, 10 or 7, while the other stones come in
        // fixed counts.
        assertTrue(upgrade == 10 || upgrade == 7, "upgrade stones: " + upgrade);
        assertEquals(1, count(p, ModItems.LUCKY_STONE.get()));
        assertEquals(2, count(p, ModItems.REFINING_STONE.get()));
        assertEquals(3, count(p, ModItems.LOCK_STONE.get()));
        // A plain sword has no reinforcement level, so smashing refuses it and keeps both the
        // stone and the sword.
        p.method_6122(OFF, new class_1799(class_1802.field_8802));
        game.tick(4);
        game.useItem(MAIN);
        assertTrue(p.messages.get(p.messages.size() - 2).getString().contains("没有强化等级"));
        assertEquals(1, smash.method_7947());
        assertFalse(p.method_6079().method_7960());
    }

    @Test
    void aStoneOnSomethingUnusableIsRefusedAndTheCooldownStopsASecondUse() {
        class_1799 stones = stack(ModItems.WEAPON_UPGRADE_STONE, 3);
        // A golden stone is not a target for any stone.
        class_3222 p = holding("Clumsy", stones, stack(ModItems.GOLDEN_STONE, 1));
        game.useItem(MAIN);
        assertEquals("§c无法对该物品使用此功能石！", said(p));
        // Refused uses spend nothing.
        assertEquals(3, stones.method_7947());
        game.tick(4);
        p.method_6122(OFF, new class_1799(class_1802.field_8428)); // a bowl is no bow
        // A bowl gets no stone effect either.
        game.useItem(MAIN);
        assertEquals(3, stones.method_7947());
        p.method_6122(OFF, new class_1799(class_1802.field_8802));
        // No ticks have passed since the use on the bowl, so this use on a sword is still blocked
        // by the cooldown.
        game.useItem(MAIN);
        assertEquals(3, stones.method_7947());
        game.tick(4);
        game.useItem(MAIN);
        // After 4 ticks the same use goes through and spends a stone.
        assertEquals(2, stones.method_7947());
    }

    // Total XP earned since level 1, 0 XP (the curve: 100 for level 1, then 120*(1+0.18(n-1))).
    private static long earned(class_2487 tag, String kind) {
        long total = tag.method_10537(kind + "XP");
        // Adds the XP held at the current level to the cost of each level below it, truncated to
        // long; level 3 with 10 XP gives 10 + 100 + (long)(120 × 1.18) = 10 + 100 + 141 = 251.
        for (int n = 1; n < tag.method_10550(kind + "Level"); n++) total += n == 1 ? 100 : (long) (120 * (1.0 + 0.18 * (n - 1)));
        return total;
    }

    @Test
    void experienceTalismanFeedsTheItemInTheOtherHand() {
        class_1799 talismans = stack(ModItems.EXPERIENCE_TALISMAN, 4), sword = new class_1799(class_1802.field_8802);
        // Level 1 with 99 XP, one point short of level 2 on that curve.
        sword.method_7948().method_10569("WeaponLevel", 1);
        sword.method_7948().method_10544("WeaponXP", 99);
        class_3222 p = holding("Scholar", talismans, sword);
        game.useItem(MAIN);
        assertTrue(sword.method_7969().method_10550("WeaponLevel") >= 2);
        // One use grants between 50 and 200 XP, so the total earned lies between 149 and 299.
        assertTrue(earned(sword.method_7969(), "Weapon") >= 99 + 50 && earned(sword.method_7969(), "Weapon") <= 99 + 200);
        assertTrue(said(p).startsWith("§6武器升级！当前等级: "), said(p));
        class_1799 armor = new class_1799(class_1802.field_8523), shears = new class_1799(class_1802.field_8868);
        // The armour and the shears start without levels, so their earned total is just the single
        // grant under the Armor and Tool keys.
        p.method_6122(OFF, armor);
        game.useItem(MAIN);
        assertTrue(earned(armor.method_7969(), "Armor") >= 50 && earned(armor.method_7969(), "Armor") <= 200);
        p.method_6122(OFF, shears);
        game.useItem(MAIN);
        assertTrue(earned(shears.method_7969(), "Tool") >= 50 && earned(shears.method_7969(), "Tool") <= 200);
        // Three uses took three of the four talismans.
        assertEquals(1, talismans.method_7947());
        p.method_6122(OFF, class_1799.field_8037);
        // With an empty off hand there is nothing to feed, so no talisman is spent.
        game.useItem(MAIN);
        assertEquals(1, talismans.method_7947());
    }

    private static class_1642 zombieNear(class_3222 p, double dx) {
        // Spawns a zombie level with the player, offset dx blocks along x.
        class_1642 z = class_1299.field_6051.method_5883(p.method_37908());
        z.method_5808(p.method_23317() + dx, p.method_23318(), p.method_23321(), 0, 0);
        p.method_37908().method_8649(z);
        return z;
    }

    @Test
    void frostBladeFreezesAroundThePlayerThenCoolsDown() {
        class_3222 p = holding("Frost", stack(ModItems.HANSHUANG_BAIYE, 1), class_1799.field_8037);
        // Three blocks counts as near and twelve as far for the blade's area.
        class_1642 near = zombieNear(p, 3), far = zombieNear(p, 12);
        float full = near.method_6032();
        game.useItem(MAIN);
        assertTrue(near.method_6059(ModEffects.FREEZE.get()));
        assertTrue(near.method_6032() < full);
        assertFalse(far.method_6059(ModEffects.FREEZE.get()));
        // Spawned after the first use; twenty ticks is well inside the cooldown, so the second use
        // must not reach it.
        class_1642 late = zombieNear(p, 2);
        game.tick(20);
        game.useItem(MAIN); // 240-tick cooldown
        assertFalse(late.method_6059(ModEffects.FREEZE.get()));
        p.method_37908().field_9229.method_43052(4); // the hit's 25% roll, seeded
        int frozen = 0;
        // Eight fresh zombies on the same spot, each struck once; with the seeded 25% roll, some
        // but not all of them get frozen.
        for (int i = 0; i < 8; i++) {
            class_1642 z = zombieNear(p, -2);
            p.method_7324(z);
            if (z.method_6059(ModEffects.FREEZE.get())) frozen++;
        }
        assertTrue(frozen > 0 && frozen < 8, "frozen by hits: " + frozen);
    }

    @Test
    void infernoBladeBurnsAroundThePlayerHealsAndIgnitesOnHit() {
        class_3222 p = holding("Inferno", stack(ModItems.MINGYAN_FENXIN, 1), class_1799.field_8037);
        class_1642 near = zombieNear(p, 3);
        // The player starts at 10 health so the heal shows.
        p.method_6033(10);
        float full = near.method_6032();
        game.useItem(MAIN);
        // The skill sets exactly 100 fire ticks.
        assertEquals(100, near.method_20802());
        assertTrue(near.method_6032() < full);
        // The skill heals 1, from 10 to 11, and puts the blade on cooldown.
        assertEquals(11, p.method_6032());
        assertTrue(p.method_7357().method_7904(ModItems.MINGYAN_FENXIN.get()));
        class_1642 hit = zombieNear(p, -2);
        p.method_7324(hit);
        // A melee hit adds the INFERNO effect and at least 80 fire ticks.
        assertTrue(hit.method_6059(ModEffects.INFERNO.get()));
        assertTrue(hit.method_20802() >= 80);
    }

    @Test
    void statusEffectsSlowBurnHurtAndStopHealing() {
        class_3222 p = holding("Medic", class_1799.field_8037, class_1799.field_8037);
        // Spaced 10 blocks apart so that only the effects act on them.
        class_1642 frozen = zombieNear(p, 20), burning = zombieNear(p, 30), blazing = zombieNear(p, 40);
        // The fixed UUID of the movement speed modifier that FREEZE adds.
        UUID slow = UUID.fromString("9b7b67a9-0a9f-4b88-ae9d-6d0b77f3b001");
        frozen.method_6092(new class_1293(ModEffects.FREEZE.get(), 30, 0));
        burning.method_6092(new class_1293(ModEffects.INFERNO.get(), 30, 0));
        blazing.method_6092(new class_1293(ModEffects.INTENSE_FIRE.get(), 30, 0));
        // 25 of the 30 ticks have passed, so every effect is still active.
        game.tick(25);
        assertNotNull(frozen.method_5996(class_5134.field_23719).method_6199(slow));
        assertTrue(frozen.method_6032() < frozen.method_6063());
        for (class_1642 z : new class_1642[]{burning, blazing}) {
            assertTrue(z.method_20802() > 0);
            assertTrue(z.method_6032() < z.method_6063());
        }
        class_1642 resistant = zombieNear(p, 50); // intense fire takes fire resistance away only for the hit
        resistant.method_6092(new class_1293(class_1294.field_5918, 200));
        resistant.method_6092(new class_1293(ModEffects.INTENSE_FIRE.get(), 200));
        resistant.method_5643(resistant.method_48923().method_48813(), 2.0f);
        resistant.method_5643(resistant.method_48923().method_48813(), 1.0f); // inside the hurt cooldown
        // Fire resistance is still present after both hits.
        assertTrue(resistant.method_6059(class_1294.field_5918));
        // Ten more ticks make 35, past the 30-tick FREEZE, which must take its speed modifier with
        // it.
        game.tick(10);
        assertFalse(frozen.method_6059(ModEffects.FREEZE.get()));
        assertNull(frozen.method_5996(class_5134.field_23719).method_6199(slow));
        p.method_6033(10);
        // Before ANTI_HEAL, healing works: 10 to 11.
        p.method_6025(1);
        p.method_6092(new class_1293(ModEffects.ANTI_HEAL.get(), 100, 0));
        // Under ANTI_HEAL a heal of 5 changes nothing.
        p.method_6025(5);
        assertEquals(11, p.method_6032());
    }
}
