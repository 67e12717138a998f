/*
 * Registers the client's input hooks, turning key, mouse and right-click input into server packets
 * or local screens. Right-clicking with Ctrl held and the LEGEND_ARCANE_GOD talent above zero
 * requests a fireball. Shift-scrolling while holding DUNGEON_STONE sends a scroll direction. A
 * double press of L inside the dungeon level requests an exit. On each client tick, presses of the
 * talent and rune panel keys are handled. init must be called once so the listeners are
 * registered. The only state kept between events is the last-L-press timestamp.
 */
package com.example.template.client;

import com.example.template.CommonClass;
import com.example.template.ModItems;
import com.example.template.network.ArcaneGodFireballPacket;
import com.example.template.network.DungeonStoneScrollPacket;
import com.example.template.network.ExitDungeonPacket;
import com.example.template.network.NetworkHandler;
import com.example.template.network.OpenRunePanelPacket;
import com.example.template.talent.ClientTalentData;
import com.example.template.talent.TalentScreen;
import com.example.template.talent.TalentType;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientRawInputEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.InteractionEvent;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class ClientInputHandler {
    private static boolean spaceWasDown = false;
    // Default keys: U, I, L
    public static final class_304 TALENT_KEY = new class_304("key.puyu.talent", class_3675.class_307.field_1668, 85, "category.puyu.general");
    public static final class_304 RUNE_PANEL_KEY = new class_304("key.puyu.rune_panel", class_3675.class_307.field_1668, 73, "category.puyu.general");
    public static final class_304 EXIT_DUNGEON_KEY = new class_304("key.puyu.exit_dungeon", class_3675.class_307.field_1668, 76, "category.puyu.general");
    /**
     * Time in milliseconds of the L press that started the current exit attempt. Starting at zero
     * means the first press only records a time and shows the hint.
     */
    private static long lastExitPress = 0;

    public static void init() {
        InteractionEvent.RIGHT_CLICK_ITEM.register((player, hand) -> {
            if (player.method_37908().method_8608()) {
                long window = class_310.method_1551().method_22683().method_4490();
                // 341/345: left/right control
                boolean ctrlIsDown = class_3675.method_15987(window, 341) || class_3675.method_15987(window, 345);
                // A fireball is requested only when the world check passes, either Ctrl key is
                // held and the locally cached talent level is positive. Otherwise the click passes
                // on unchanged.
                if (ctrlIsDown && ClientTalentData.getTalentLevel(TalentType.LEGEND_ARCANE_GOD) > 0) {
                    NetworkHandler.sendToServer(new ArcaneGodFireballPacket());
                    // Interrupting with the hand's stack as the result stops the normal item use
                    // for this click.
                    return CompoundEventResult.interruptTrue(player.method_5998(hand));
                }
            }
            return CompoundEventResult.pass();
        });

        InteractionEvent.RIGHT_CLICK_BLOCK.register((player, hand, pos, face) -> {
            if (player.method_37908().method_8608()) {
                long window = class_310.method_1551().method_22683().method_4490();
                boolean ctrlIsDown = class_3675.method_15987(window, 341) || class_3675.method_15987(window, 345);
                // Same rule as the item handler. A block click has no item result, so it
                // interrupts with a plain true.
                if (ctrlIsDown && ClientTalentData.getTalentLevel(TalentType.LEGEND_ARCANE_GOD) > 0) {
                    NetworkHandler.sendToServer(new ArcaneGodFireballPacket());
                    return EventResult.interruptTrue();
                }
            }
            return EventResult.pass();
        });

        ClientRawInputEvent.MOUSE_SCROLLED.register((client, amount) -> {
            // Scrolls with no player, or with field_1755 set (the same field must be null before
            // TalentScreen opens), are left alone.
            if (client.field_1724 == null || client.field_1755 != null) return EventResult.pass();
            
            long window = client.method_22683().method_4490();
            // 340/344: left/right shift
            boolean shiftIsDown = class_3675.method_15987(window, 340) || class_3675.method_15987(window, 344);
            
            if (shiftIsDown && client.field_1724.method_7337()) {
                class_1799 main = client.field_1724.method_6047();
                class_1799 off = client.field_1724.method_6079();
                // Either hand holding DUNGEON_STONE counts.
                if (main.method_31574(ModItems.DUNGEON_STONE.get()) || off.method_31574(ModItems.DUNGEON_STONE.get())) {
                    // The direction is inverted: scrolling up (amount 1.0) sends -1, and scrolling
                    // down or zero sends 1.
                    int direction = amount > 0 ? -1 : 1;
                    NetworkHandler.sendToServer(new DungeonStoneScrollPacket(direction));
                    // The scroll is consumed only when a packet was sent.
                    return EventResult.interruptTrue();
                }
            }
            return EventResult.pass();
        });

        ClientRawInputEvent.KEY_PRESSED.register((client, key, scancode, action, modifiers) -> {
            if (client == null || client.field_1724 == null) return EventResult.pass();
            
            // 76: L
            if (key == 76 && action == 1) {
                // L is acted on only with field_1755 null and a loaded world whose key equals
                // DUNGEON_LEVEL_KEY. Elsewhere it passes through.
                if (client.field_1755 == null && client.field_1687 != null && client.field_1687.method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
                    long now = System.currentTimeMillis();
                    // A press at 10000 ms records the time. One at 11200 ms (1200 < 1500) sends
                    // the exit. The time is not reset after sending, so a press at 11400 sends
                    // again, while one at 12000 starts a new attempt.
                    if (now - lastExitPress < 1500) {
                        NetworkHandler.sendToServer(new ExitDungeonPacket());
                    } else {
                        lastExitPress = now;
                        client.field_1705.method_1758(class_2561.method_43470("再次按 L 退出当前世界"), false);
                    }
                    // Inside the dungeon, both the hint press and the exit press are swallowed.
                    return EventResult.interruptTrue();
                }
            }
            return EventResult.pass();
        });

        ClientTickEvent.CLIENT_PRE.register(client -> {
            // The loop runs until method_1436 returns false, so several queued presses in one tick
            // are each handled.
            while (TALENT_KEY.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new TalentScreen());
                }
            }
            while (RUNE_PANEL_KEY.method_1436()) {
                if (client.field_1755 == null) {
                    // The rune panel is requested from the server rather than opened locally.
                    NetworkHandler.sendToServer(new OpenRunePanelPacket());
                }
            }
        });
    }
}
