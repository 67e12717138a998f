// Stand-in for Minecraft 1.20.1 Angerable (intermediary class_5354): plain state, not the game.
package net.minecraft;

public interface class_5354 {
}
