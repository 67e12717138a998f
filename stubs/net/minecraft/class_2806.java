// Stand-in for Minecraft 1.20.1 ChunkStatus (intermediary class_2806): plain state, not the game.
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_12798 = new class_2806("empty", 0); // EMPTY
    public static final class_2806 field_12794 = new class_2806("structure_starts", 1); // STRUCTURE_STARTS
    public static final class_2806 field_12795 = new class_2806("features", 7); // FEATURES
    public static final class_2806 field_12803 = new class_2806("full", 12); // FULL
    private final String id; private final int index;
    private class_2806(String id, int index) { this.id = id; this.index = index; }
    @Override public String toString() { return id; }
}
