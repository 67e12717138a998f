// Stand-in for Minecraft 1.20.1 ScreenHandlerListener (intermediary class_1712): plain state, not the game.
package net.minecraft;

/**
 * Unlike the game, this listener has no onPropertyUpdate callback.
 */
public interface class_1712 {
    void method_7635(class_1703 handler, int slotId, class_1799 stack); // onSlotUpdate
}
