// Stand-in for Minecraft 1.20.1 LootContextTypes (intermediary class_173): plain state, not the game.
package net.minecraft;

public class class_173 {
    public static final class_176 field_1175 = new class_176("empty"); // EMPTY
    public static final class_176 field_1179 = new class_176("chest"); // CHEST
    public static final class_176 field_1173 = new class_176("entity"); // ENTITY
    public static final class_176 field_1172 = new class_176("block"); // BLOCK
    public static final class_176 field_1177 = new class_176("generic"); // GENERIC
}
