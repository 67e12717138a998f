/*
 * Checks talent and rune effects through real player actions in one shared game. It covers
 * sneak-use skills, the Valkyrie block click, the rune-8 fireball, the outgoing and incoming
 * damage formulas, on-hit and after-hurt effects, kill rewards, per-tick passives, rune hooks
 * outside the tick, and summons. player() gives each test a named player at its own x along z
 * 7700.5 with the chosen node ids unlocked, and equipRunes moves runes into the rune panel through
 * client key presses and slot clicks, so rune effects come from the real menu. Many expected
 * values are built from talent values read back through TalentData, or from seeds that fix the
 * player's first random roll.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentNode;
import com.example.template.talent.TalentTreeRegistry;
import com.example.template.talent.TalentType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class TalentEffectsTest {
    /**
     * Static, so all tests share one game whose world time only grows.
     */
    static final KnotClient game = KnotClient.launch();

    // A player alone at (x, 64, 7700.5), past every skill cooldown, holding a dirt block, with the given talent nodes unlocked.
    static class_3222 player(String name, double x, String... nodes) {
        class_3222 p = game.join(name);
        // The loop below ticks only while world time is under 1300; once any test has passed that
        // point, later calls return without ticking.
        p.method_5808(x, 64, 7700.5, 0, 0);
        while (p.method_37908().method_8510() < 1300) game.tick(1);
        p.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8831));
        for (String n : nodes) TalentData.unlockNode(p, n);
        return p;
    }

    // The player presses I, shift-clicks each rune from the hotbar into the panel, and closes it with Esc.
    static void equipRunes(class_3222 p, class_1792... runes) {
        // Runes go into hotbar slots 1 and up, while slot 0 keeps the dirt block.
        for (int i = 0; i < runes.length; i++) p.method_31548().method_5447(i + 1, new class_1799(runes[i]));
        game.tick(1);
        game.client.typeKey(73);
        game.tick(1);
        // The menu opened by the key press, read from the client player.
        class_1703 menu = game.client.field_1724.field_7512;
        // Each rune is shift-clicked in order, starting at menu slot 38.
        for (int i = 0; i < runes.length; i++) game.client.clickSlot(menu, 38 + i, 0, class_1713.field_7794);
        game.client.typeKey(256);
    }

    static String[] nodes(TalentType type) {
        // Every node of the type in registry order, used to unlock whole lines such as DODGE or
        // THORNS at once.
        return TalentTreeRegistry.getAllNodes().stream().filter(n -> n.getType() == type).map(TalentNode::getId).toArray(String[]::new);
    }

    static class_2487 data(class_3222 p) { return ((PlayerExtension) p).getPersistentData(); }

    /**
     * Places the entity dx and dz from the player at height 64 and adds it to the player's world.
     */
    static <T extends class_1297> T spawn(class_1299<T> type, class_3222 near, double dx, double dz) {
        T e = type.method_5883(near.method_37908());
        e.method_5808(near.method_23317() + dx, 64, near.method_23321() + dz, 0, 0);
        near.method_37908().method_8649(e);
        if (e instanceof class_1309 le) for (class_1304 slot : class_1304.values()) le.method_5673(slot, class_1799.field_8037); // no armour: damages read plainly
        return e;
    }

    // A seed for the player's own random whose first roll passes the test (the dodge roll is that first roll).
    static long seedWhere(java.util.function.DoublePredicate roll) {
        // Tries seeds 0, 1, 2 and so on, building a fresh random each time, and returns the first
        // seed whose first float passes; the loop never ends if no seed does. With a dodge of 0.1,
        // r >= dodge asks for a first float of 0.1 or more.
        long seed = 0;
        while (!roll.test(class_5819.method_43049(seed).method_43057())) seed++;
        return seed;
    }

    static String lastMessage(class_3222 p) { return p.messages.get(p.messages.size() - 1).getString(); }

    static boolean owned(class_1297 e, class_3222 owner) {
        // Owned means OwnerUUID holds the owner's UUID as text, the same key the loot test writes
        // on a summon.
        return ((EntityExtension) e).getPersistentData().method_10558("OwnerUUID").equals(owner.method_5667().toString());
    }

    @Test
    void sneakRightClickSkills() {
        // Three legendary nodes together, so one sneaking use fires the nova, summons the
        // skeletons and pays the blood price.
        class_3222 p = player("SkillUser", 1000.5, "p2_legendary_ULTIMATE_PALADIN_0", "p2_legendary_ULTIMATE_SUMMONER_1", "p2_legendary_ULTIMATE_NECROMANCER_0");
        class_1642 zombie = spawn(class_1299.field_6051, p, 0, 2);
        class_1604 pillager = spawn(class_1299.field_6105, p, 1, 2);
        float zHp = zombie.method_6032(), pHp = pillager.method_6032();
        p.method_6033(10);
        // Sneaking turns the right-click into the skill use.
        p.method_5660(true);
        game.useItem(class_1268.field_5808);
        assertEquals(zHp - 20, zombie.method_6032(), 0.01, "holy nova: undead take 20");
        assertEquals(pHp - 5, pillager.method_6032(), 0.01, "holy nova: others take 5");
        // 10 + 4 − 2 × 0.85 = 12.3: the heal of 4, less a blood price of 2 cut to 1.7.
        assertEquals(10 + 4 - 2 * 0.85f, p.method_6032(), 0.01, "nova heals 4; the lich king's 10% blood price, cut by Dragon Master's x0.85");
        // Ten owned skeletons within 8 blocks.
        List<class_1639> skeletons = p.method_37908().method_8390(class_1639.class, p.method_5829().method_1014(8), e -> owned(e, p));
        assertEquals(10, skeletons.size());
        game.tick(40); // the cloud bites every 20 ticks; one bite at least falls after the nova's hurt time
        // At least 3 beyond the nova's 5 must come from the cloud.
        assertTrue(pillager.method_6032() <= pHp - 5 - 3, "dragon breath cloud hurts others");
        // 12.3 is the health right after the nova, so the cloud took nothing from its owner.
        assertTrue(p.method_6032() >= 12.3f, "but not its owner");

        game.useItem(class_1268.field_5808);
        assertTrue(lastMessage(p).contains("冷却中"), lastMessage(p));
        // Still exactly ten, counted over a wider 16 blocks, so the second use summoned none.
        assertEquals(10, p.method_37908().method_8390(class_1639.class, p.method_5829().method_1014(16), e -> owned(e, p)).size());
    }

    @Test
    void valkyrieInvulnerability() {
        class_3222 p = player("Valkyrie", 2000.5, "p2_legendary_ULTIMATE_PALADIN_2");
        // Stone under the player's feet to left-click.
        class_2338 block = p.method_24515().method_10074();
        p.method_37908().method_8501(block, class_2246.field_10340.method_9564());
        game.server.leftClickBlock(p, block, class_2350.field_11036);
        assertFalse(p.method_6059(class_1294.field_5907), "not sneaking: nothing");
        p.method_5660(true);
        game.server.leftClickBlock(p, block, class_2350.field_11036);
        class_1293 resistance = p.method_6112(class_1294.field_5907);
        // Amplifier 4 is Resistance V, lasting 60 ticks.
        assertEquals(4, resistance.method_5578());
        assertEquals(60, resistance.method_5584());
        long now = p.method_37908().method_8510();
        // The cooldown is stored as the world time of use.
        assertEquals(now, data(p).method_10537("ValkyrieInvulCD"));
        assertTrue(p.method_26825(class_5134.field_23721) <= 0, "attack sealed while invulnerable");
        class_1642 zombie = spawn(class_1299.field_6051, p, 0, 2);
        float hp = p.method_6032();
        // A zombie's 6-damage hit is absorbed in full.
        p.method_5643(p.method_48923().method_48812(zombie), 6);
        assertEquals(hp, p.method_6032(), 0.001, "Resistance V takes the whole hit");
        // 100 ticks, past the 60-tick effect.
        game.tick(100);
        assertTrue(p.method_26825(class_5134.field_23721) > 0, "and unsealed after 60 ticks");
        // Still within 600 ticks of use, so nothing is granted and the stored time stays.
        game.server.leftClickBlock(p, block, class_2350.field_11036);
        assertFalse(p.method_6059(class_1294.field_5907), "still on its 600-tick cooldown");
        assertEquals(now, data(p).method_10537("ValkyrieInvulCD"));
    }

    @Test
    void arcaneGodFireballThroughRune8() {
        class_3222 p = player("ArcaneGod", 3000.5, "p2_legendary_ULTIMATE_ARCHMAGE_2");
        equipRunes(p, ModItems.YUBAN8.get());
        class_1639 target = spawn(class_1299.field_6076, p, 0, 4); // fire-immune: only rune 8 lets the fireball burn it
        float hp = target.method_6032();
        game.client.pressKey(341);
        game.useItem(class_1268.field_5808);
        game.client.releaseKey(341);
        long now = p.method_37908().method_8510();
        assertEquals(now, data(p).method_10537("ArcaneGodFireCD"));
        // The fireball is found by its ArcaneFireball tag near the player; get(0) throws if none
        // was fired.
        class_1674 fireball = p.method_37908().method_8390(class_1674.class, p.method_5829().method_1014(3), f -> f.method_5752().contains("ArcaneFireball")).get(0);
        // Up to 40 ticks for the fireball to hit and be removed.
        for (int i = 0; i < 40 && !fireball.method_31481(); i++) game.tick(1);
        // The loss is 30% of max health: 6 for a max of 20.
        assertEquals(hp - target.method_6063() * 0.3f, target.method_6032(), 0.01, "30% of the target's max health");

        game.client.pressKey(341);
        game.useItem(class_1268.field_5808);
        game.client.releaseKey(341);
        assertTrue(lastMessage(p).contains("冷却中"), lastMessage(p));
        // No fireball at all within 8 blocks, so the cooldown blocked the cast.
        assertTrue(p.method_37908().method_8390(class_1674.class, p.method_5829().method_1014(8), f -> true).isEmpty());
    }

    @Test
    void outgoingDamageAndCrits() {
        // Node ids from the Berserker and Void Walker trees on top of the Berserker root.
        class_3222 p = player("Berserker", 4000.5, "p2_root_ULTIMATE_BERSERKER", "p2_node_l3_ULTIMATE_BERSERKER_11", "p2_node_l3_ULTIMATE_VOID_WALKER_11");
        equipRunes(p, ModItems.YUBAN12.get());
        class_1604 target = spawn(class_1299.field_6105, p, 0, 1.5);
        game.tick(10);
        // Health set to exactly half of max.
        p.method_6033(p.method_6063() * 0.5f);
        p.field_6017 = 1; // falling: a critical hit
        p.method_24830(false);
        float attack = (float) p.method_26825(class_5134.field_23721), hp = target.method_6032();
        p.method_7324(target);
        // With an attack of 4, the expected damage is 4 × 1.7 × 1.1 × 1.5 = 11.22.
        float expected = attack * (1.5f + 0.1f + 0.1f) * 1.1f * 1.5f; // crit 1.5 + two CRIT_DAMAGE nodes, rune 12, Berserker at half health
        float dealt = hp - target.method_6032();
        // Either value passes, since rune 12 may double this one hit.
        assertTrue(Math.abs(dealt - expected) < 0.01 || Math.abs(dealt - 2 * expected) < 0.01, dealt + " vs " + expected + " (rune 12 doubles 3% of hits)");
    }

    @Test
    void incomingDamageAndCancellation() {
        // The Tank root, one Summoner legendary for the sneak-use later, and every DODGE node.
        List<String> ids = new ArrayList<>(List.of("p2_root_ULTIMATE_TANK", "p2_legendary_ULTIMATE_SUMMONER_0"));
        ids.addAll(List.of(nodes(TalentType.DODGE)));
        class_3222 p = player("Tank", 5000.5, ids.toArray(String[]::new));
        equipRunes(p, ModItems.YUBAN2.get());
        class_1604 brute = spawn(class_1299.field_6105, p, 0, 3);
        game.tick(20);
        float max = p.method_6063(), dodge = TalentData.getTalentValue(p, TalentType.DODGE);
        // 30 is the base 20 raised by 50%.
        assertEquals(30, max, 0.01, "Tank: +50% max health");
        p.method_6033(max);
        // The seed makes the first roll at or above dodge, so the hit lands.
        p.method_6051().method_43052(seedWhere(r -> r >= dodge));
        assertTrue(p.method_5643(p.method_48923().method_48812(brute), 30));
        float taken = 30 * 0.8f; // Tank x0.8, then rune 2 halves what lies above half of max health
        // Traced: 30 × 0.8 = 24 taken; half of max is 15, and the 9 above it is halved to 4.5, so
        // 19.5 lands and health goes from 30 to 10.5.
        assertEquals(max - (max / 2 + (taken - max / 2) / 2), p.method_6032(), 0.01);
        float hp = p.method_6032();
        // Now the first roll falls below dodge, so the hit is dodged: hurt returns false and
        // health stays.
        p.method_6051().method_43052(seedWhere(r -> r < dodge));
        assertFalse(p.method_5643(p.method_48923().method_48812(brute), 40), "dodged");
        assertEquals(hp, p.method_6032(), 0.001);

        p.method_5660(true);
        game.useItem(class_1268.field_5808); // Legion God: ten owned skeletons
        class_1613 own = p.method_37908().method_8390(class_1613.class, p.method_5829().method_1014(8), e -> owned(e, p)).get(0);
        float ownHp = own.method_6032();
        game.tick(10);
        // Ten ticks pass first; the owner's hit must then do nothing to its own skeleton.
        p.method_7324(own);
        assertEquals(ownHp, own.method_6032(), 0.001, "an owner cannot hurt its own summon");
    }

    @Test
    void onHitAndAfterHurtEffects() {
        // The Vampire root, two Berserker legendaries, and all LIFESTEAL and THORNS nodes.
        List<String> ids = new ArrayList<>(List.of("p2_root_ULTIMATE_VAMPIRE", "p2_legendary_ULTIMATE_BERSERKER_2", "p2_legendary_ULTIMATE_BERSERKER_1"));
        ids.addAll(List.of(nodes(TalentType.LIFESTEAL)));
        ids.addAll(List.of(nodes(TalentType.THORNS)));
        class_3222 p = player("Vampire", 6000.5, ids.toArray(String[]::new));
        class_1604 hit = spawn(class_1299.field_6105, p, 0, 1.5), hitter = spawn(class_1299.field_6105, p, 1, 1.5);
        game.tick(10);
        p.method_6033(10);
        float hp = hit.method_6032(), lifesteal = TalentData.getTalentValue(p, TalentType.LIFESTEAL), thorns = TalentData.getTalentValue(p, TalentType.THORNS);
        p.method_7324(hit);
        float dealt = hp - hit.method_6032();
        assertTrue(dealt > 0);
        // With 5 dealt and a lifesteal of 0.1: 10 + 0.5 + 1.0 = 11.5, since the node lifesteal and
        // Vampire's 20% both add to health.
        assertEquals(10 + dealt * lifesteal + dealt * 0.2f, p.method_6032(), 0.01, "lifesteal nodes, then Vampire's 20%");
        // Asura adds 0.01 for each hit landed.
        assertEquals(0.01f, data(p).method_10583("AsuraStackBonus"), 1e-6, "Asura stacks per hit");
        p.method_6033(10);
        p.method_7324(hit); // a weaker blow within the target's hurt time: turned away
        assertEquals(10, p.method_6032(), 0.001, "no lifesteal from a hit that deals no damage");

        float hitterHp = hitter.method_6032();
        assertTrue(p.method_5643(p.method_48923().method_48812(hitter), 4));
        // The hitter takes 4 × thorns × 2 back.
        assertEquals(hitterHp - 4 * thorns * 2, hitter.method_6032(), 0.01, "thorns nodes strike back");
        // Battle God adds 0.01 for each hit taken and reports it in chat.
        assertEquals(0.01f, data(p).method_10583("BattleGodStackBonus"), 1e-6, "Battle God stacks per hit taken");
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().contains("战神叠加：1%")));

        // two players who both reflect damage: each reflection strikes once, it does not bounce back
        class_3222 q = player("ThornsQ", 6100.5, nodes(TalentType.THORNS)), r = player("ThornsR", 6102.5, nodes(TalentType.THORNS));
        // q and r get the same THORNS nodes as p, so p's thorns value applies to them too.
        float qHp = q.method_6032();
        // q hits r for 4, and q must lose the reflected amount exactly once; a reflection sent
        // back to r and then to q again would lower it further.
        assertTrue(r.method_5643(r.method_48923().method_48802(q), 4));
        assertEquals(qHp - 4 * thorns * 2, q.method_6032(), 0.01);
        class_3222 a = player("ShieldA", 6200.5, "p2_legendary_ULTIMATE_GUARDIAN_0"), b = player("ShieldB", 6202.5, "p2_legendary_ULTIMATE_GUARDIAN_0");
        // Both players hold shields and start using them; five ticks later both must be blocking.
        for (class_3222 s : List.of(a, b)) { s.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8255)); s.method_6019(class_1268.field_5808); }
        game.tick(5);
        assertTrue(a.method_6039() && b.method_6039());
        float bHp = b.method_6032();
        a.method_5643(a.method_48923().method_48812(b), 4); // Unyielding Shield reflects 1.5x to b, whose shield must not send it back
        // b loses health from the reflection.
        assertTrue(b.method_6032() < bHp);
    }

    @Test
    void killRewards() {
        class_3222 p = player("Necro", 7000.5, "p2_root_ULTIMATE_NECROMANCER", "p2_legendary_ULTIMATE_NECROMANCER_2");
        // Five victims at 0.1 health, each killed by one hit after 10 ticks.
        for (int i = 0; i < 5; i++) {
            class_1604 victim = spawn(class_1299.field_6105, p, i - 2, 1.5);
            victim.method_6033(0.1f);
            game.tick(10);
            p.method_7324(victim);
            assertTrue(victim.method_29504());
        }
        // Five kills give five souls but only four owned zombies within 64 blocks.
        assertEquals(5, data(p).method_10550("SoulHarvesterCount"), "Soul Harvester counts souls");
        assertEquals(4, p.method_37908().method_8390(class_1642.class, p.method_5829().method_1014(64), e -> owned(e, p)).size(),
                "Necromancer raises a zombie per kill, up to 4");
    }

    @Test
    void perTickPassivesAndRunes() {
        class_3222 p = player("NightStalker", 8000.5, "p2_legendary_ULTIMATE_VAMPIRE_1", "p2_legendary_ULTIMATE_BERSERKER_2");
        // Rune 13 and rune 20 together.
        equipRunes(p, ModItems.YUBAN13.get(), ModItems.YUBAN20.get());
        game.tick(1);
        assertTrue(p.method_6059(class_1294.field_5905), "Night Stalker: invisible");
        assertTrue(p.method_6059(class_1294.field_5925), "rune 13: night vision");
        float max = p.method_6063();
        // Down to 40% of max, below the half that triggers rune 20.
        p.method_6033(max * 0.4f);
        game.tick(1);
        float hp = p.method_6032();
        // For a max of 20: 8 + 5 = 13, with up to 2 more.
        assertTrue(hp >= max * 0.65f - 0.01f && hp <= max * 0.65f + 2, hp + ": rune 20 burst-heals 25% below half health (+ at most 2 from food and its 100-tick heal)");

        class_1604 target = spawn(class_1299.field_6105, p, 0, 1.5);
        p.method_7324(target);
        assertEquals(0.01f, data(p).method_10583("AsuraStackBonus"), 1e-6);
        // 2401 ticks without a hit, one tick past the 2400 limit.
        game.tick(2401);
        assertEquals(0f, data(p).method_10583("AsuraStackBonus"), "Asura's bonus expires after 2400 ticks without a hit");
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().contains("阿修罗：属性加成已恢复")));

        class_3222 earth = player("EarthMaster", 8100.5, "p2_legendary_ULTIMATE_MINER_1");
        earth.method_7344().method_7580(17); // no natural regeneration
        earth.method_6033(10);
        game.tick(100);
        // After 100 ticks on the ground, health is above 10 with no food regeneration.
        assertTrue(earth.method_6032() > 10, "Earth Master: regeneration while on the ground");

        class_3222 spirit = player("Spirit", 8200.5);
        equipRunes(spirit, ModItems.YUBAN11.get());
        class_1604 prey = spawn(class_1299.field_6105, spirit, 0, 1.5);
        // At 0.1 health one hit kills, and the dissipation timer then counts from that kill.
        prey.method_6033(0.1f);
        game.tick(10);
        spirit.method_7324(prey);
        assertTrue(prey.method_29504());
        // One tick past the configured time with no further kill.
        game.tick(ModConfig.YUBAN11_DISSIPATE_TICKS + 1);
        assertTrue(data(spirit).method_10577("Yuban11DissipateTriggered"), "rune 11: no kill for the dissipation time, the spirit dissipates");
        // Dissipation leaves the player at 0 health.
        assertEquals(0, spirit.method_6032(), 0.001);
    }

    @Test
    void runeHooksOutsideTheTick() {
        class_3222 p = player("RuneHooks", 9000.5);
        equipRunes(p, ModItems.YUBAN6.get(), ModItems.YUBAN9.get(), ModItems.YUBAN16.get());
        p.method_6033(10);
        // A heal of 5 from outside is blocked.
        p.method_6025(5);
        assertEquals(10, p.method_6032(), 0.001, "rune 6: no healing from outside");
        // Ticks at least once and stops at the next world time divisible by 40, where rune 6's own
        // regeneration fires.
        do game.tick(1); while (p.method_37908().method_8510() % 40 != 0);
        assertEquals(11, p.method_6032(), 0.001, "rune 6: its own 1% every 2 seconds");
        p.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8279));
        // Trying to eat the held item starts no use.
        game.useItem(class_1268.field_5808);
        assertFalse(p.method_6115(), "rune 6: no eating");

        class_1799 pickaxe = new class_1799(class_1802.field_8403);
        p.method_6122(class_1268.field_5808, pickaxe);
        game.tick(10);
        p.method_7324(spawn(class_1299.field_6105, p, 0, 2));
        // A single hit wears the pickaxe by 1.
        assertEquals(1, pickaxe.method_7919(), "rune 16: a pickaxe hit wears 1, not 2");

        // A velocity of 0.3 along z, toward the mob spawned 0.3 ahead.
        p.method_18800(0, 0, 0.3); // walking fast into a mob
        class_1604 rammed = spawn(class_1299.field_6105, p, 0, 0.3);
        float hp = rammed.method_6032();
        game.tick(1);
        // Math.max keeps the expectation at 0 when the mob has less than 128 health.
        assertEquals(Math.max(0, hp - 128), rammed.method_6032(), 0.01, "rune 9: the push hits for the speed damage, capped at 128");
    }

    @Test
    void summons() {
        class_3222 p = player("Summoner", 10000.5, "p2_legendary_ULTIMATE_SUMMONER_0", "p2_legendary_ULTIMATE_SUMMONER_2");
        p.method_37908().method_8501(p.method_24515().method_10074(), class_2246.field_10340.method_9564()); // ground for the warden
        p.method_5660(true);
        game.useItem(class_1268.field_5808); // Legion God's skeletons and Ancient Caller's warden
        List<class_1613> legion = p.method_37908().method_8390(class_1613.class, p.method_5829().method_1014(8), e -> owned(e, p));
        class_7260 warden = p.method_37908().method_8390(class_7260.class, p.method_5829().method_1014(8), e -> owned(e, p)).get(0);
        assertEquals(10, legion.size());
        // Moves the player 30 blocks along x, away from the summons.
        p.method_5808(10030.5, 64, p.method_23321(), 0, 0);
        game.tick(20);
        // After 20 ticks each skeleton glows and stands within 2 blocks of the player.
        assertTrue(legion.stream().allMatch(s -> s.method_5851() && s.method_5739(p) < 2), "they glow and follow their owner");

        class_1613 fallen = legion.get(0);
        // Killed by a generic source; its loot is then looked for in a 2-block box.
        fallen.method_5643(p.method_48923().method_48831(), 1000);
        assertTrue(fallen.method_29504());
        assertTrue(p.method_37908().method_8390(class_1542.class, fallen.method_5829().method_1014(2), e -> true).isEmpty(), "no loot");

        // After 600 more ticks the warden is gone but at least one skeleton still lives, so only
        // the reset can dismiss them all.
        game.tick(600);
        assertTrue(warden.method_31481(), "the warden leaves after its 600 ticks");
        assertTrue(legion.stream().anyMatch(class_1297::method_5805));
        game.client.typeKey(85); // the talent screen, then L twice: reset
        game.tick(1);
        game.client.typeKey(76);
        game.client.typeKey(76);
        assertTrue(legion.stream().noneMatch(class_1297::method_5805), "a talent reset dismisses them");
    }
}
