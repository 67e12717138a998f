// Stand-in for Minecraft 1.20.1 LivingEntity (intermediary class_1309): plain state, not the game.
package net.minecraft;

import java.util.*;
import com.google.common.collect.Multimap;
import dev.architectury.event.events.common.EntityEvent;

public abstract class class_1309 extends class_1297 {
    public int field_6238; // playerHitTimer
    public class_1657 field_6258; // attackingPlayer
    public int field_6008; // timeUntilRegen
    public int field_6235; // hurtTime
    public int field_6213; // deathTime
    protected float field_6253; // lastDamageTaken
    protected boolean field_6272; // dead
    private final class_5131 attributes;
    private final Map<class_1291, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> plainEquipment = new EnumMap<>(class_1304.class);
    private final Map<class_1304, Multimap<class_1320, class_1322>> appliedEquipmentModifiers = new EnumMap<>(class_1304.class);
    private float health, absorptionAmount;
    private class_1309 attacker, attacking;
    private int lastAttackedTime;
    private class_1799 activeItemStack = class_1799.field_8037;
    private int itemUseTime;
    private final class_4095<?> brain = new class_4095<>();

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.attributes = new class_5131(type == null ? null : type.getDefaultAttributes());
        this.health = method_6063();
    }

    // attributes
    public class_1324 method_5996(class_1320 attr) { return attributes.method_26842(attr); } // getAttributeInstance
    public double method_26825(class_1320 attr) { return attributes.method_26852(attr); } // getAttributeValue

    // health
    public float method_6032() { return health; } // getHealth
    public void method_6033(float h) { this.health = Math.max(0.0f, Math.min(h, method_6063())); } // setHealth
    public float method_6063() { return (float) method_26825(class_5134.field_23716); } // getMaxHealth
    public void method_6025(float amount) { float f = method_6032(); if (f > 0.0f) method_6033(f + amount); } // heal
    public boolean method_29504() { return method_6032() <= 0.0f; } // isDead
    public boolean method_5805() { return !method_31481() && method_6032() > 0.0f; } // isAlive
    public float method_6067() { return absorptionAmount; } // getAbsorptionAmount
    public void method_6073(float amount) { this.absorptionAmount = Math.max(0.0f, amount); } // setAbsorptionAmount
    public int method_6096() { return (int) Math.floor(method_26825(class_5134.field_23724)); } // getArmor
    public class_1310 method_6046() { return class_1310.field_6290; } // getGroup
    public boolean method_6109() { return false; } // isBaby
    public float method_17825() { return method_6109() ? 0.5f : 1.0f; } // getScaleFactor (getScale)
    public class_5819 method_6051() { return method_37908().method_8409(); } // getRandom
    public class_4095<?> method_18868() { return brain; } // getBrain
    public boolean method_5810() { return method_5805() && !method_7325(); } // isPushable

    // status effects
    public Collection<class_1293> method_6026() { return activeStatusEffects.values(); } // getStatusEffects
    public boolean method_6059(class_1291 type) { return activeStatusEffects.containsKey(type); } // hasStatusEffect
    public class_1293 method_6112(class_1291 type) { return activeStatusEffects.get(type); } // getStatusEffect
    public boolean method_6049(class_1293 effect) { // canHaveStatusEffect
        if (method_6046() == class_1310.field_6289) { class_1291 t = effect.method_5579(); return t != class_1294.field_5924 && t != class_1294.field_5899; }
        return true;
    }
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); } // addStatusEffect
    public boolean method_37222(class_1293 effect, class_1297 source) { // addStatusEffect(effect, source)
        if (!method_6049(effect)) return false;
        class_1293 old = activeStatusEffects.get(effect.method_5579());
        if (old == null) { activeStatusEffects.put(effect.method_5579(), effect); method_6020(effect, source); return true; }
        if (old.method_5590(effect)) { method_6009(old, true, source); return true; }
        return false;
    }
    public class_1293 method_6111(class_1291 type) { return activeStatusEffects.remove(type); } // removeStatusEffectInternal
    public boolean method_6016(class_1291 type) { // removeStatusEffect
        class_1293 e = method_6111(type);
        if (e != null) { method_6129(e); return true; }
        return false;
    }
    public boolean method_6012() { // clearStatusEffects
        if (method_37908().field_9236) return false;
        boolean any = false;
        for (Iterator<class_1293> it = activeStatusEffects.values().iterator(); it.hasNext(); ) { class_1293 e = it.next(); it.remove(); method_6129(e); any = true; }
        return any;
    }
    protected void method_6020(class_1293 effect, class_1297 source) { // onStatusEffectApplied
        if (!method_37908().field_9236) effect.method_5579().method_5555(this, attributes, effect.method_5578());
        method_6027();
    }
    protected void method_6027() { method_5648(method_6059(class_1294.field_5905)); } // updatePotionVisibility
    protected void method_6009(class_1293 effect, boolean reapply, class_1297 source) { // onStatusEffectUpgraded
        if (reapply && !method_37908().field_9236) {
            class_1291 t = effect.method_5579();
            t.method_5562(this, attributes, effect.method_5578());
            t.method_5555(this, attributes, effect.method_5578());
        }
    }
    protected void method_6129(class_1293 effect) { // onStatusEffectRemoved
        if (!method_37908().field_9236) effect.method_5579().method_5562(this, attributes, effect.method_5578());
        method_6027();
    }
    protected void method_6050() { // tickStatusEffects
        Iterator<class_1291> it = activeStatusEffects.keySet().iterator();
        try {
            while (it.hasNext()) {
                class_1291 type = it.next();
                class_1293 inst = activeStatusEffects.get(type);
                if (!inst.method_5585(this, () -> method_6009(inst, true, null))) {
                    if (!method_37908().field_9236) { it.remove(); method_6129(inst); }
                } else if (inst.method_5584() % 600 == 0) method_6009(inst, false, null);
            }
        } catch (ConcurrentModificationException ignored) {}
    }

    // equipment
    public class_1799 method_6118(class_1304 slot) { return plainEquipment.getOrDefault(slot, class_1799.field_8037); } // getEquippedStack
    public void method_5673(class_1304 slot, class_1799 stack) { plainEquipment.put(slot, stack); } // equipStack
    public Iterable<class_1799> method_5661() { // getArmorItems
        List<class_1799> l = new ArrayList<>();
        for (class_1304 s : class_1304.values()) if (s.method_5925() == class_1304.class_1305.field_6178) l.add(method_6118(s));
        return l;
    }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); } // getOffHandStack
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); } // getStackInHand
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); } // setStackInHand
    /**
     * Does nothing; the game starts the swing animation and tells nearby clients.
     */
    public void method_6104(class_1268 hand) { } // swingHand
    /**
     * Removes and re-adds every slot's modifiers on each server tick and sends nothing, while the
     * game only swaps modifiers for slots whose stack changed and sends equipment packets.
     */
    protected void method_30128() { // sendEquipmentChanges: re-apply each slot's item modifiers
        for (class_1304 slot : class_1304.values()) {
            Multimap<class_1320, class_1322> old = appliedEquipmentModifiers.remove(slot);
            if (old != null) attributes.method_26847(old);
            class_1799 stack = method_6118(slot);
            if (stack != null && !stack.method_7960()) {
                Multimap<class_1320, class_1322> mods = stack.method_7926(slot);
                if (mods != null && !mods.isEmpty()) { attributes.method_26854(mods); appliedEquipmentModifiers.put(slot, mods); }
            }
        }
    }

    // using items
    public void method_6019(class_1268 hand) { // setCurrentHand (startUsingItem)
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItemStack = stack; itemUseTime = 0;
    }
    public boolean method_6115() { return !activeItemStack.method_7960(); } // isUsingItem
    public boolean method_6039() { return method_6115() && activeItemStack.method_7909() instanceof class_1819 && itemUseTime >= 5; } // isBlocking
    /**
     * The game also lets arrows with piercing get past a raised shield; this check has no such
     * exception.
     */
    public boolean method_6061(class_1282 source) { // blockedByShield
        if (!source.method_48789(class_8103.BYPASSES_SHIELD) && method_6039()) {
            class_243 pos = source.method_5510();
            if (pos != null) {
                class_243 look = method_5828(1.0f);
                class_243 dir = pos.method_1020(method_19538()).method_1029();
                dir = new class_243(dir.field_1352, 0.0, dir.field_1350);
                return dir.method_1026(look) < 0.0;
            }
        }
        return false;
    }

    // attackers
    public class_1309 method_6065() { return attacker; } // getAttacker
    public void method_6015(class_1309 attacker) { this.attacker = attacker; this.lastAttackedTime = field_6012; } // setAttacker
    public void method_6114(class_1297 target) { this.attacking = target instanceof class_1309 le ? le : null; } // onAttacking
    public void method_6005(double strength, double x, double z) { // takeKnockback
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0.0) return;
        field_6037 = true;
        class_243 v = method_18798();
        double len = Math.sqrt(x * x + z * z);
        double wx = len < 1.0E-4 ? 0 : x / len * strength, wz = len < 1.0E-4 ? 0 : z / len * strength;
        method_18800(v.field_1352 / 2.0 - wx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - wz);
    }

    // damage
    public boolean method_5643(class_1282 source, float amount) { // damage (hurt)
        if (EntityEvent.LIVING_HURT.invoker().hurt(this, source, amount).isFalse()) return false;
        if (method_5679(source)) return false;
        if (method_37908().field_9236) return false;
        if (method_29504()) return false;
        if (source.method_48789(class_8103.field_42246) && method_6059(class_1294.field_5918)) return false;
        boolean blocked = false;
        // A blocked hit here only zeroes the damage; the game also wears the shield and lets a
        // living non-projectile source react to the block.
        if (amount > 0.0f && method_6061(source)) { amount = 0.0f; blocked = true; }
        boolean fresh = true;
        if (field_6008 > 10.0f && !source.method_48789(class_8103.BYPASSES_COOLDOWN)) {
            if (amount <= field_6253) return false;
            method_6074(source, amount - field_6253);
            field_6253 = amount;
            fresh = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6235 = 10;
        }
        class_1297 src = source.method_5529();
        if (src != null) {
            if (src instanceof class_1309 le && !source.method_48789(class_8103.NO_ANGER)) method_6015(le);
            if (src instanceof class_1657 p) { field_6238 = 100; field_6258 = p; }
        }
        if (fresh) {
            field_6037 = true;
            if (src != null && !source.method_48789(class_8103.field_42249)) {
                double d = src.method_23317() - method_23317(), e = src.method_23321() - method_23321();
                while (d * d + e * e < 1.0E-4) { d = (Math.random() - Math.random()) * 0.01; e = (Math.random() - Math.random()) * 0.01; }
                method_6005(0.4f, d, e);
            }
        }
        // The game tries a totem of undying before dying; here any hit that leaves health at or
        // below zero goes straight to method_6078.
        if (method_29504()) method_6078(source);
        return !blocked || amount > 0.0f;
    }
    protected void method_6074(class_1282 source, float amount) { // applyDamage
        if (method_5679(source)) return;
        amount = method_6132(source, amount);
        float f = amount = method_6036(source, amount);
        amount = Math.max(amount - method_6067(), 0.0f);
        method_6073(method_6067() - (f - amount));
        if (amount == 0.0f) return;
        method_6033(method_6032() - amount);
        method_6073(method_6067() - amount);
    }
    protected float method_6132(class_1282 source, float amount) { // applyArmorToDamage
        // Armor durability is not reduced here as it is in the game.
        if (source.method_48789(class_8103.BYPASSES_ARMOR)) return amount;
        float armor = method_6096(), toughness = (float) method_26825(class_5134.field_23725);
        float f = 2.0f + toughness / 4.0f;
        float g = Math.max(armor * 0.2f, Math.min(armor - amount / f, 20.0f));
        return amount * (1.0f - g / 25.0f);
    }
    protected float method_6036(class_1282 source, float amount) { // modifyAppliedDamage
        if (source.method_48789(class_8103.BYPASSES_EFFECTS)) return amount;
        if (method_6059(class_1294.field_5907) && !source.method_48789(class_8103.BYPASSES_RESISTANCE)) {
            int i = (method_6112(class_1294.field_5907).method_5578() + 1) * 5;
            amount = Math.max(amount * (25 - i) / 25.0f, 0.0f);
        }
        // The game then lowers the damage further by protection enchantments unless the source
        // bypasses them; that step is absent here, so only resistance applies, e.g. level II
        // (amplifier 1) turns 10 into 10 × 15 / 25 = 6.
        return amount <= 0.0f ? 0.0f : amount;
    }

    // death and drops
    public void method_6078(class_1282 source) { // onDeath (die)
        if (EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) return;
        if (method_31481() || field_6272) return;
        field_6272 = true;
        if (!method_37908().field_9236) method_16080(source);
    }
    protected void method_16080(class_1282 source) { // drop
        boolean causedByPlayer = field_6238 > 0;
        // The game also checks the doMobLoot game rule, passes the killer's Looting level instead
        // of 0 and drops experience; here loot depends only on the baby check and the player-hit
        // timer.
        if (method_27071()) { method_16077(source, causedByPlayer); method_6099(source, 0, causedByPlayer); }
        method_16078();
    }
    protected boolean method_27071() { return !method_6109(); } // shouldDropLoot
    public class_2960 method_5989() { return method_5864().method_16351(); } // getLootTable
    protected long method_6093() { return 0L; } // getLootTableSeed
    protected void method_16077(class_1282 source, boolean causedByPlayer) { // dropLoot (dropFromLootTable)
        net.minecraft.server.MinecraftServer server = method_37908().method_8503();
        if (server == null) return;
        class_52 lootTable = server.method_3857().getLootTable(method_5989());
        // Only the entity, its position and the last attacking player go into the context; the
        // game also adds the damage source, killer entities and the player's luck.
        class_8567.class_8568 builder = new class_8567.class_8568((class_3218) method_37908())
            .method_51874(class_181.field_1226, this).method_51874(class_181.field_24424, method_19538());
        if (causedByPlayer && field_6258 != null) builder = builder.method_51874(class_181.field_1233, field_6258);
        class_8567 params = builder.method_51875(class_173.field_1173);
        lootTable.method_51880(params, method_6093(), this::method_5775);
    }
    protected void method_6099(class_1282 source, int lootingMultiplier, boolean allowDrops) {} // dropEquipment
    protected void method_16078() {} // dropInventory
    public class_1542 method_5775(class_1799 stack) { return method_5699(stack, 0.0f); } // dropStack
    public class_1542 method_5699(class_1799 stack, float yOffset) { // dropStack
        if (stack.method_7960() || method_37908().field_9236) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + yOffset, method_23321(), stack);
        item.method_6988();
        method_37908().method_8649(item);
        return item;
    }
    protected void method_6108() { // updatePostDeath
        ++field_6213;
        if (field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) method_5650(class_5529.field_26998);
    }

    // ticking
    public void method_5773() { // tick
        super.method_5773();
        if (method_6115()) itemUseTime++;
        if (!method_37908().field_9236) method_30128();
        method_6007();
    }
    public void method_5670() { // baseTick
        super.method_5670();
        if (field_6235 > 0) --field_6235;
        if (field_6008 > 0) --field_6008;
        if (method_29504()) method_6108();
        if (field_6238 > 0) --field_6238; else field_6258 = null;
        if (attacking != null && !attacking.method_5805()) attacking = null;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) method_6015(null);
        brain.tickMemories();
        method_6050();
    }
    public void method_6007() { // tickMovement
        class_243 v = method_18798(); // slowed as travel does on the ground (0.6 × 0.91) and in the air (0.98); no movement
        method_18800(v.field_1352 * 0.546, v.field_1351 * 0.98, v.field_1350 * 0.546);
        if (!method_37908().field_9236) method_6070();
    }
    protected void method_6070() { // tickCramming
        // The game first damages this entity when more pushable entities than the
        // maxEntityCramming rule allows crowd it; here overlapping entities are only pushed.
        for (Object o : method_37908().method_8335(this, method_5829())) {
            if (o instanceof class_1297 e && e.method_5810() && !e.method_7325()) e.method_5697(this);
        }
    }

    // saving
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        nbt.method_10548("Health", method_6032());
        nbt.method_10548("AbsorptionAmount", method_6067());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
        nbt.method_10566("Attributes", attributes.method_26850());
        if (!activeStatusEffects.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1293 e : activeStatusEffects.values()) list.add(e.method_5582(new class_2487()));
            nbt.method_10566("ActiveEffects", list);
        }
    }
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        method_6073(nbt.method_10583("AbsorptionAmount"));
        if (nbt.method_10573("Attributes", 9) && method_37908() != null && !method_37908().field_9236) attributes.method_26850(nbt.method_10554("Attributes", 10));
        if (nbt.method_10573("ActiveEffects", 9)) {
            class_2499 list = nbt.method_10554("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) { class_1293 e = class_1293.method_5583(list.method_10602(i)); if (e != null) activeStatusEffects.put(e.method_5579(), e); }
        }
        if (nbt.method_10573("Health", 99)) method_6033(nbt.method_10583("Health"));
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
    }
}
