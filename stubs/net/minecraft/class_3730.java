// Stand-in for Minecraft 1.20.1 SpawnReason (intermediary class_3730): plain state, not the game.
package net.minecraft;

public enum class_3730 {
    field_16467;
}
