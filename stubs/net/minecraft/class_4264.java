// Stand-in for Minecraft 1.20.1 PressableWidget (intermediary class_4264): plain state, not the game.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public abstract void method_25306(); // onPress

    @Override public void method_25348(double mouseX, double mouseY) { method_25306(); }

    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764) return false;
        // The game plays a click sound here; this stub doesn't.
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) { method_25306(); return true; }
        return false;
    }
}
