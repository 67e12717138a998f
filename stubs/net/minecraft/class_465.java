// Stand-in for Minecraft 1.20.1 HandledScreen (intermediary class_465): plain state, not the game.
package net.minecraft;

/**
 * In this stub the handled screen centres its panel in init, draws the background, widgets, slot
 * items and titles offset to that corner, and turns clicks into slot clicks, with id -999 for
 * clicks outside the panel.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_25267 = 8; // titleX
    protected int field_25268 = 6; // titleY
    protected int field_25269 = 8; // playerInventoryTitleX
    protected int field_25270; // playerInventoryTitleY
    protected final T field_2797; // handler
    protected final class_2561 field_29347; // playerInventoryTitle
    protected class_1735 field_2787; // focusedSlot
    protected int field_2776; // x
    protected int field_2800; // y

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    public T method_17577() { return field_2797; } // getScreenHandler
    public int x() { return field_2776; }
    public int y() { return field_2800; }

    @Override protected void method_25426() { // init
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0);
        field_2787 = method_2386(mouseX, mouseY);
        for (class_1735 slot : field_2797.field_7761) if (slot.method_7682()) context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    protected void method_2380(class_332 context, int x, int y) { // drawMouseoverTooltip
        // Only the item's name is shown, even with a stack on the cursor; the game shows the full
        // item tooltip and only when the cursor is empty.
        if (field_2787 != null && field_2787.method_7681()) context.method_51434(field_22793, java.util.List.of(field_2787.method_7677().method_7964()), x, y);
    }

    protected class_1735 method_2386(double mouseX, double mouseY) { // getSlotAt
        for (class_1735 slot : field_2797.field_7761) {
            double sx = mouseX - field_2776, sy = mouseY - field_2800;
            if (slot.method_7682() && sx >= slot.field_7873 - 1 && sx < slot.field_7873 + 17 && sy >= slot.field_7872 - 1 && sy < slot.field_7872 + 17) return slot;
        }
        return null;
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = method_2386(mouseX, mouseY);
        boolean outside = mouseX < field_2776 || mouseY < field_2800 || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        if (slot == null && !outside) return false;
        int id = slot != null ? slot.field_7874 : -999;
        // Only plain pickups and shift quick-moves are sent here; the game also handles drag
        // splitting, double clicks and middle-click cloning.
        method_2383(slot, id, button, slot != null && method_25442() ? class_1713.field_7794 : class_1713.field_7790);
        return true;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) { // onMouseClick
        if (field_22787 != null && field_22787.field_1724 != null) field_22787.clickSlot(field_2797, slotId, button, actionType);
    }

    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // A fixed key code is checked here, whereas the game tests the player's configurable
        // inventory key binding.
        if (keyCode == 69) { method_25419(); return true; }
        return false;
    }

    @Override public void method_25393() { method_37432(); } // tick
    protected void method_37432() { } // handledScreenTick

    @Override public void method_25432() { // removed
        if (field_22787 != null && field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }

    @Override public void method_25419() { // close
        if (field_22787 != null && field_22787.field_1724 != null) field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
