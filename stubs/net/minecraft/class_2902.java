// Stand-in for Minecraft 1.20.1 Heightmap (intermediary class_2902): plain state, not the game.
package net.minecraft;

public class class_2902 {
    public static enum class_2903 { // Type: every type here is "highest non-air block + 1"
        field_13194, field_13202, field_13195, field_13200, field_13197, field_13203; // WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }
}
