/*
 * Drives a launched game through the talent feature the way a player would: it types keys, clicks
 * and scrolls the talent screen, sends an unlock packet directly, and reads back chat messages,
 * inventory, persistent player data, attribute modifiers and the client's copy of unlocked nodes.
 * Helpers turn a screen render into a list of the strings it drew and turn a node id into click
 * coordinates, so assertions can check both what is shown and what the server stored. Most tests
 * open the screen first because the render and click helpers act on the current screen.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;
import com.example.template.network.NetworkHandler;
import com.example.template.network.TalentUnlockPacket;
import com.example.template.talent.ClientTalentData;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentNode;
import com.example.template.talent.TalentScreen;
import com.example.template.talent.TalentTreeRegistry;
import com.example.template.talent.TalentType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class TalentTest {
    /**
     * Key codes handed to typeKey: U is typed by openScreen, K switches pages and L is typed twice
     * for a reset.
     */
    private static final int U = 85, K = 75, L = 76;
    /**
     * JUnit builds a new instance for every test method, so each test launches its own game and
     * the player names used in join do not clash.
     */
    private final KnotClient game = KnotClient.launch();

    // What the screen draws this frame: its texts and the tooltip under the mouse.
    private List<String> shown(int mouseX, int mouseY) {
        // Renders the current screen once into a recording draw context, so a null current screen
        // means openScreen was not called first.
        List<String> out = new ArrayList<>();
        // Each overridden text and tooltip method appends its string instead of drawing, so the
        // result keeps draw order and includes tooltip lines only when the mouse is over a node.
        class_332 ctx = new class_332(game.client) {
            @Override public int method_51433(class_327 r, String text, int x, int y, int color, boolean shadow) { out.add(text); return 0; }
            @Override public int method_51439(class_327 r, class_2561 text, int x, int y, int color, boolean shadow) { out.add(text.getString()); return 0; }
            @Override public void method_51434(class_327 r, List<class_2561> lines, int x, int y) { lines.forEach(l -> out.add(l.getString())); }
        };
        game.client.field_1755.method_25394(ctx, mouseX, mouseY, 0f);
        return out;
    }

    private class_437 openScreen() {
        // One tick before the key lets the joined player settle, and one after lets the key's
        // screen change take effect before field_1755 is read.
        game.tick(1);
        game.client.typeKey(U);
        game.tick(1);
        return game.client.field_1755;
    }

    // Left click on a node of page 1 as the screen lays it out when it opens (centred on root, scale 1).
    private void clickNode(String id) {
        class_437 s = game.client.field_1755;
        TalentNode n = TalentTreeRegistry.getNode(id);
        // The screen centre is taken as the root's position and the node's own offset is added, so
        // this is only right before any scroll or pan changes the layout.
        game.client.mouseClick(s.field_22789 / 2 + n.getX(), s.field_22790 / 2 + n.getY(), 0);
    }

    private static void give(class_3222 p, class_1792 item, int count) { p.method_31548().method_7394(new class_1799(item, count)); }

    /**
     * Adds stack sizes over every main-inventory slot holding the item, so stones split across
     * several stacks are still counted together.
     */
    private static int count(class_3222 p, class_1792 item) { return p.method_31548().field_7547.stream().filter(s -> s.method_31574(item)).mapToInt(class_1799::method_7947).sum(); }

    private static String lastMessage(class_1657 p) { return p.messages.get(p.messages.size() - 1).getString(); }

    /**
     * Entries are read with method_10608 as node ids, and the tests expect them in the order the
     * nodes were unlocked.
     */
    private static class_2499 talents(class_3222 p) { return ((PlayerExtension) p).getPersistentData().method_10554(TalentData.TALENT_TAG, 8); }

    @Test
    void keyUOpensTheTalentScreenWithStonesAndUnlockedCount() {
        class_3222 p = game.join("TalentOpen");
        give(p, ModItems.WEAPON_UPGRADE_STONE.get(), 7);
        // unlockNode is called directly and spends no stones, so all 7 stones are still held when
        // the screen shows them.
        TalentData.unlockNode(p, "root");
        assertInstanceOf(TalentScreen.class, openScreen());
        List<String> texts = shown(0, 0);
        assertTrue(texts.contains("持有强化石: 7"), texts.toString());
        assertTrue(texts.contains("基础天赋解锁: 1 / " + ModConfig.TALENT_PAGE1_MAX_POINTS), texts.toString());
    }

    @Test
    void clickingRootThenItsNeighbourUnlocksThemForStones() {
        class_3222 p = game.join("TalentClick");
        give(p, ModItems.WEAPON_UPGRADE_STONE.get(), 2);
        openScreen();
        clickNode("root");
        assertEquals("§a天赋解锁成功！", lastMessage(p));
        clickNode("node_1_1");
        // With 2 stones and one per node, both unlocks succeed and nothing is left over.
        assertEquals(List.of("root", "node_1_1"), List.of(talents(p).method_10608(0), talents(p).method_10608(1)));
        assertEquals(0, count(p, ModItems.WEAPON_UPGRADE_STONE.get()));
        assertTrue(ClientTalentData.isNodeUnlocked("node_1_1"));
        // The value starts at 20, root adds 2.0 and node_1_1 adds 0.5, which gives 22.5.
        assertEquals(20 + 2.0 + 0.5, p.method_6063(), 1e-6);
    }

    @Test
    void unlockRefusedForTooFewStonesOrMissingPrerequisite() {
        class_3222 p = game.join("TalentBroke");
        openScreen();
        // With no stones the root click is refused with the cost message.
        clickNode("root");
        assertEquals("§c强化石不足！需要 1 个", lastMessage(p));
        give(p, ModItems.WEAPON_UPGRADE_STONE.get(), 5);
        // A node whose prerequisite is missing is refused even with enough stones, and the stones
        // and stored list stay untouched.
        NetworkHandler.sendToServer(new TalentUnlockPacket("node_1_1")); // the screen itself would not send this
        assertEquals("§c需要前置天赋解锁！", lastMessage(p));
        assertEquals(0, talents(p).size());
        assertEquals(5, count(p, ModItems.WEAPON_UPGRADE_STONE.get()));
    }

    @Test
    void keyKOpensPage2AtTheUnlockedUltimatesRoot() {
        class_3222 p = game.join("TalentPage");
        openScreen();
        game.client.typeKey(K);
        // Without an ultimate unlocked, the page switch is refused on the client and page 1 stays
        // drawn, as the next line checks.
        assertTrue(lastMessage(game.client.field_1724).startsWith("需要先解锁一个终极天赋"));
        assertTrue(shown(0, 0).contains("基础天赋解锁: 0 / " + ModConfig.TALENT_PAGE1_MAX_POINTS));
        game.client.typeKey(256); // Esc
        TalentData.unlockNode(p, "node_35_0"); // the SNIPER ultimate, bought earlier
        class_437 s = openScreen();
        game.client.typeKey(K);
        // The mouse is placed at the centre, where page 2 puts its ultimate root, so the root's
        // name appears as a tooltip.
        List<String> texts = shown(s.field_22789 / 2, s.field_22790 / 2);
        assertTrue(texts.contains("进阶天赋解锁: 1 / " + ModConfig.TALENT_PAGE2_MAX_POINTS), texts.toString());
        assertTrue(texts.contains(TalentType.ULTIMATE_SNIPER.getDisplayName().getString()), texts.toString());
        TalentNode root = TalentTreeRegistry.getNode("p2_root_ULTIMATE_SNIPER"), legend = TalentTreeRegistry.getNode("p2_legendary_ULTIMATE_SNIPER_0");
        // The legendary node's offset from the page-2 root is added to the centre, plus 20 px in
        // x, which still lies inside its 25-px hit box.
        texts = shown(s.field_22789 / 2 + legend.getX() - root.getX() + 20, s.field_22790 / 2 + legend.getY() - root.getY());
        assertTrue(texts.contains(legend.getType().getDisplayName().getString()), "inside the legendary node's 25-px box: " + texts);
        game.client.typeKey(L);
        game.client.typeKey(L); // reset page 2, on which nothing was bought: page 1 stays
        assertEquals(1, talents(p).size());
        assertEquals("node_35_0", talents(p).method_10608(0));
    }

    @Test
    void zoomedInClickHitsTheNodeAsDrawn() {
        class_3222 p = game.join("TalentZoom");
        give(p, ModItems.WEAPON_UPGRADE_STONE.get(), 1);
        class_437 s = openScreen();
        // At scale 1 root is 20 px wide, so an offset of 15 px from its centre misses, while at 2x
        // the half-width is 20 px and the same click lands inside.
        for (int i = 0; i < 10; i++) game.client.mouseScroll(1); // 2x: root is drawn 40 px wide
        game.client.mouseClick(s.field_22789 / 2 + 15, s.field_22790 / 2 + 15, 0);
        assertEquals("§a天赋解锁成功！", lastMessage(p));
    }

    @Test
    void keyLTwiceResetsThePageWithAQuarterRefund() {
        class_3222 p = game.join("TalentReset");
        for (String id : List.of("root", "node_1_1", "node_1_-1", "node_-1_1")) TalentData.unlockNode(p, id);
        ((PlayerExtension) p).getPersistentData().method_10569("SoulEaterRevives", 2);
        game.tick(20);
        // Root gives 2.0 and each of the three neighbours gives 0.5, so the value is 20 + 2.0 +
        // 1.5.
        assertEquals(22.0 + 1.5, p.method_6063(), 1e-6);
        openScreen();
        game.client.typeKey(L);
        game.client.typeKey(L);
        // The four nodes were added without spending stones, yet the reset still refunds one stone
        // and reports 25%.
        assertEquals("§a基础天赋树已重置，返还 1 个强化石 (25%)", lastMessage(p));
        assertEquals(1, count(p, ModItems.WEAPON_UPGRADE_STONE.get()));
        assertEquals(0, talents(p).size());
        assertFalse(((PlayerExtension) p).getPersistentData().method_10545("SoulEaterRevives"));
        // Once the reset removes every bonus, only the base 20 is left.
        assertEquals(20.0, p.method_6063(), 1e-6);
        assertTrue(ClientTalentData.getUnlockedNodes().isEmpty());
        // A second reset finds no nodes, so it refunds nothing and sends the refusal message.
        game.client.typeKey(L);
        game.client.typeKey(L);
        assertEquals("§c没有可重置的天赋！", lastMessage(p));
    }

    @Test
    void talentsAndEmeraldGearGiveModifiersReplacedNotStacked() {
        class_3222 p = game.join("TalentAttr");
        TalentData.unlockNode(p, "root");
        class_1799 sword = new class_1799(class_1802.field_8802, 1);
        sword.method_7948().method_10569("EmeraldUpgradeLevel", 24);
        class_1799 chest = new class_1799(class_1802.field_8523, 1);
        chest.method_7948().method_10569("EmeraldUpgradeLevel", 8);
        p.method_6122(class_1268.field_5808, sword);
        p.method_31548().field_7548.set(2, chest);
        // Forty ticks re-apply the modifiers many times, and the single health modifier checked
        // next shows that each pass replaced the modifier instead of adding another.
        game.tick(40);
        class_1324 hp = p.method_5996(class_5134.field_23716), atk = p.method_5996(class_5134.field_23721);
        assertEquals(2.0, hp.method_6199(UUID.fromString("78901234-5678-9012-3456-789012345678")).method_6186(), 1e-6);
        assertEquals(1, hp.method_6195().size());
        // The sword's level of 24 becomes a flat 24.0 attack modifier, with a separate 0.10
        // modifier alongside it.
        assertEquals(24.0, atk.method_6199(UUID.fromString("11111111-1111-1111-1111-111111111111")).method_6186(), 1e-6);
        assertEquals(0.10, atk.method_6199(UUID.fromString("33333333-3333-3333-3333-333333333333")).method_6186(), 1e-6);
        assertEquals(8.0, p.method_5996(class_5134.field_23724).method_6199(UUID.fromString("44444444-4444-4444-4444-444444444442")).method_6186(), 1e-6);
        assertEquals(1.0, p.method_5996(class_5134.field_23725).method_6199(UUID.fromString("55555555-5555-5555-5555-555555555552")).method_6186(), 1e-6);
        // Emptying the main hand must make the next update remove the sword's modifier, leaving
        // only root's bonus at 22.
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        game.tick(20);
        assertNull(atk.method_6199(UUID.fromString("11111111-1111-1111-1111-111111111111")));
        assertEquals(22.0, p.method_6063(), 1e-6);
    }

    @Test
    void talentsLastThroughSaveLoadAndRespawn() {
        class_3222 p = game.join("TalentKeep");
        TalentData.unlockNode(p, "root");
        ((PlayerExtension) p).getPersistentData().method_10569("Marker", 3);
        assertTrue(p.method_5647(new class_2487()).method_10562("TemplateModData").method_10545(TalentData.TALENT_TAG));
        game.server.method_3760().method_14611(p); // leaves: the server saves the player
        // The client set is cleared so that the later check proves joining sends the unlocked
        // nodes again.
        ClientTalentData.setUnlockedNodes(java.util.Set.of());
        class_3222 back = game.join("TalentKeep");
        assertEquals("root", talents(back).method_10608(0));
        assertEquals(22.0, back.method_6063(), 1e-6);
        assertTrue(ClientTalentData.isNodeUnlocked("root"));
        ClientTalentData.setUnlockedNodes(java.util.Set.of());
        class_3222 reborn = game.server.respawnPlayer(back);
        assertEquals("root", talents(reborn).method_10608(0));
        // The unrelated Marker key surviving respawn shows that the whole persistent compound is
        // carried over, not just the talent list.
        assertEquals(3, ((PlayerExtension) reborn).getPersistentData().method_10550("Marker"));
        assertEquals(22.0, reborn.method_6032(), 1e-6);
        assertTrue(ClientTalentData.isNodeUnlocked("root"));
    }

    @Test
    void configIsWrittenWhenMissingAndPuyuReloadReadsEdits() throws Exception {
        Path file = Path.of("config/puyu.json");
        // The file is saved first and written back in finally, so the edits made here never
        // outlast the test.
        byte[] original = Files.readAllBytes(file);
        class_3222 p = game.join("TalentOp");
        try {
            Files.delete(file);
            class_2168 op = game.server.commandSourceOf(p, 2);
            // Running reload after deleting the file must write a fresh file with the default
            // limit of 210, and a leading slash is accepted.
            assertEquals(1, game.server.runCommand(op, "/puyu reload"));
            assertEquals("§aPuyu Mod 配置文件已重新加载！", op.feedback.get(0).getString());
            String json = Files.readString(file);
            assertTrue(json.contains("\"第一页加点上限_page1_limit\": 210"), json);
            Files.writeString(file, json.replace("\"第一页加点上限_page1_limit\": 210", "\"第一页加点上限_page1_limit\": 5"));
            game.server.runCommand(op, "puyu reload");
            assertEquals(5, ModConfig.TALENT_PAGE1_MAX_POINTS);
            // Loading a truncated file must not throw and must keep the last good value, 5.
            Files.writeString(file, json.substring(0, json.length() / 2)); // an edit left unfinished: the game still starts
            assertDoesNotThrow(ModConfig::load); // as the start reads it
            assertEquals(5, ModConfig.TALENT_PAGE1_MAX_POINTS);
            class_2168 player = game.server.commandSourceOf(p, 0);
            // At permission level 0 the command returns 0 and reports an error instead of
            // feedback.
            assertEquals(0, game.server.runCommand(player, "puyu reload"));
            assertTrue(player.feedback.isEmpty() && !player.errors.isEmpty());
        } finally {
            Files.write(file, original);
            ModConfig.load();
        }
    }
}
