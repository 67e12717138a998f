// Stand-in for Minecraft 1.20.1 MobEntity (intermediary class_1308): plain state, not the game.
package net.minecraft;

import java.util.*;

public abstract class class_1308 extends class_1309 {
    private final class_2371<class_1799> handItems = class_2371.method_10213(2, class_1799.field_8037);
    private final class_2371<class_1799> armorItems = class_2371.method_10213(4, class_1799.field_8037);
    protected final float[] field_6187 = new float[2]; // handDropChances
    protected final float[] field_6186 = new float[4]; // armorDropChances
    private class_1309 target;
    private boolean persistent, leftHanded;
    protected final class_1408 field_6189; // navigation

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        Arrays.fill(field_6187, 0.085f);
        Arrays.fill(field_6186, 0.085f);
        this.field_6189 = new class_1408(this, world);
    }

    protected void method_5693() { super.method_5693(); } // initDataTracker (defineSynchedData)

    public class_1408 method_5942() { return field_6189; } // getNavigation
    /**
     * Returns the data unchanged; the game's version also randomly adds a follow-range bonus and
     * makes about one mob in twenty left-handed.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData, class_2487 entityNbt) { // initialize
        return entityData;
    }
    public class_1309 method_5968() { return target; } // getTarget
    public void method_5980(class_1309 target) { this.target = target; } // setTarget
    public void method_5971() { this.persistent = true; } // setPersistent

    // equipment
    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return slot.method_5925() == class_1304.class_1305.field_6177 ? handItems.get(slot.method_5927()) : armorItems.get(slot.method_5927());
    }
    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        if (slot.method_5925() == class_1304.class_1305.field_6177) handItems.set(slot.method_5927(), stack);
        else armorItems.set(slot.method_5927(), stack);
    }
    public void method_5946(class_1304 slot, float chance) { // setEquipmentDropChance
        if (slot.method_5925() == class_1304.class_1305.field_6177) field_6187[slot.method_5927()] = chance;
        else field_6186[slot.method_5927()] = chance;
    }
    public float method_5929(class_1304 slot) { // getDropChance
        return slot.method_5925() == class_1304.class_1305.field_6177 ? field_6187[slot.method_5927()] : field_6186[slot.method_5927()];
    }
    protected void method_6099(class_1282 source, int lootingMultiplier, boolean allowDrops) { // dropEquipment
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            float f = method_5929(slot);
            boolean always = f > 1.0f;
            // Leaves out the game's checks here: items with Curse of Vanishing still drop, and
            // non-guaranteed drops keep their durability instead of being randomly damaged.
            if (!stack.method_7960() && (allowDrops || always) && Math.max(method_6051().method_43057() - lootingMultiplier * 0.01f, 0.0f) < f) {
                method_5775(stack);
                method_5673(slot, class_1799.field_8037);
            }
        }
    }

    // saving
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10566("ArmorItems", writeStacks(armorItems));
        nbt.method_10566("HandItems", writeStacks(handItems));
        nbt.method_10566("ArmorDropChances", writeFloats(field_6186));
        nbt.method_10566("HandDropChances", writeFloats(field_6187));
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("LeftHanded", leftHanded);
    }
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        readStacks(nbt, "ArmorItems", armorItems);
        readStacks(nbt, "HandItems", handItems);
        readFloats(nbt, "ArmorDropChances", field_6186);
        readFloats(nbt, "HandDropChances", field_6187);
        persistent = nbt.method_10577("PersistenceRequired");
        leftHanded = nbt.method_10577("LeftHanded");
    }
    private static class_2499 writeStacks(List<class_1799> stacks) {
        class_2499 list = new class_2499();
        for (class_1799 s : stacks) list.add(s.method_7960() ? new class_2487() : s.method_7953(new class_2487()));
        return list;
    }
    private static void readStacks(class_2487 nbt, String key, List<class_1799> into) {
        if (!nbt.method_10573(key, 9)) return;
        class_2499 list = nbt.method_10554(key, 10);
        for (int i = 0; i < into.size() && i < list.size(); i++) into.set(i, class_1799.method_7915(list.method_10602(i)));
    }
    /**
     * Drop chances become a compound keyed "0", "1" and so on, whereas the game stores a plain
     * list of floats, so the two formats do not read each other.
     */
    private static class_2487 writeFloats(float[] values) {
        class_2487 nbt = new class_2487();
        for (int i = 0; i < values.length; i++) nbt.method_10548(String.valueOf(i), values[i]);
        return nbt;
    }
    private static void readFloats(class_2487 nbt, String key, float[] into) {
        if (!nbt.method_10573(key, 10)) return;
        class_2487 c = nbt.method_10562(key);
        for (int i = 0; i < into.length; i++) if (c.method_10545(String.valueOf(i))) into[i] = c.method_10583(String.valueOf(i));
    }
}
