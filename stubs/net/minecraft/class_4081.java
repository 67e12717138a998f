// Stand-in for Minecraft 1.20.1 StatusEffectCategory (intermediary class_4081): plain state, not the game.
package net.minecraft;

public enum class_4081 {
    field_18271, field_18272, field_18273; // BENEFICIAL, HARMFUL, NEUTRAL
}
