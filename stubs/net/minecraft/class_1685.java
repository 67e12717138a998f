// Stand-in for Minecraft 1.20.1 TridentEntity (intermediary class_1685): plain state, not the game.
package net.minecraft;

public class class_1685 extends class_1665 {
    private class_1799 field_7650 = new class_1799(class_1802.field_8547); // tridentStack
    public class_1685(class_1299<? extends class_1685> type, class_1937 world) { super(type, world); method_7438(8.0); }
    public class_1685(class_1937 world, class_1309 owner, class_1799 stack) { // thrown by TridentItem: from the owner's eyes, with a copy of its stack
        this(class_1299.field_6127, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
        // The game also stores the stack's loyalty level and enchantment glint here; this stub
        // does not.
        field_7650 = stack.method_7972();
    }
}
