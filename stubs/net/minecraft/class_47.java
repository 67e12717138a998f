// Stand-in for Minecraft 1.20.1 LootContext (intermediary class_47): plain state, not the game.
package net.minecraft;

public class class_47 {
    private final class_5819 random;
    public class_47(class_5819 random) { this.random = random; }
    public class_5819 method_294() { return random; } // getRandom
}
