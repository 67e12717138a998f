/*
 * Plays through the forging table, the rune panel and the loot box as a client would, by clicking
 * menu slots, screen points and keys. It then checks block entity contents, saved player data,
 * chat and dropped items. Menu slot numbers follow each menu's layout. With the table open, 27 is
 * hotbar 0, 28..30 are hotbar 1..3, and 36..39 are the table's slots, with 39 as output. With the
 * rune panel open, 0..9 are panel slots and 37 is hotbar 0. shown renders the open screen once and
 * collects its text, and savedRune reads what the panel wrote on close.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.block.entity.ForgingTableBlockEntity;
import com.example.template.block.menu.ForgingTableMenu;
import com.example.template.client.LootBoxScreen;
import com.example.template.client.screen.ForgingTableScreen;
import com.example.template.client.screen.RunePanelScreen;
import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.LootRarity;
import com.example.template.menu.RunePanelMenu;
import com.example.template.network.NetworkHandler;
import com.example.template.network.OpenLootBoxPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class ForgingRuneLootTest {
    private static final class_1268 MAIN = class_1268.field_5808;

    private static class_1799 stack(Supplier<class_1792> item, int count) { return new class_1799(item.get(), count); }

    // The player clicks a slot of the open screen (pick up / put down).
    private static void click(KnotClient game, int slotId) {
        // Clicks go through the open screen's own menu, so the same slot rules apply as for a
        // player's click.
        game.client.clickSlot(((class_465<?>) game.client.field_1755).method_17577(), slotId, 0, class_1713.field_7790);
    }

    // The player clicks a point of the open screen with the mouse.
    private static void clickAt(KnotClient game, int dx, int dy) {
        class_465<?> screen = (class_465<?>) game.client.field_1755;
        // dx and dy are offsets from the screen's x() and y() origin, so a point stays fixed
        // relative to the screen.
        game.client.mouseClick(screen.x() + dx, screen.y() + dy, 0);
    }

    private static String lastMessage(class_3222 p) { return p.messages.get(p.messages.size() - 1).getString(); }

    // What the open screen draws this frame (its texts).
    private static List<String> shown(KnotClient game) {
        List<String> out = new ArrayList<>();
        // Only the overload that takes a text component is overridden, so text drawn through other
        // overloads is not collected.
        game.client.field_1755.method_25394(new class_332(game.client) {
            @Override public int method_51439(class_327 r, class_2561 text, int x, int y, int color, boolean shadow) { out.add(text.getString()); return 0; }
        }, 0, 0, 0f);
        return out;
    }

    private static class_2338 placeTable(KnotClient game, class_3222 p, int x) {
        class_2338 pos = new class_2338(x, 64, 0);
        // The table is held and used on pos; the tests then treat pos as where the table stands
        // and expect the held stack to be used up.
        p.method_6122(MAIN, stack(ModItems.FORGING_TABLE::get, 1));
        game.server.useOnBlock(p, MAIN, pos, class_2350.field_11036);
        return pos;
    }

    @Test
    void forgingTablePlacesOpensSavesItsSlotsAndDropsThemWhenBroken() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("TableKeeper");
        class_2338 pos = placeTable(game, p, 10);
        assertTrue(p.method_6047().method_7960());
        ForgingTableBlockEntity be = (ForgingTableBlockEntity) p.method_37908().method_8321(pos);
        // Slots 0..2 take the target and stones, and slot 3 is the output.
        assertEquals(4, be.method_5439());
        p.method_31548().method_5447(1, new class_1799(class_1802.field_8371, 1));
        game.server.useOnBlock(p, MAIN, pos, class_2350.field_11036);
        assertInstanceOf(ForgingTableScreen.class, game.client.field_1755);
        assertInstanceOf(ForgingTableMenu.class, p.field_7512);
        assertEquals(pos, ((ForgingTableScreen) game.client.field_1755).method_17577().getBlockEntity().method_11016()); // from the extra data
        // Moves the sword from hotbar 1 into table slot 0.
        click(game, 28); click(game, 36);
        game.client.typeKey(69); // E closes the screen
        assertNull(game.client.field_1755);
        // Builds a new block entity of the same type at pos and loads it from be's saved tag, so
        // slot 0 must survive a save and load.
        ForgingTableBlockEntity loaded = (ForgingTableBlockEntity) be.method_11017().method_11032(pos, be.method_11010());
        loaded.method_11014(be.method_38244());
        assertTrue(loaded.method_5438(0).method_31574(class_1802.field_8371));
        assertTrue(game.server.breakBlock(p, pos));
        // Breaking the table drops the stored sword at the table's block position, and the table
        // item comes from the loot table.
        assertTrue(((class_3218) p.method_37908()).getEntities().stream().anyMatch(e -> e instanceof class_1542 i && i.method_24515().equals(pos) && i.method_6983().method_31574(class_1802.field_8371)));
        assertTrue(((class_3218) p.method_37908()).getEntities().stream().anyMatch(e -> e instanceof class_1542 i && i.method_6983().method_31574(ModItems.FORGING_TABLE.get()))); // its loot table
    }

    @Test
    void forgingTableForgesOneTargetWithOneOfEachStoneIntoTheOutputSlot() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("Forger");
        class_2338 pos = placeTable(game, p, 2);
        class_1661 inv = p.method_31548();
        inv.method_5447(1, new class_1799(class_1802.field_8371, 1)); // iron sword
        inv.method_5447(2, stack(ModItems.REFINING_STONE::get, 2));
        inv.method_5447(3, stack(ModItems.LUCKY_STONE::get, 2));
        game.server.useOnBlock(p, MAIN, pos, class_2350.field_11036);
        game.tick(1);
        assertInstanceOf(ForgingTableScreen.class, game.client.field_1755);
        // hotbar 1..3 (menu 28..30) → table 0..2 (menu 36..38)
        for (int i = 0; i < 3; i++) { click(game, 28 + i); click(game, 36 + i); }
        clickAt(game, 110, 12); // “完成精锻”
        game.tick(1);
        assertNull(game.client.field_1755); // the table closed the menu
        game.server.useOnBlock(p, MAIN, pos, class_2350.field_11036);
        class_1703 seen = ((class_465<?>) game.client.field_1755).method_17577();
        // Forging took the sword from slot 36 and one of each stone, leaving 1 of 2 in slots 37
        // and 38.
        assertTrue(seen.method_7611(36).method_7677().method_7960());
        assertEquals(1, seen.method_7611(37).method_7677().method_7947());
        assertEquals(1, seen.method_7611(38).method_7677().method_7947());
        click(game, 39); click(game, 27); // take the forged sword into hotbar 0
        class_1799 sword = inv.method_5438(0);
        assertTrue(sword.method_31574(class_1802.field_8371));
        // The three refined attributes and the lucky flag come from the two stones.
        assertEquals(3, sword.method_7969().method_10554("RefinedAttributes", 10).size());
        assertTrue(sword.method_7969().method_10577("UpgradeLucky"));
        // Taking the result through the menu empties table slot 3, the output.
        assertTrue(((ForgingTableBlockEntity) p.method_37908().method_8321(pos)).method_5438(3).method_7960());
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().equals("§a精锻完成，成果已生成在输出槽！")));
    }

    @Test
    void forgingTableRefusesMissingInputsAndAFullOutputSlot() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("Refused");
        class_2338 pos = placeTable(game, p, 4);
        class_1661 inv = p.method_31548();
        inv.method_5447(1, new class_1799(class_1802.field_8371, 1));
        inv.method_5447(2, new class_1799(class_1802.field_8371, 1));
        inv.method_5447(3, stack(ModItems.LUCKY_STONE::get, 1));
        inv.method_5447(4, stack(ModItems.LUCKY_STONE::get, 1));
        game.server.useOnBlock(p, MAIN, pos, class_2350.field_11036);
        // Only the sword goes in, so forging is refused and the sword stays in slot 0.
        click(game, 28); click(game, 36);
        clickAt(game, 110, 12);
        assertEquals("§c请放入装备和功能石！", lastMessage(p));
        assertTrue(((ForgingTableBlockEntity) p.method_37908().method_8321(pos)).method_5438(0).method_31574(class_1802.field_8371));
        // Adding one lucky stone to slot 37 completes the set, and that forge fills the output.
        click(game, 30); click(game, 37);
        clickAt(game, 110, 12); // forges the first sword
        game.tick(1);
        game.server.useOnBlock(p, MAIN, pos, class_2350.field_11036);
        // A second sword and lucky stone go in while the first result still fills the output, so
        // this forge is refused.
        click(game, 29); click(game, 36); click(game, 31); click(game, 37);
        clickAt(game, 110, 12);
        assertEquals("§c请先取走输出槽中的物品！", lastMessage(p));
        ForgingTableBlockEntity be = (ForgingTableBlockEntity) p.method_37908().method_8321(pos);
        // The second sword is left unforged and its stone unused, while the first result sits in
        // slot 3 with its flag.
        assertFalse(be.method_5438(0).method_7948().method_10577("UpgradeLucky"));
        assertEquals(1, be.method_5438(1).method_7947());
        assertTrue(be.method_5438(3).method_7969().method_10577("UpgradeLucky"));
    }

    // Saved panel slot i, as the menu writes it on close.
    private static String savedRune(class_3222 p, int i) {
        // Reads the id of entry i in the Items list of the RunePanel compound; minecraft:air
        // entries mark empty panel slots.
        return ((PlayerExtension) p).getPersistentData().method_10562("RunePanel").method_10554("Items", 10).method_10602(i).method_10558("id");
    }

    @Test
    void runePanelOpensByKeyIAndByTheInventoryButtonWithTheSavedRunes() {
        KnotClient game = KnotClient.launch();
        // The static limit is set before the player joins.
        ModConfig.RUNE_COST_LIMIT = 24;
        class_3222 p = game.join("RuneOpener");
        p.method_31548().method_5447(0, stack(ModItems.YUBAN3::get, 1));
        game.client.typeKey(73); // I
        game.tick(1);
        assertInstanceOf(RunePanelScreen.class, game.client.field_1755);
        assertInstanceOf(RunePanelMenu.class, p.field_7512);
        click(game, 37); click(game, 0); // hotbar 0 (menu 37) → panel slot 0
        // Only yuban3 is in the panel, so 3/24 shows that it costs 3.
        assertTrue(shown(game).contains("费用: 3/24"));
        game.client.typeKey(69);
        // Closing with E writes the panel contents into persistent data.
        assertEquals("puyu:yuban3", savedRune(p, 0));
        game.client.method_1507(new class_490(game.client.field_1724)); // the inventory screen
        // Clicks at the offset where the test expects the rune button on the inventory screen.
        clickAt(game, 176 + 4 + 5, 4 + 5); // “符文”
        assertInstanceOf(RunePanelScreen.class, game.client.field_1755);
        // Reopening loads yuban3 back into panel slot 0 from the save, and hotbar 0 stays empty.
        assertTrue(((class_465<?>) game.client.field_1755).method_17577().method_7611(0).method_7677().method_31574(ModItems.YUBAN3.get()));
        assertTrue(p.method_31548().method_5438(0).method_7960());
    }

    @Test
    void runePanelKeepsEachYubanInItsSlotsOnceWithinTheCostLimitAndSavesOnClose() {
        KnotClient game = KnotClient.launch();
        ModConfig.RUNE_COST_LIMIT = 24;
        class_3222 p = game.join("RuneRules");
        List<Supplier<class_1792>> yuban = List.of(ModItems.YUBAN3::get, ModItems.YUBAN3::get, ModItems.YUBAN11::get, ModItems.YUBAN15::get,
                ModItems.YUBAN6::get, ModItems.YUBAN12::get, ModItems.YUBAN13::get);
        // Hotbar 0..6 hold Y3, Y3, Y11, Y15, Y6, Y12 and Y13, which are menu slots 37..43.
        for (int i = 0; i < yuban.size(); i++) p.method_31548().method_5447(i, stack(yuban.get(i), 1));
        game.client.typeKey(73);
        game.tick(1);
        class_1703 menu = p.field_7512;
        click(game, 37); click(game, 2); // Y3 is not an 敏捷 rune
        assertFalse(menu.method_7611(2).method_7681());
        // The refused Y3 is still on the cursor, so it goes into slot 0, and the click on the now
        // empty slot 37 changes nothing.
        click(game, 0); click(game, 37);
        // Panel slot 1 refuses the duplicate, which is put back in hotbar 1, and slot 1 stays
        // empty.
        click(game, 38); click(game, 1); click(game, 38); // a second Y3
        for (int[] put : new int[][] {{39, 4}, {40, 7}, {41, 9}}) { click(game, put[0]); click(game, put[1]); } // Y11, Y15, Y6: 24/24
        click(game, 42); click(game, 1); // Y12 would make 26/24
        assertFalse(menu.method_7611(1).method_7681());
        click(game, 42); click(game, 43); click(game, 5); // Y12 back; Y13 lifts the limit to 28
        click(game, 42); click(game, 1); // now Y12 fits: 28/28
        // Worked costs: Y3 is 3, and Y11, Y15 and Y6 add 21, for 24. Y12 adds 2, giving 26 over
        // 24. Y13 adds 2 and lifts the limit by 4, so 24 + 2 + 2 = 28 fits under 28.
        assertTrue(shown(game).contains("费用: 28/28"));
        game.client.typeKey(69);
        // Air marks the panel slots left empty: 2, 3, 6 and 8.
        String[] saved = {"puyu:yuban3", "puyu:yuban12", "minecraft:air", "minecraft:air", "puyu:yuban11", "puyu:yuban13", "minecraft:air", "puyu:yuban15", "minecraft:air", "puyu:yuban6"};
        for (int i = 0; i < 10; i++) assertEquals(saved[i], savedRune(p, i));
        assertTrue(p.method_31548().method_5438(1).method_31574(ModItems.YUBAN3.get())); // the refused one stays with the player
    }

    @Test
    void lootBoxGivesOneDrawnItemOpensTheRollAndDoesNothingWithoutABox() {
        KnotClient game = KnotClient.launch();
        class_3222 p = game.join("Looter");
        p.method_6122(MAIN, stack(ModItems.LOOT_BOX::get, 2));
        game.useItem(MAIN);
        // One box of the two was used.
        assertEquals(1, p.method_6047().method_7947());
        // Exactly one main-inventory stack carries a LootRarity tag, and its value must name a
        // LootRarity constant.
        List<class_1799> got = p.method_31548().field_7547.stream().filter(s -> !s.method_7960() && s.method_7985() && s.method_7969().method_10545("LootRarity")).toList();
        assertEquals(1, got.size());
        assertDoesNotThrow(() -> LootRarity.valueOf(got.get(0).method_7969().method_10558("LootRarity")));
        assertInstanceOf(LootBoxScreen.class, game.client.field_1755);
        // The played list is counted before the first render, because that render starts the roll
        // with one tick sound.
        int sounds = game.client.method_1483().played().size();
        shown(game); // the roll starts: one tick sound
        assertEquals(sounds + 1, game.client.method_1483().played().size());
        game.client.typeKey(256); // Esc
        // Fills all 36 main slots with swords, which also overwrites the remaining main-hand box
        // and the earlier prize.
        for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, new class_1799(class_1802.field_8371, 1)); // full inventory
        p.method_6122(class_1268.field_5810, stack(ModItems.LOOT_BOX::get, 1));
        game.useItem(class_1268.field_5810);
        // With no free slot, the box is still used up and the prize drops as an item entity.
        assertTrue(p.method_6079().method_7960());
        assertTrue(((class_3218) p.method_37908()).getEntities().stream().anyMatch(e -> e instanceof class_1542 i && i.method_6983().method_7985() && i.method_6983().method_7969().method_10545("LootRarity")));
        game.client.typeKey(256);
        // With no box in hand, the packet has no effect: no screen opens and the inventory keeps
        // its swords.
        NetworkHandler.sendToServer(new OpenLootBoxPacket()); // no box in hand
        assertNull(game.client.field_1755);
        assertTrue(p.method_31548().field_7547.stream().allMatch(s -> s.method_31574(class_1802.field_8371)));
    }
}
