// Stand-in for Minecraft 1.20.1 ClickableWidget (intermediary class_339): plain state, not the game.
package net.minecraft;

/**
 * The message is dropped and rendering draws nothing; a valid click runs onClick without the
 * button click sound, which the game's widget plays before onClick, and focus changes are ignored.
 */
public abstract class class_339 implements class_4068, class_364, class_6379 {
    protected int field_22758; // width
    protected int field_22759; // height
    private int field_22760; // x
    private int field_22761; // y
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x; this.field_22761 = y; this.field_22758 = width; this.field_22759 = height;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        method_48579(context, mouseX, mouseY, delta);
    }
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) { } // renderButton

    public void method_25348(double mouseX, double mouseY) { } // onClick
    protected boolean method_25351(int button) { return button == 0; } // isValidClickButton
    protected boolean method_25361(double mouseX, double mouseY) { return field_22763 && field_22764 && method_25405(mouseX, mouseY); } // clicked

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && method_25351(button) && method_25361(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }
    @Override public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }
    @Override public void method_25365(boolean focused) { }
}
