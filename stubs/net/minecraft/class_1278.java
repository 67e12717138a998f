// Stand-in for Minecraft 1.20.1 SidedInventory (intermediary class_1278): plain state, not the game.
package net.minecraft;

public interface class_1278 extends class_1263 {
    int[] method_5494(class_2350 side); // getAvailableSlots
    boolean method_5492(int slot, class_1799 stack, class_2350 dir); // canInsert
    boolean method_5493(int slot, class_1799 stack, class_2350 dir); // canExtract
}
