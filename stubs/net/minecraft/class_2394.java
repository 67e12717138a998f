// Stand-in for Minecraft 1.20.1 ParticleEffect (intermediary class_2394): plain state, not the game.
package net.minecraft;

public interface class_2394 {
}
