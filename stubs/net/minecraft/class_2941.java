// Stand-in for Minecraft 1.20.1 TrackedDataHandler (intermediary class_2941): plain state, not the game.
package net.minecraft;

public class class_2941<T> {
    private final String name;
    public class_2941(String name) { this.name = name; }
    public class_2940<T> method_12717(int id) { return new class_2940<>(id, this); } // create
    public String toString() { return name; }
}
