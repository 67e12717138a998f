/*
 * Checks the dungeon stone flow end to end on a launched game. The tests cover identifying and
 * raising stones, choosing a type by scroll, the delayed move into the dungeon level, refused
 * uses, rules for mobs and players inside, leaving, and cleanup of an empty dungeon. Helpers build
 * identified stones, read the newest chat line, and move a player in or out. Player persistent
 * data carries the level range and tier from the stone use to the dungeon's mob rules.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.extension.PlayerExtension;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class DungeonTest {
    /**
     * Returns the newest chat line the player received, and throws if none arrived.
     */
    private static String last(class_3222 p) { return p.messages.get(p.messages.size() - 1).getString(); }

    /**
     * Builds a stone that counts as already identified, with its type, fixed flag and level
     * written into its tag.
     */
    private static class_1799 stone(String type, int level) {
        class_1799 s = new class_1799(ModItems.DUNGEON_STONE.get());
        s.method_7948().method_10582("DungeonType", type);
        s.method_7948().method_10556("DungeonTypeFixed", true);
        s.method_7948().method_10569("DungeonLevel", level);
        return s;
    }

    private static class_3218 dungeon(KnotClient game) { return game.server.method_3847(CommonClass.DUNGEON_LEVEL_KEY); }

    /**
     * Puts a block at y 79 under the arrival point 0.5, 80, 0.5 so the player has footing, then
     * ticks once.
     */
    private static void putInDungeon(KnotClient game, class_3222 p) {
        class_3218 d = dungeon(game);
        d.method_8652(new class_2338(0, 79, 0), class_2246.field_10340.method_9564(), 3);
        p.method_14251(d, 0.5, 80, 0.5, 0, 0);
        game.tick(1);
    }

    /**
     * Teleports the player to the default level at 0.5, 64, 0.5 and ticks once.
     */
    private static void leave(KnotClient game, class_3222 p) { p.method_14251(game.server.method_30002(), 0.5, 64, 0.5, 0, 0); game.tick(1); }

    @Test
    void breakthroughStoneIdentifiesThenRaisesDungeonStone() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("DungeonIdentify");
        // Two breakthrough stones in the main hand feed two uses, and the unidentified stone sits
        // in the off hand.
        p.method_6122(class_1268.field_5808, new class_1799(ModItems.BREAKTHROUGH_STONE.get(), 2));
        class_1799 ds = new class_1799(ModItems.DUNGEON_STONE.get());
        p.method_6122(class_1268.field_5810, ds);
        game.useItem(class_1268.field_5808);
        // The tag is fetched once and read again after the second use, so each use must change
        // this same compound in place.
        class_2487 tag = ds.method_7969();
        assertTrue(CommonClass.CUSTOM_STRUCTURES.contains(tag.method_10558("DungeonType")));
        assertTrue(tag.method_10577("DungeonTypeFixed"));
        int lv = tag.method_10550("DungeonLevel");
        assertTrue(lv >= 1 && lv <= 6, "level " + lv);
        assertTrue(last(p).contains("Lv." + lv));
        assertEquals(1, p.method_6047().method_7947());

        game.tick(5); // the stone's cooldown
        game.useItem(class_1268.field_5808);
        int raised = tag.method_10550("DungeonLevel");
        // A later use raises the level by 1 to 3, capped at 10; from Lv.4, for example, the result
        // must be 5, 6 or 7.
        assertTrue(raised >= lv + 1 && raised <= Math.min(10, lv + 3), lv + " -> " + raised);
        assertTrue(p.method_6047().method_7960());

        String tip = String.join("\n", ds.method_7950(game.client.field_1724, class_1836.field_41070).stream().map(class_2561::getString).toList());
        assertTrue(tip.contains(CommonClass.getDungeonDisplayName(tag.method_10558("DungeonType"))), tip);
        assertTrue(tip.contains("Lv." + raised) && tip.contains("已绑定结构"), tip);
    }

    @Test
    void creativeShiftScrollChangesDungeonType() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("DungeonScroll");
        // Creative mode is set before the stone is held and scrolled.
        p.method_7336(class_1934.field_9220);
        class_1799 ds = stone("111", 2);
        p.method_6122(class_1268.field_5808, ds);
        game.tick(1);
        game.client.pressKey(340);
        // With shift held, scrolling -1 moves 111 to 222, and the two +1 steps below then end one
        // step before 111, at pirateship.
        game.client.mouseScroll(-1.0);
        assertEquals("222", ds.method_7969().method_10558("DungeonType"));
        game.client.mouseScroll(1.0);
        game.client.mouseScroll(1.0);
        game.client.releaseKey(340);
        assertEquals("pirateship", ds.method_7969().method_10558("DungeonType"));
        assertTrue(last(p).contains(CommonClass.getDungeonDisplayName("pirateship")));
    }

    @Test
    void identifiedStoneEntersDungeonAfter300Ticks() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("DungeonEnter");
        p.method_6122(class_1268.field_5808, stone("cherrycastle", 3));
        game.useItem(class_1268.field_5808);
        assertTrue(last(p).startsWith("§e15秒后进入副本"));
        assertTrue(p.method_6047().method_7960());
        class_2487 pd = ((PlayerExtension) p).getPersistentData();
        // Lv.3 cherrycastle stores 44..84 as the mob level range and 3 as the tier, before the
        // teleport happens.
        assertEquals(List.of(44, 84, 3), List.of(pd.method_10550("DungeonMinLevel"), pd.method_10550("DungeonMaxLevel"), pd.method_10550("DungeonTier")));
        assertEquals("cherrycastle", pd.method_10558("DungeonType"));

        // 15 seconds is 300 ticks at 20 per second, so at 290 ticks the player is still in
        // field_25179 and at 300 in the dungeon.
        game.tick(290);
        assertEquals(class_1937.field_25179, p.method_37908().method_27983());
        game.tick(10);
        assertEquals(CommonClass.DUNGEON_LEVEL_KEY, p.method_37908().method_27983());
        class_2338 feet = p.method_24515();
        // The arrival spot must have a solid block below and air at the feet and head.
        assertTrue(p.method_37908().method_8320(feet.method_10074()).method_51367());
        assertTrue(p.method_37908().method_22347(feet) && p.method_37908().method_22347(feet.method_10084()));
        assertEquals(class_1934.field_9216, p.getGameMode());
        assertTrue(p.method_6059(class_1294.field_5907) && p.method_6059(class_1294.field_5918) && p.method_6059(class_1294.field_5924) && p.method_6059(class_1294.field_5913));
        int pearls = 0;
        // Counts pearls across every inventory slot, because the 3 may be split or placed
        // anywhere.
        for (int i = 0; i < p.method_31548().method_5439(); i++) if (p.method_31548().method_5438(i).method_31574(class_1802.field_8634)) pearls += p.method_31548().method_5438(i).method_7947();
        assertEquals(3, pearls);
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().contains("进入副本世界") && m.getString().contains("Lv.3")));
        leave(game, p);
    }

    @Test
    void dungeonStoneRefusedWhenUnidentifiedOrInsideDungeon() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("DungeonRefuse");
        p.method_6122(class_1268.field_5808, new class_1799(ModItems.DUNGEON_STONE.get()));
        game.useItem(class_1268.field_5808);
        // An unidentified stone is refused and its count stays unchanged; inside the dungeon even
        // an identified stone is refused below.
        assertTrue(last(p).contains("尚未鉴定"));
        assertEquals(1, p.method_6047().method_7947());

        putInDungeon(game, p);
        p.method_6122(class_1268.field_5808, stone("111", 1));
        game.useItem(class_1268.field_5808);
        assertEquals("§c副本中无法再次使用副本石。", last(p));
        assertEquals(1, p.method_6047().method_7947());
        leave(game, p);
    }

    @Test
    void dungeonRulesForMobsAndPlayers() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("DungeonRules");
        class_2487 pd = ((PlayerExtension) p).getPersistentData();
        // Written by hand in place of a stone use. Tier 10 and the range 60..70 drive the mob
        // rules checked below.
        pd.method_10569("DungeonMinLevel", 60); pd.method_10569("DungeonMaxLevel", 70); pd.method_10569("DungeonTier", 10);
        putInDungeon(game, p);
        class_3218 d = dungeon(game);
        class_1642 stray = class_1299.field_6051.method_5883(d);
        stray.method_5808(3, 80, 3, 0, 0);
        // An untagged zombie is refused in the dungeon, while the wither below is accepted.
        assertFalse(d.method_8649(stray));
        class_1528 wither = class_1299.field_6119.method_5883(d);
        wither.method_5808(-20, 80, -20, 0, 0);
        assertTrue(d.method_8649(wither));

        class_1642 a = class_1299.field_6051.method_5883(d), b = class_1299.field_6051.method_5883(d);
        // The TemplateMod_DungeonMob tag lets these two spawn, and each gets a level from the
        // stored range.
        for (class_1642 z : List.of(a, b)) { z.method_5808(3, 80, 3, 0, 0); z.method_5780("TemplateMod_DungeonMob"); assertTrue(d.method_8649(z)); }
        int lv = ((com.example.template.extension.MobDataExtension) a).template$getLevel();
        assertTrue(lv >= 60 && lv <= 70, "level " + lv);
        String rarity = a.method_5752().stream().filter(t -> t.startsWith("TemplateMod_Rarity:")).findFirst().orElseThrow();
        assertNotEquals("TemplateMod_Rarity:COMMON", rarity); // tier 10 leaves no room for COMMON
        // Tagged mobs cannot target each other: setting the target leaves it null, and a hit
        // between them is refused with health unchanged. A player can still hurt one and be
        // targeted by it.
        a.method_5980(b);
        assertNull(a.method_5968());
        float hp = b.method_6032();
        assertFalse(b.method_5643(d.method_48963().method_48812(a), 4.0f));
        assertEquals(hp, b.method_6032());
        assertTrue(b.method_5643(d.method_48963().method_48802(p), 1.0f)); // a player still hurts it
        a.method_5980(p);
        assertSame(p, a.method_5968());

        // This effect must be gone one tick later while the player is inside the dungeon.
        p.method_6092(new class_1293(class_1294.field_38092, 200));
        game.tick(1);
        assertFalse(p.method_6059(class_1294.field_38092));
        leave(game, p);
    }

    @Test
    void doubleLOrSneakUseLeavesDungeon() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("DungeonLeave");
        putInDungeon(game, p);
        p.method_7336(class_1934.field_9216);
        // Key 76 is typed twice: the first press alone keeps the player in the dungeon, and the
        // second sends them back.
        game.client.typeKey(76);
        assertEquals(CommonClass.DUNGEON_LEVEL_KEY, p.method_37908().method_27983());
        game.client.typeKey(76);
        class_3218 over = game.server.method_30002();
        assertSame(over, p.method_37908());
        // The return lands at one above the overworld spawn's y, with game mode set to field_9215.
        assertEquals(over.method_43126().method_10264() + 1, (int) p.method_23318());
        assertEquals(class_1934.field_9215, p.getGameMode());
        assertEquals("§a已返回主世界。", last(p));

        putInDungeon(game, p);
        // Sneaking while using a stone leaves the dungeon, instead of the refusal seen when not
        // sneaking.
        p.method_5660(true);
        p.method_6122(class_1268.field_5808, stone("555", 4));
        game.useItem(class_1268.field_5808);
        assertSame(over, p.method_37908());
        assertEquals("§a已返回主世界。", last(p));
    }

    @Test
    void emptyDungeonIsClearedEvery200Ticks() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("DungeonCleanup");
        putInDungeon(game, p);
        class_3218 d = dungeon(game);
        class_1642 z = class_1299.field_6051.method_5883(d);
        z.method_5808(2, 80, 2, 0, 0);
        z.method_5780("TemplateMod_DungeonMob");
        assertTrue(d.method_8649(z));
        // While a player is inside, 200 ticks leave the tagged mob in place; 200 ticks after the
        // last player leaves, it is removed.
        game.tick(200);
        assertFalse(z.method_31481());
        leave(game, p);
        game.tick(200);
        assertTrue(z.method_31481());
    }
}
