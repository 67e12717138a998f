// Stand-in for Minecraft 1.20.1 FireballEntity (intermediary class_1674): plain state, not the game.
package net.minecraft;

public class class_1674 extends class_1676 {
    private int explosionPower = 1;
    public class_1674(class_1299<? extends class_1674> type, class_1937 world) { super(type, world); drag = 0.95; }
    public class_1674(class_1937 world, class_1309 owner, double vx, double vy, double vz, int explosionPower) {
        this(class_1299.field_6066, world);
        method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), method_36454(), method_36455());
        method_7432(owner);
        this.explosionPower = explosionPower;
        double d = Math.sqrt(vx * vx + vy * vy + vz * vz);
        if (d != 0.0) acceleration = new class_243(vx / d * 0.1, vy / d * 0.1, vz / d * 0.1);
    }
    protected void method_7488(class_239 hitResult) { // onCollision (onHit)
        super.method_7488(hitResult);
        if (!method_37908().field_9236) {
            // Unlike the game, no fire is asked for, whatever the mobGriefing rule says.
            method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), explosionPower, class_1937.class_7867.field_40890);
            method_31472();
        }
    }
    protected void method_7454(class_3966 hit) { // onEntityHit
        if (method_37908().field_9236) return;
        hit.method_17782().method_5643(method_48923().fireball(this, method_24921()), 6.0f);
    }
    /**
     * The game stores ExplosionPower as a byte; this stub writes an int.
     */
    protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10569("ExplosionPower", explosionPower); }
    protected void method_5749(class_2487 nbt) { super.method_5749(nbt); if (nbt.method_10573("ExplosionPower", 99)) explosionPower = nbt.method_10550("ExplosionPower"); }
}
