// Stand-in for Minecraft 1.20.1 ItemEntity (intermediary class_1542): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay, itemAge;
    private UUID thrower, owner;
    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, 0.0, 0.2, 0.0);
    }
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_18800(vx, vy, vz);
        method_6979(stack);
    }
    public class_1799 method_6983() { return stack; } // getStack
    public void method_6979(class_1799 stack) { this.stack = stack; } // setStack
    public void method_6982(int delay) { this.pickupDelay = delay; } // setPickupDelay
    public void method_6988() { this.pickupDelay = 10; } // setToDefaultPickupDelay
    public void method_48349(UUID thrower) { this.thrower = thrower; } // setThrower
    public boolean method_5732() { return false; } // isAttackable
    public void method_5773() { // tick
        if (stack.method_7960()) { method_31472(); return; }
        // No gravity, drag or merging with nearby items runs here, unlike the game's tick.
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (method_37908().field_9236) return;
        // Age -32768 is not exempt here; the game stops aging items at that value so they never
        // despawn.
        if (++itemAge >= 6000) { method_31472(); return; }
        if (pickupDelay == 0) {
            for (class_1657 p : method_37908().method_18467(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0))) {
                method_5694(p);
                if (method_31481()) return;
            }
        }
    }
    public void method_5694(class_1657 player) { // onPlayerCollision
        if (method_37908().field_9236 || pickupDelay != 0 || (owner != null && !owner.equals(player.method_5667()))) return;
        if (player.method_31548().method_7394(stack) && stack.method_7960()) method_31472();
    }
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        // Written as ints with no Health entry; the game stores Health, Age and PickupDelay as
        // shorts.
        nbt.method_10569("Age", itemAge); nbt.method_10569("PickupDelay", pickupDelay);
        if (thrower != null) nbt.method_25927("Thrower", thrower);
        if (owner != null) nbt.method_25927("Owner", owner);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_7953(new class_2487()));
    }
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        itemAge = nbt.method_10550("Age"); pickupDelay = nbt.method_10550("PickupDelay");
        if (nbt.method_25928("Thrower")) thrower = nbt.method_25926("Thrower");
        if (nbt.method_25928("Owner")) owner = nbt.method_25926("Owner");
        method_6979(class_1799.method_7915(nbt.method_10562("Item")));
        if (stack.method_7960()) method_31472();
    }
}
