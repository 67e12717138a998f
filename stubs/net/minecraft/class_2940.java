// Stand-in for Minecraft 1.20.1 TrackedData (intermediary class_2940): plain state, not the game.
package net.minecraft;

public class class_2940<T> {
    private final int id;
    public class_2940(int id, class_2941<T> type) { this.id = id; }
    public int method_12713() { return id; } // getId
    public boolean equals(Object o) { return this == o || o instanceof class_2940<?> d && d.id == id; }
    public int hashCode() { return id; }
    public String toString() { return "<entity data: " + id + ">"; }
}
