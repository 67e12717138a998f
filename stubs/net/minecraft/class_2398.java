// Stand-in for Minecraft 1.20.1 ParticleTypes (intermediary class_2398): plain state, not the game.
package net.minecraft;

/**
 * Each particle type here is a bare placeholder named after its field, not one of the game's
 * registered types with its id.
 */
public class class_2398 {
    public static final class_2400 field_11203 = new class_2400("particle_11203");
    public static final class_2400 field_11204 = new class_2400("particle_11204");
    public static final class_2400 field_11205 = new class_2400("particle_11205");
    public static final class_2400 field_11207 = new class_2400("particle_11207");
    public static final class_2400 field_11213 = new class_2400("particle_11213");
    public static final class_2400 field_11215 = new class_2400("particle_11215");
    public static final class_2400 field_11216 = new class_2400("particle_11216");
    public static final class_2400 field_11233 = new class_2400("particle_11233");
    public static final class_2400 field_11236 = new class_2400("particle_11236");
    public static final class_2400 field_11240 = new class_2400("particle_11240");
    public static final class_2400 field_11249 = new class_2400("particle_11249");
    public static final class_2400 field_11251 = new class_2400("particle_11251");
    public static final class_2400 field_17909 = new class_2400("particle_17909");
    public static final class_2400 field_23114 = new class_2400("particle_23114");
    public static final class_2400 field_28013 = new class_2400("particle_28013");
    public static final class_2400 field_29644 = new class_2400("particle_29644");
}
