// Stand-in for Minecraft 1.20.1 TrackedDataHandlerRegistry (intermediary class_2943): plain state, not the game.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Integer> field_13327 = new class_2941<>("integer"); // INTEGER
    public static final class_2941<String> field_13326 = new class_2941<>("string"); // STRING
}
