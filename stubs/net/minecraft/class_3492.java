// Stand-in for Minecraft 1.20.1 StructurePlacementData (intermediary class_3492): plain state, not the game.
package net.minecraft;

public class class_3492 {
    public class_3492 method_15133(boolean ignore) { return this; } // setIgnoreEntities
}
