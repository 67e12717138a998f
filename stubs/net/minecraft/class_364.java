// Stand-in for Minecraft 1.20.1 Element (intermediary class_364): plain state, not the game.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked
    default boolean method_25406(double mouseX, double mouseY, int button) { return false; } // mouseReleased
    default boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) { return false; } // mouseDragged
    default boolean method_25401(double mouseX, double mouseY, double amount) { return false; } // mouseScrolled
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed
    default boolean method_25405(double mouseX, double mouseY) { return false; } // isMouseOver
    default void method_25365(boolean focused) { } // setFocused
}
