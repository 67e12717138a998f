// Stand-in for Minecraft 1.20.1 Biome (intermediary class_1959): plain state, not the game.
package net.minecraft;

public class class_1959 {
    public static final class_5321<class_2378<class_1959>> REGISTRY = class_5321.method_29180(new class_2960("worldgen/biome"));
    public static class_5321<class_1959> key(class_2960 id) { return class_5321.method_29179(REGISTRY, id); }
}
