// Stand-in for Minecraft 1.20.1 PigEntity (intermediary class_1452): plain state, not the game.
package net.minecraft;

// A passive mob: neither Monster nor Angerable (its AnimalEntity/PassiveEntity superclasses are left out).
public class class_1452 extends class_1308 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) { super(type, world); }
}
