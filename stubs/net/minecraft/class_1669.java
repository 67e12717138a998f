// Stand-in for Minecraft 1.20.1 EvokerFangsEntity (intermediary class_1669): plain state, not the game.
package net.minecraft;

public class class_1669 extends class_1297 {
    private int warmup, ticksLeft = 22;
    private boolean startedAttack;
    private class_1309 owner;
    public class_1669(class_1299<? extends class_1669> type, class_1937 world) { super(type, world); }
    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
        this(class_1299.field_6060, world);
        this.warmup = warmup;
        method_7432(owner);
        method_36456(yaw * 57.295776f);
        method_5814(x, y, z);
    }
    public void method_7432(class_1309 owner) { this.owner = owner; } // setOwner
    public void method_5773() { // tick
        super.method_5773();
        if (method_37908().field_9236) return;
        if (--warmup < 0) {
            if (warmup == -8) for (class_1309 le : method_37908().method_18467(class_1309.class, method_5829().method_1009(0.2, 0.0, 0.2))) damage(le);
            // Unlike the game, no entity status is sent when the attack starts.
            if (!startedAttack) startedAttack = true;
            if (--ticksLeft < 0) method_31472();
        }
    }
    private void damage(class_1309 target) {
        // Unlike the game, the owner's teammates are not spared.
        if (!target.method_5805() || target.method_5655() || target == owner) return;
        if (owner == null) target.method_5643(method_48923().method_48831(), 6.0f);
        else target.method_5643(method_48923().indirectMagic(this, owner), 6.0f);
    }
}
