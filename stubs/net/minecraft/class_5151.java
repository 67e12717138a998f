// Stand-in for Minecraft 1.20.1 Equipment (intermediary class_5151): plain state, not the game.
package net.minecraft;

public interface class_5151 {
    class_1304 method_7685(); // getSlotType
}
