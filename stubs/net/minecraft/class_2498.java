// Stand-in for Minecraft 1.20.1 BlockSoundGroup (intermediary class_2498): plain state, not the game.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11547 = new class_2498(); // WOOD
    public static final class_2498 field_11533 = new class_2498(); // METAL
}
