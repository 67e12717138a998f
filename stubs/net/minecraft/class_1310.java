// Stand-in for Minecraft 1.20.1 EntityGroup (intermediary class_1310): plain state, not the game.
package net.minecraft;

/**
 * Unlike the game, no ARTHROPOD or AQUATIC group is defined here.
 */
public class class_1310 {
    public static final class_1310 field_6290 = new class_1310(); // DEFAULT
    public static final class_1310 field_6289 = new class_1310(); // UNDEAD
    public static final class_1310 field_6291 = new class_1310(); // ILLAGER
}
