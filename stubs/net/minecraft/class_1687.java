// Stand-in for Minecraft 1.20.1 WitherSkullEntity (intermediary class_1687): plain state, not the game.
package net.minecraft;

public class class_1687 extends class_1676 {
    public class_1687(class_1299<? extends class_1687> type, class_1937 world) { super(type, world); drag = 0.95; }
    protected void method_7454(class_3966 hit) { // onEntityHit
        if (method_37908().field_9236) return;
        class_1297 target = hit.method_17782(), owner = method_24921();
        boolean hurt;
        if (owner instanceof class_1309 le) {
            hurt = target.method_5643(method_48923().witherSkull(this, le), 8.0f);
            if (hurt && !target.method_5805()) le.method_6025(5.0f);
        } else hurt = target.method_5643(method_48923().method_48831(), 5.0f);
        // The game scales this by difficulty: none on easy, 200 ticks on normal, 800 on hard. Here
        // it is always 200.
        if (hurt && target instanceof class_1309 lt) lt.method_37222(new class_1293(class_1294.field_5920, 200, 1), this);
    }
    protected void method_7488(class_239 hitResult) { // onCollision
        super.method_7488(hitResult);
        if (!method_37908().field_9236) {
            method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 1.0f, class_1937.class_7867.field_40890);
            method_31472();
        }
    }
}
