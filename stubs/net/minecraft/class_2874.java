// Stand-in for Minecraft 1.20.1 DimensionType (intermediary class_2874): plain state, not the game.
package net.minecraft;

public class class_2874 {
    public static final class_2874 OVERWORLD = new class_2874(-64, 384, true);
    private final int minY, height; private final boolean skyLight;
    public class_2874(int minY, int height, boolean skyLight) { this.minY = minY; this.height = height; this.skyLight = skyLight; }
    public int minY() { return minY; }
    public int height() { return height; }
    public boolean hasSkyLight() { return skyLight; }
}
