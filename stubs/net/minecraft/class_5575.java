// Stand-in for Minecraft 1.20.1 TypeFilter (intermediary class_5575): plain state, not the game.
package net.minecraft;

public interface class_5575<B, T extends B> {
}
