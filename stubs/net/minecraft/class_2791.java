// Stand-in for Minecraft 1.20.1 Chunk (intermediary class_2791): plain state, not the game.
package net.minecraft;

public abstract class class_2791 {
    protected final int chunkX, chunkZ;
    protected class_2791(int chunkX, int chunkZ) { this.chunkX = chunkX; this.chunkZ = chunkZ; }
}
