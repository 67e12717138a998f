// Stand-in for Minecraft 1.20.1 CreativeInventoryScreen (intermediary class_481): plain state, not the game.
package net.minecraft;

public abstract class class_481 extends class_465<class_1703> {
    private class_481() { super(null, null, null); }
}
