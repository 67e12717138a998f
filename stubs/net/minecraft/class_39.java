// Stand-in for Minecraft 1.20.1 LootTables (intermediary class_39): plain state, not the game.
package net.minecraft;

public class class_39 {
    public static final class_2960 field_842 = new class_2960("minecraft", "chests/simple_dungeon");
    public static final class_2960 field_472 = new class_2960("minecraft", "chests/abandoned_mineshaft"); // ABANDONED_MINESHAFT_CHEST
    public static final class_2960 field_24046 = new class_2960("minecraft", "chests/bastion_treasure"); // BASTION_TREASURE_CHEST
    public static final class_2960 field_274 = new class_2960("minecraft", "chests/end_city_treasure"); // END_CITY_TREASURE_CHEST
}
