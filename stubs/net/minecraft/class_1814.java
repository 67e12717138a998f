// Stand-in for Minecraft 1.20.1 Rarity (intermediary class_1814): plain state, not the game.
package net.minecraft;

public enum class_1814 {
    field_8906(class_124.field_1068), field_8907(class_124.field_1054), field_8903(class_124.field_1075), field_8904(class_124.field_1076); // COMMON, UNCOMMON, RARE, EPIC
    public final class_124 field_8908; // formatting
    class_1814(class_124 formatting) { this.field_8908 = formatting; }
}
