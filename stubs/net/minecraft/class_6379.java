// Stand-in for Minecraft 1.20.1 Selectable (intermediary class_6379): plain state, not the game.
package net.minecraft;

public interface class_6379 {
}
