// Stand-in for Minecraft 1.20.1 Monster (intermediary class_1569): plain state, not the game.
package net.minecraft;

public interface class_1569 {
}
