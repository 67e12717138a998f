// Stand-in for Minecraft 1.20.1 WitherSkeletonEntity (intermediary class_1639): plain state, not the game.
package net.minecraft;

public class class_1639 extends class_1308 implements class_1569 {
    public class_1639(class_1299<? extends class_1639> type, class_1937 world) { super(type, world); }
    public class_1310 method_6046() { return class_1310.field_6289; } // getGroup
    public boolean method_6049(class_1293 effect) { return effect.method_5579() != class_1294.field_5920 && super.method_6049(effect); } // canHaveStatusEffect
}
