// Stand-in for Minecraft 1.20.1 Entity (intermediary class_1297): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    public int field_6012; // age
    public float field_6017; // fallDistance
    public boolean field_6037; // velocityModified
    private final class_1299<?> type;
    protected class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity;
    private class_238 boundingBox;
    private boolean onGround = true, sneaking, sprinting, invisible, glowing, noGravity, customNameVisible, invulnerable, silent;
    private int fireTicks = -1, air;
    private class_2561 customName;
    private final Set<String> commandTags = new HashSet<>();
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    protected final class_2945 dataTracker;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type; this.world = world;
        this.velocity = new class_243(0, 0, 0);
        this.air = method_5748();
        this.dataTracker = new class_2945(this);
        this.method_5693();
        this.method_5814(0.0, 0.0, 0.0);
    }

    /**
     * Empty here; the game declares this abstract, so each entity class must define its tracked
     * data.
     */
    protected void method_5693() {} // initDataTracker (defineSynchedData)
    public class_2945 method_5841() { return dataTracker; } // getDataTracker
    public class_1299<?> method_5864() { return type; } // getType
    public int method_5628() { return id; } // getId
    public UUID method_5667() { return uuid; } // getUuid
    public class_1937 method_37908() { return world; } // getWorld
    public void method_51502(class_1937 world) { this.world = world; } // setWorld
    public net.minecraft.server.MinecraftServer method_5682() { return world == null ? null : world.method_8503(); } // getServer
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources

    // position, rotation, velocity, bounding box
    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public double method_23320() { return y + method_5751(); } // getEyeY
    public float method_5751() { return method_18381(); } // getStandingEyeHeight
    protected float method_18381() { return type == null ? 0.0f : type.getEyeHeight(); } // getActiveEyeHeight
    public float method_17681() { return type == null ? 0.0f : type.method_17685(); } // getWidth
    public float method_17682() { return type == null ? 0.0f : type.method_17686(); } // getHeight
    public class_243 method_19538() { return new class_243(x, y, z); } // getPos
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // getBlockPos
    public void method_5814(double x, double y, double z) { // setPosition
        this.x = x; this.y = y; this.z = z;
        float w = method_17681() / 2.0f, h = method_17682();
        this.boundingBox = new class_238(x - w, y, z - w, x + w, y + h, z + w);
    }
    public class_238 method_5829() { return boundingBox; } // getBoundingBox
    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float yaw) { this.yaw = yaw; } // setYaw
    public void method_36457(float pitch) { this.pitch = pitch; } // setPitch
    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        this.yaw = yaw; this.pitch = Math.max(-90.0f, Math.min(90.0f, pitch)); method_5814(x, y, z);
    }
    public void method_29495(class_243 pos) { method_5808(pos.field_1352, pos.field_1351, pos.field_1350, yaw, pitch); } // refreshPositionAfterTeleport
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); } // requestTeleport
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { this.velocity = v; } // setVelocity
    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); } // setVelocity
    public void method_5762(double x, double y, double z) { method_18799(velocity.method_1031(x, y, z)); } // addVelocity
    public boolean method_24828() { return onGround; } // isOnGround
    public void method_24830(boolean onGround) { this.onGround = onGround; } // setOnGround
    /**
     * Ignores the height; the game stores it as the step height used when moving.
     */
    public void method_49477(float h) { } // setStepHeight
    public class_243 method_5720() { return getRotationVector(pitch, yaw); } // getRotationVector
    /**
     * Ignores tickDelta; the game interpolates between the previous and current pitch and yaw.
     */
    public class_243 method_5828(float tickDelta) { return getRotationVector(pitch, yaw); } // getRotationVec
    protected final class_243 getRotationVector(float pitch, float yaw) {
        float f = pitch * 0.017453292f, g = -yaw * 0.017453292f;
        float h = (float) Math.cos(g), i = (float) Math.sin(g), j = (float) Math.cos(f), k = (float) Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }
    /**
     * Ignores tickDelta, where the game lerps from the previous tick's position.
     */
    public class_243 method_5836(float tickDelta) { return new class_243(x, method_23320(), z); } // getCameraPosVec
    public double method_5649(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; } // squaredDistanceTo
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); } // squaredDistanceTo
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); } // distanceTo

    // flags
    public boolean method_5715() { return sneaking; } // isSneaking
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; } // setSneaking
    public boolean method_21751() { return method_5715(); } // isSneaky
    public boolean method_18276() { return sneaking; } // isInSneakingPose
    public boolean method_5624() { return sprinting; } // isSprinting
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; } // setSprinting
    public boolean method_5767() { return invisible; } // isInvisible
    public void method_5648(boolean invisible) { this.invisible = invisible; } // setInvisible
    public boolean method_5851() { return glowing; } // isGlowing
    public void method_5834(boolean glowing) { this.glowing = glowing; } // setGlowing
    public boolean method_5740() { return noGravity; } // hasNoGravity
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    public boolean method_5655() { return invulnerable; } // isInvulnerable
    public boolean method_7325() { return false; } // isSpectator
    public boolean method_5771() { return false; } // isInLava (no fluids simulated)
    public boolean method_5799() { return false; } // isTouchingWater (no fluids simulated)
    public boolean method_5810() { return false; } // isPushable
    public boolean method_5732() { return true; } // isAttackable
    public boolean method_5698(class_1297 attacker) { return false; } // handleAttack
    public boolean method_5822() { return !method_5765() && passengers.isEmpty(); } // canUsePortals

    // air and fire
    public int method_5748() { return 300; } // getMaxAir
    public int method_5669() { return air; } // getAir
    public void method_5855(int air) { this.air = air; } // setAir
    public int method_20802() { return fireTicks; } // getFireTicks
    public void method_20803(int ticks) { this.fireTicks = ticks; } // setFireTicks
    /**
     * The game shortens the fire time here for living entities by their fire protection; this
     * version uses the full seconds × 20, so 3 seconds always means 60 ticks.
     */
    public void method_5639(int seconds) { int i = seconds * 20; if (fireTicks < i) method_20803(i); } // setOnFireFor
    public boolean method_5753() { return type != null && type.method_19946(); } // isFireImmune
    public boolean method_5809() { return !method_5753() && fireTicks > 0; } // isOnFire
    public void method_5800(class_3218 world, class_1538 lightning) { // onStruckByLightning
        method_20803(fireTicks + 1);
        if (fireTicks == 0) method_5639(8);
        method_5643(method_48923().method_48809(), 5.0f);
    }

    // names
    public class_2561 method_5797() { return customName; } // getCustomName
    public boolean method_16914() { return customName != null; } // hasCustomName
    public void method_5665(class_2561 name) { this.customName = name; } // setCustomName
    public boolean method_5807() { return customNameVisible; } // isCustomNameVisible
    public void method_5880(boolean visible) { this.customNameVisible = visible; } // setCustomNameVisible
    protected class_2561 method_23315() { return type.method_5897(); } // getDefaultName
    public class_2561 method_5477() { return customName != null ? customName : method_23315(); } // getName
    public class_2561 method_5476() { return method_5477().method_27661(); } // getDisplayName

    // command tags
    public Set<String> method_5752() { return commandTags; } // getCommandTags
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); } // addCommandTag
    public boolean method_5738(String tag) { return commandTags.remove(tag); } // removeScoreboardTag

    // vehicles
    public class_1297 method_5854() { return vehicle; } // getVehicle
    public boolean method_5765() { return vehicle != null; } // hasVehicle
    public boolean method_5782() { return !passengers.isEmpty(); } // hasPassengers
    public class_1297 method_5668() { class_1297 e = this; while (e.vehicle != null) e = e.vehicle; return e; } // getRootVehicle
    public boolean method_5794(class_1297 e) { return method_5668() == e.method_5668(); } // isConnectedThroughVehicle
    public void method_5848() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } } // stopRiding

    // equipment (LivingEntity keeps real slots)
    public Iterable<class_1799> method_5661() { return Collections.emptyList(); } // getArmorItems
    public void method_5673(class_1304 slot, class_1799 stack) {} // equipStack

    // removal
    public boolean method_31481() { return removalReason != null; } // isRemoved
    public void method_5650(class_5529 reason) { if (removalReason == null) removalReason = reason; method_5848(); new ArrayList<>(passengers).forEach(class_1297::method_5848); } // remove
    public void method_31472() { method_5650(class_5529.field_26999); } // discard
    public boolean method_5805() { return !method_31481(); } // isAlive

    // damage
    public boolean method_5679(class_1282 source) { // isInvulnerableTo
        return method_31481() || invulnerable && !source.method_48789(class_8103.field_42242) && !source.method_5530()
            || source.method_48789(class_8103.field_42246) && method_5753();
    }
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source)) return false;
        field_6037 = true;
        return false;
    }

    // collisions
    public void method_5697(class_1297 entity) { // pushAwayFrom (push)
        if (method_5794(entity)) return;
        double d = entity.x - x, e = entity.z - z, f = Math.max(Math.abs(d), Math.abs(e));
        if (f >= 0.01) {
            f = Math.sqrt(f); d /= f; e /= f;
            double g = Math.min(1.0, 1.0 / f);
            d *= g * 0.05; e *= g * 0.05;
            if (!method_5782() && method_5810()) method_5762(-d, 0.0, -e);
            if (!entity.method_5782() && entity.method_5810()) entity.method_5762(d, 0.0, e);
        }
    }

    // ticking
    public void method_5773() { method_5670(); } // tick
    public void method_5670() { // baseTick
        field_6012++;
        if (world != null && !world.field_9236 && fireTicks > 0) {
            if (method_5753()) method_20803(Math.max(0, fireTicks - 4));
            else {
                if (fireTicks % 20 == 0 && !method_5771()) method_5643(method_48923().method_48813(), 1.0f);
                method_20803(fireTicks - 1);
            }
        }
    }

    // saving
    public class_2487 method_5647(class_2487 nbt) { // saveWithoutId (writeNbt)
        // Saves position, motion and rotation under separate scalar keys, while the game writes
        // them as lists named Pos, Motion and Rotation, so NBT from the game does not load here
        // and vice versa.
        nbt.method_10549("PosX", x); nbt.method_10549("PosY", y); nbt.method_10549("PosZ", z);
        nbt.method_10549("MotionX", velocity.field_1352); nbt.method_10549("MotionY", velocity.field_1351); nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw); nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        // Fire and Air are stored as ints; the game writes both as shorts.
        nbt.method_10569("Fire", fireTicks); nbt.method_10569("Air", air);
        nbt.method_10556("OnGround", onGround); nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10569("Age", field_6012);
        nbt.method_25927("UUID", uuid);
        if (customName != null) nbt.method_10582("CustomName", class_2561.class_2562.method_10867(customName));
        if (customNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (glowing) nbt.method_10556("Glowing", true);
        if (!commandTags.isEmpty()) {
            class_2499 list = new class_2499();
            for (String t : commandTags) list.add(class_2519.method_23256(t));
            nbt.method_10566("Tags", list);
        }
        method_5652(nbt);
        return nbt;
    }
    public void method_5651(class_2487 nbt) { // load (readNbt)
        // Reads back only the scalar keys written by method_5647, not the game's Pos, Motion and
        // Rotation lists.
        method_5814(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"));
        velocity = new class_243(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        yaw = nbt.method_10583("Yaw"); pitch = nbt.method_10583("Pitch");
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        if (nbt.method_10545("Air")) air = nbt.method_10550("Air");
        onGround = nbt.method_10577("OnGround"); invulnerable = nbt.method_10577("Invulnerable");
        field_6012 = nbt.method_10550("Age");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10573("CustomName", 8)) customName = class_2561.class_2562.method_10877(nbt.method_10558("CustomName"));
        customNameVisible = nbt.method_10577("CustomNameVisible");
        silent = nbt.method_10577("Silent"); noGravity = nbt.method_10577("NoGravity"); glowing = nbt.method_10577("Glowing");
        if (nbt.method_10573("Tags", 9)) {
            commandTags.clear();
            class_2499 list = nbt.method_10554("Tags", 8);
            for (int i = 0; i < Math.min(list.size(), 1024); i++) commandTags.add(list.method_10608(i));
        }
        method_5749(nbt);
    }
    protected void method_5652(class_2487 nbt) {} // writeCustomDataToNbt (addAdditionalSaveData)
    protected void method_5749(class_2487 nbt) {} // readCustomDataFromNbt (readAdditionalSaveData)

    /**
     * Unlike the game's form, which includes the world and rounds coordinates to two decimals,
     * this prints the raw doubles and no world.
     */
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    public static enum class_5529 { field_26998, field_26999, field_27000, field_27001, field_27002; } // RemovalReason: KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
}
