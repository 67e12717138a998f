// Stand-in for Minecraft 1.20.1 ProjectileEntity (intermediary class_1676): plain state; flies straight by its velocity, hits what its box touches.
package net.minecraft;

import java.util.*;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid; private class_1297 owner;
    protected class_243 acceleration = class_243.field_1353;
    protected double drag = 1.0;
    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public void method_7432(class_1297 entity) { this.owner = entity; this.ownerUuid = entity == null ? null : entity.method_5667(); } // setOwner
    public class_1297 method_24921() { // getOwner
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() instanceof class_3218 sw) { owner = sw.method_14190(ownerUuid); return owner; }
        return null;
    }
    public void method_7485(double x, double y, double z, float speed, float divergence) { // setVelocity
        // The divergence argument is ignored, while the game adds random spread scaled by it.
        class_243 v = new class_243(x, y, z).method_1029().method_1021(speed);
        method_18799(v);
        double h = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 57.2957763671875));
        method_36457((float) (Math.atan2(v.field_1351, h) * 57.2957763671875));
    }
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) { // setVelocity(shooter, ...)
        float r = 0.017453292f;
        float f = (float) (-Math.sin(yaw * r) * Math.cos(pitch * r)), g = (float) -Math.sin((pitch + roll) * r), h = (float) (Math.cos(yaw * r) * Math.cos(pitch * r));
        method_7485(f, g, h, speed, divergence);
        class_243 sv = shooter.method_18798();
        method_18799(method_18798().method_1031(sv.field_1352, shooter.method_24828() ? 0.0 : sv.field_1351, sv.field_1350));
    }
    protected boolean method_26958(class_1297 entity) { // canHit
        class_1297 o = method_24921();
        // The game accepts any entity that projectiles can hit, not only living ones. It also
        // drops the owner check once the projectile has flown clear of its owner.
        return !entity.method_7325() && entity.method_5805() && entity instanceof class_1309 && (o == null || !o.method_5794(entity));
    }
    /**
     * The game's base projectile neither moves nor tests hits itself, but here this tick does both
     * for every subclass.
     */
    public void method_5773() { // tick
        super.method_5773();
        if (method_37908().field_9236 || method_31481()) return;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        for (class_1297 e : method_37908().method_8335(this, method_5829())) {
            if (method_26958(e)) { method_7488(new class_3966(e)); return; }
        }
        class_2338 pos = method_24515();
        if (!method_37908().method_8320(pos).method_26215()) { method_7488(new class_3965(method_19538(), class_2350.field_11036, pos, false)); return; }
        if (!method_5740()) method_18799(v.method_1019(acceleration).method_1021(drag));
    }
    protected void method_7488(class_239 hitResult) { // onCollision (onHit)
        class_239.class_240 type = hitResult.method_17783();
        if (type == class_239.class_240.field_1331) method_7454((class_3966) hitResult);
        else if (type == class_239.class_240.field_1332) method_24920((class_3965) hitResult);
    }
    protected void method_7454(class_3966 hit) {} // onEntityHit
    protected void method_24920(class_3965 hit) {} // onBlockHit
    protected void method_5652(class_2487 nbt) { if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid); } // writeCustomDataToNbt
    protected void method_5749(class_2487 nbt) { if (nbt.method_25928("Owner")) { ownerUuid = nbt.method_25926("Owner"); owner = null; } } // readCustomDataFromNbt
}
