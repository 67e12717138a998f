// Stand-in for Minecraft 1.20.1 Unit (intermediary class_3902): plain state, not the game.
package net.minecraft;

public enum class_3902 {
    field_17274; // INSTANCE
}
