// Stand-in for Minecraft 1.20.1 EnchantmentLevelEntry (intermediary class_1889): plain state, not the game.
package net.minecraft;

public class class_1889 {
    public final class_1887 field_9093; // enchantment
    public final int field_9094; // level
    public class_1889(class_1887 enchantment, int level) { this.field_9093 = enchantment; this.field_9094 = level; }
    public int weight() { return field_9093.method_8186().method_8197(); }
    @Override public String toString() { return field_9093 + " " + field_9094; }
}
