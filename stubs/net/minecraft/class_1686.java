// Stand-in for Minecraft 1.20.1 PotionEntity (intermediary class_1686): plain state, not the game.
package net.minecraft;

public class class_1686 extends class_1676 {
    public class_1686(class_1299<? extends class_1686> type, class_1937 world) { super(type, world); acceleration = new class_243(0.0, -0.05, 0.0); drag = 0.99; }
    protected void method_7488(class_239 hitResult) { super.method_7488(hitResult); if (!method_37908().field_9236) method_31472(); } // onCollision
}
