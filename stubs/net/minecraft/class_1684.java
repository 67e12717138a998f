// Stand-in for Minecraft 1.20.1 EnderPearlEntity (intermediary class_1684): plain state, not the game.
package net.minecraft;

public class class_1684 extends class_1676 {
    public class_1684(class_1299<? extends class_1684> type, class_1937 world) { super(type, world); acceleration = new class_243(0.0, -0.03, 0.0); drag = 0.99; }
    public class_1684(class_1937 world, class_1309 owner) {
        this(class_1299.field_6082, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
    }
    protected void method_7454(class_3966 hit) { hit.method_17782().method_5643(method_48923().thrown(this, method_24921()), 0.0f); } // onEntityHit
    protected void method_7488(class_239 hitResult) { // onCollision: the owner lands where the pearl hit
        super.method_7488(hitResult);
        if (method_37908().field_9236 || method_31481()) return;
        class_1297 owner = method_24921();
        // Unlike the game, there is no chance to spawn an endermite and no check that the player
        // is awake and still connected.
        if (owner instanceof class_3222 p && p.method_37908() == method_37908()) {
            if (p.method_5765()) p.method_5848();
            p.method_5859(method_23317(), method_23318(), method_23321());
            p.field_6017 = 0.0f;
            p.method_5643(method_48923().fall(), 5.0f);
        } else if (owner != null) owner.method_5859(method_23317(), method_23318(), method_23321());
        method_31472();
    }
}
