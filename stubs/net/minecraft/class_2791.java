// Stand-in for Minecraft 1.20.1 Chunk (intermediary class_2791): plain state, not the game.
package net.minecraft;

public abstract class class_2791 {
}
