// Stand-in for Minecraft 1.20.1 SkeletonEntity (intermediary class_1613): plain state, not the game.
package net.minecraft;

public class class_1613 extends class_1308 implements class_1569 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 world) { super(type, world); }
    public class_1310 method_6046() { return class_1310.field_6289; } // getGroup
}
