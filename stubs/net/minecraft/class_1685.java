// Stand-in for Minecraft 1.20.1 TridentEntity (intermediary class_1685): plain state, not the game.
package net.minecraft;

public class class_1685 extends class_1665 {
    public class_1685(class_1299<? extends class_1685> type, class_1937 world) { super(type, world); method_7438(8.0); }
}
