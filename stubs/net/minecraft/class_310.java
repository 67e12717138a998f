// Stand-in for Minecraft 1.20.1 MinecraftClient (intermediary class_310): plain state, not the game.
package net.minecraft;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientRawInputEvent;
import dev.architectury.event.events.client.ClientTickEvent;

/**
 * With no open screen, a scroll or a click does nothing here, where the game turns the hotbar, or
 * attacks and uses items through key bindings. A tick advances only the HUD and the open screen,
 * never the world or the player as in the game. A slot click goes to the optional server link in
 * place of a network packet.
 */
public class class_310 {
    private static class_310 field_1700; // instance
    public class_638 field_1687; // world
    public final class_329 field_1705 = new class_329(); // inGameHud
    public class_1297 field_1719; // cameraEntity
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer
    private final class_1144 field_1727 = new class_1144(); // soundManager
    private final class_1041 field_1704; // window
    private final class_898 field_1731; // entityRenderDispatcher
    /** The stand-in connection to the server side; null when no server is attached. */
    public ServerLink serverLink;
    private double mouseX, mouseY;
    private int ticks;

    /** What the client would send to the server about menus (set by the host that runs both sides). */
    public interface ServerLink {
        void clickSlot(int syncId, int slotId, int button, class_1713 actionType);
        void closeMenu(int syncId);
    }

    public class_310() { this(new class_1041(1L, 854, 480, 2.0)); }

    public class_310(class_1041 window) {
        this.field_1704 = window;
        this.field_1731 = new class_898(this);
        field_1700 = this;
    }

    public static class_310 method_1551() { return field_1700; } // getInstance
    public class_1144 method_1483() { return field_1727; } // getSoundManager
    public class_1041 method_22683() { return field_1704; } // getWindow
    public class_898 method_1561() { return field_1731; } // getEntityRenderDispatcher

    public void method_1481(class_638 world, class_746 player) { // joinWorld
        this.field_1687 = world;
        this.field_1724 = player;
        this.field_1719 = player;
    }

    public void method_1507(class_437 screen) { // setScreen
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        }
    }

    public void method_1574() { // tick
        ClientTickEvent.CLIENT_PRE.invoker().tick(this);
        field_1705.method_1742();
        if (field_1755 != null) field_1755.method_25393();
        ticks++;
    }

    public void keyPress(int key, int scanCode, int action, int modifiers) { // Keyboard.onKey
        long handle = field_1704.method_4490();
        class_3675.setKeyDown(handle, key, action != 0);
        handleKey(key, scanCode, action, modifiers);
        ClientRawInputEvent.KEY_PRESSED.invoker().keyPressed(this, key, scanCode, action, modifiers);
    }

    private void handleKey(int key, int scanCode, int action, int modifiers) {
        class_437 screen = field_1755;
        if (screen != null && action != 0 && screen.method_25404(key, scanCode, modifiers)) return;
        if (field_1755 == null) {
            class_3675.class_306 k = class_3675.class_307.field_1668.method_1447(key);
            if (action == 0) {
                class_304.method_1416(k, false);
            } else {
                class_304.method_1416(k, true);
                class_304.method_1420(k);
            }
        }
    }

    public void pressKey(int key) { keyPress(key, 0, 1, 0); }
    public void releaseKey(int key) { keyPress(key, 0, 0, 0); }
    public void typeKey(int key) { pressKey(key); releaseKey(key); }

    public void mouseMove(double x, double y) { this.mouseX = x; this.mouseY = y; }

    public void mouseScroll(double amount) { // Mouse.onMouseScroll
        EventResult result = ClientRawInputEvent.MOUSE_SCROLLED.invoker().mouseScrolled(this, amount);
        if (result.interruptsFurtherEvaluation()) return;
        if (field_1755 != null) field_1755.method_25401(mouseX, mouseY, amount);
    }

    public boolean mouseClick(double x, double y, int button) { // Mouse.onMouseButton, press
        mouseMove(x, y);
        return field_1755 != null && field_1755.method_25402(x, y, button);
    }

    public void clickSlot(class_1703 handler, int slotId, int button, class_1713 actionType) { // ClientPlayerInteractionManager.clickSlot
        handler.method_7593(slotId, button, actionType, field_1724);
        if (serverLink != null) serverLink.clickSlot(handler.field_7763, slotId, button, actionType);
    }
}
