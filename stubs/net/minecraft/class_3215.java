// Stand-in for Minecraft 1.20.1 ServerChunkManager (intermediary class_3215): plain state, not the game.
package net.minecraft;

public class class_3215 extends class_2802 {
    private final class_3218 world;
    public class_3215(class_3218 world) { this.world = world; }
    public class_3218 method_16399() { return world; } // getWorld
}
