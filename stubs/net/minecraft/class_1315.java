// Stand-in for Minecraft 1.20.1 EntityData (intermediary class_1315): plain state, not the game.
package net.minecraft;

public interface class_1315 {
}
