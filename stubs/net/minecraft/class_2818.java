// Stand-in for Minecraft 1.20.1 WorldChunk (intermediary class_2818): plain state, not the game; blocks live in the world's block map.
package net.minecraft;

public class class_2818 extends class_2791 {
    /**
     * Both arguments are ignored, so no chunk here has a world or position. The game's chunk keeps
     * both.
     */
    public class_2818(class_1937 world, int chunkX, int chunkZ) { }
}
