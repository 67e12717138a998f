// Stand-in for Minecraft 1.20.1 GameRenderer (intermediary class_757): plain state, not the game.
package net.minecraft;

public class class_757 {
    private static class_5944 field_29356; // positionTexProgram: set when shaders load; none load here

    public static class_5944 method_34542() { return field_29356; } // getPositionTexProgram
}
