// Stand-in for Minecraft 1.20.1 VindicatorEntity (intermediary class_1632): plain state, not the game.
package net.minecraft;

public class class_1632 extends class_1308 implements class_1569 {
    public class_1632(class_1299<? extends class_1632> type, class_1937 world) { super(type, world); }
    public class_1310 method_6046() { return class_1310.field_6291; } // getGroup
}
