// Stand-in for Minecraft 1.20.1 MapColor (intermediary class_3620): plain state, not the game.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16005 = new class_3620(); // IRON_GRAY
}
