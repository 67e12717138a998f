// Stand-in for Minecraft 1.20.1 DefaultedRegistry (intermediary class_7922): plain state, not the game.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
