// Stand-in for Minecraft 1.20.1 BlockSoundGroup (intermediary class_2498): plain state, not the game.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone", 1.0f, 1.0f); // STONE
    public static final class_2498 field_11547 = new class_2498("wood", 1.0f, 1.0f); // WOOD
    public static final class_2498 field_11533 = new class_2498("metal", 1.0f, 1.5f); // METAL
    public final float field_11540, field_11541; // volume, pitch
    public class_2498(String name, float volume, float pitch) { field_11540 = volume; field_11541 = pitch; }
}
