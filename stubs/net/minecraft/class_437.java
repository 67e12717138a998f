// Stand-in for Minecraft 1.20.1 Screen (intermediary class_437): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Screen state for this stub: init stores the client, text renderer and size, clears the child
 * lists and focus, runs the subclass init and then fires Architectury's INIT_POST event, whose
 * ScreenAccess adds widgets to the same lists. Mouse input goes to children in the order they were
 * added.
 */
public abstract class class_437 implements class_364, class_4068 {
    public final class_2561 field_22785; // title
    private final List<class_364> field_22786 = new ArrayList<>(); // children
    private final List<class_4068> field_33816 = new ArrayList<>(); // drawables
    private final List<class_6379> field_33815 = new ArrayList<>(); // selectables
    public class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    public class_327 field_22793; // textRenderer
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) { this.field_22785 = title; }


    public final void method_25423(class_310 client, int width, int height) { // init(client, width, height)
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
        dev.architectury.event.events.client.ClientGuiEvent.INIT_POST.invoker().init(this, screenAccess());
    }


    protected void method_25426() { } // init
    public void method_25393() { } // tick
    public void method_25432() { } // removed

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        for (class_4068 d : new ArrayList<>(field_33816)) d.method_25394(context, mouseX, mouseY, delta);
    }
    /**
     * Draws nothing in this stub, whereas the game's Screen fills a dark gradient when a world is
     * loaded and draws the menu background texture otherwise.
     */
    public void method_25420(class_332 context) { } // renderBackground

    public <T extends class_364 & class_4068 & class_6379> T method_37063(T child) { // addDrawableChild
        field_33816.add(child);
        return method_25429(child);
    }
    public <T extends class_364 & class_6379> T method_25429(T child) { field_22786.add(child); field_33815.add(child); return child; } // addSelectableChild
    protected void method_37067() { field_33816.clear(); field_22786.clear(); field_33815.clear(); focused = null; } // clearChildren

    private dev.architectury.hooks.client.screen.ScreenAccess screenAccess() {
        class_437 self = this;
        return new dev.architectury.hooks.client.screen.ScreenAccess() {
            @Override public <T extends class_364> T addRenderableWidget(T widget) {
                if (widget instanceof class_4068 d) field_33816.add(d);
                field_22786.add(widget);
                if (widget instanceof class_6379 s) field_33815.add(s);
                return widget;
            }
        };
    }

    public void method_25395(class_364 child) { // setFocused
        if (focused != null) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }
    public void method_25398(boolean dragging) { this.dragging = dragging; } // setDragging

    @Override public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        for (class_364 child : new ArrayList<>(field_22786)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) method_25398(true);
                return true;
            }
        }
        return false;
    }
    @Override public boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased
        method_25398(false);
        for (class_364 child : new ArrayList<>(field_22786)) if (child.method_25405(mouseX, mouseY) && child.method_25406(mouseX, mouseY, button)) return true;
        return false;
    }
    @Override public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) { // mouseDragged
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, dx, dy);
    }
    @Override public boolean method_25401(double mouseX, double mouseY, double amount) { // mouseScrolled
        for (class_364 child : new ArrayList<>(field_22786)) if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, amount)) return true;
        return false;
    }
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (keyCode == 256 && method_25422()) { method_25419(); return true; }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25422() { return true; } // shouldCloseOnEsc
    public void method_25419() { if (field_22787 != null) field_22787.method_1507(null); } // close
    public boolean method_25421() { return true; } // shouldPause

    public static boolean method_25442() { return keyDown(340) || keyDown(344); } // hasShiftDown

    private static boolean keyDown(int key) {
        class_310 client = class_310.method_1551();
        return client != null && class_3675.method_15987(client.method_22683().method_4490(), key);
    }
}
