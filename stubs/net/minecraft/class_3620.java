// Stand-in for Minecraft 1.20.1 MapColor (intermediary class_3620): plain state, not the game.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0, 0); // CLEAR
    public static final class_3620 field_16023 = new class_3620(11, 0x707070); // STONE_GRAY
    public static final class_3620 field_16005 = new class_3620(6, 0xA7A7A7); // IRON_GRAY
    public final int field_16021; // id
    public final int field_16011; // color
    public class_3620(int id, int color) { field_16021 = id; field_16011 = color; }
}
