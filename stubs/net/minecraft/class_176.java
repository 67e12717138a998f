// Stand-in for Minecraft 1.20.1 LootContextType (intermediary class_176): plain state, not the game.
package net.minecraft;

public class class_176 {
    private final String name;
    public class_176(String name) { this.name = name; }
    @Override public String toString() { return "LootContextType[" + name + "]"; }
}
