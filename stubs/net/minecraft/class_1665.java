// Stand-in for Minecraft 1.20.1 PersistentProjectileEntity (intermediary class_1665): plain state, not the game.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private double damage = 2.0;
    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); acceleration = new class_243(0.0, -0.05, 0.0); drag = 0.99; }
    public void method_7438(double damage) { this.damage = damage; } // setDamage
    protected void method_7454(class_3966 hit) { // onEntityHit
        class_1297 target = hit.method_17782(), owner = method_24921();
        double speed = method_18798().method_1033();
        int dmg = (int) Math.ceil(Math.max(speed * damage, 0.0));
        // Unlike the game, no critical bonus is added, and a refused hit leaves the arrow flying
        // instead of bouncing it back.
        if (target.method_5643(method_48923().arrow(this, owner == null ? this : owner), dmg)) method_31472();
    }
    protected void method_24920(class_3965 hit) { method_18799(class_243.field_1353); acceleration = class_243.field_1353; } // onBlockHit: stuck
}
