// Stand-in for Minecraft 1.20.1 World (intermediary class_1937): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import dev.architectury.event.events.common.EntityEvent;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld")); // OVERWORLD
    public final class_5819 field_9229 = class_5819.method_43047(); // random
    public final boolean field_9236; // isClient
    private final class_5321<class_1937> registryKey;
    protected final class_2874 dimension;
    private final net.minecraft.server.MinecraftServer server;
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<Long, TreeSet<Integer>> columns = new HashMap<>();
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();
    protected long time, timeOfDay;
    protected boolean raining;
    protected class_2338 spawnPos = new class_2338(0, 64, 0);
    protected class_5321<class_1959> biome = class_1959.key(new class_2960("minecraft", "plains"));

    protected class_1937(class_5321<class_1937> key, class_2874 dimension, boolean isClient, net.minecraft.server.MinecraftServer server) {
        this.registryKey = key; this.dimension = dimension == null ? class_2874.OVERWORLD : dimension; this.field_9236 = isClient; this.server = server;
    }

    // --- identity, time, state ---
    public class_5321<class_1937> method_27983() { return registryKey; } // getRegistryKey
    public boolean method_8608() { return field_9236; } // isClient
    public net.minecraft.server.MinecraftServer method_8503() { return server; } // getServer
    public class_5819 method_8409() { return field_9229; } // getRandom
    public long method_8510() { return time; } // getTime
    // Stand-in: one game tick of the clock (the level's own tick calls this).
    public void tickTime() { time++; timeOfDay++; }
    public boolean method_8419() { return raining; } // isRaining
    public class_2784 method_8621() { return border; } // getWorldBorder
    public class_2338 method_43126() { return spawnPos; } // getSpawnPos
    public class_8109 method_48963() { return damageSources; } // getDamageSources
    public int method_31607() { return dimension.minY(); } // getBottomY
    public int method_31600() { return dimension.minY() + dimension.height(); } // getTopY
    public boolean method_31606(class_2338 pos) { return pos.method_10264() < method_31607() || pos.method_10264() >= method_31600(); } // isOutOfHeightLimit
    public int method_8615() { return 63; } // getSeaLevel
    /**
     * Unlike the game, the moon-phase term is dropped as well, so the value only climbs with
     * timeOfDay: 1.5 up to tick 72000, rising to 2.0 at tick 1512000.
     */
    public class_1266 method_8404(class_2338 pos) { // getLocalDifficulty (NORMAL difficulty, no inhabited time)
        return new class_1266(2.0f * (0.75f + (float) class_3532.method_15350((timeOfDay - 72000.0) / 1440000.0, 0.0, 1.0) * 0.25f));
    }
    /**
     * Every position gets the one biome set through setBiome, with no registry entry behind the
     * holder, where the game looks the biome up per position.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) { return new class_6880.class_6883<>(biome, null); } // getBiome
    public void setBiome(class_5321<class_1959> biome) { this.biome = biome; }
    /**
     * Both playSound overloads do nothing here; the game plays the sound on the client or sends it
     * to nearby players on the server.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { } // playSound
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { } // playSound
    /**
     * The source type argument is ignored, unlike the game, where it decides whether and how
     * blocks are destroyed.
     */
    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_1937.class_7867 type) { // createExplosion (entities only, no block damage)
        class_1927 explosion = new class_1927(this, entity, x, y, z, power);
        if (!field_9236) explosion.method_8348();
        return explosion;
    }

    // --- blocks ---
    public class_2680 method_8320(class_2338 pos) { class_2680 s = blocks.get(pos); return s == null ? class_2246.field_10124.method_9564() : s; } // getBlockState
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // getFluidState
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); } // getBlockEntity
    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); } // setBlockState
    /**
     * The flags are ignored, so neighbors get no updates, and the onBlockAdded of the new state is
     * never called, unlike the game.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
        if (method_31606(pos)) return false;
        pos = new class_2338(pos);
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        long col = column(pos.method_10263(), pos.method_10260());
        if (state.method_26215()) { blocks.remove(pos); TreeSet<Integer> ys = columns.get(col); if (ys != null) { ys.remove(pos.method_10264()); if (ys.isEmpty()) columns.remove(col); } }
        else { blocks.put(pos, state); columns.computeIfAbsent(col, k -> new TreeSet<>()).add(pos.method_10264()); }
        old.method_26180(this, pos, state, false);
        class_2586 be = blockEntities.get(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            if (be == null) { be = provider.method_10123(pos, state); if (be != null) method_8438(be); }
            else be.method_31664(state);
        }
        return true;
    }
    /**
     * This always leaves air and ignores move, while the game puts back the block of the fluid
     * that was there, so a waterlogged block leaves water.
     */
    public boolean method_8650(class_2338 pos, boolean move) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); } // removeBlock
    public void method_8438(class_2586 be) { be.method_31662(this); be.method_10996(); blockEntities.put(be.method_11016(), be); } // addBlockEntity
    public void method_8544(class_2338 pos) { class_2586 be = blockEntities.remove(pos); if (be != null) be.method_11012(); } // removeBlockEntity
    private static long column(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }
    /**
     * The heightmap type is ignored and any non-air block counts, so a torch raises the top here
     * even though the game's motion-blocking map skips it.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) { // getTopY: highest non-air block + 1
        TreeSet<Integer> ys = columns.get(column(x, z));
        return ys == null || ys.isEmpty() ? method_31607() : ys.last() + 1;
    }
    public boolean method_22348(class_2338 pos) { return pos.method_10264() >= method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260()); } // isSkyVisibleAllowingSea
    public int method_22339(class_2338 pos) { return method_22348(pos) && dimension.hasSkyLight() ? 15 : 0; } // getLightLevel: sky light only
    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); } // isAir
    public class_2818 method_8497(int chunkX, int chunkZ) { return new class_2818(this, chunkX, chunkZ); } // getChunk
    public class_3965 method_17742(class_3959 ctx) { // raycast: voxel walk over the block map, every block a full cube
        class_243 s = ctx.method_17750(), e = ctx.method_17747();
        double dx = e.field_1352 - s.field_1352, dy = e.field_1351 - s.field_1351, dz = e.field_1350 - s.field_1350;
        int x = class_3532.method_15357(s.field_1352), y = class_3532.method_15357(s.field_1351), z = class_3532.method_15357(s.field_1350);
        int ex = class_3532.method_15357(e.field_1352), ey = class_3532.method_15357(e.field_1351), ez = class_3532.method_15357(e.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = dx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = dy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = dz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = dx > 0 ? (x + 1 - s.field_1352) * tdx : dx < 0 ? (s.field_1352 - x) * tdx : Double.MAX_VALUE;
        double ty = dy > 0 ? (y + 1 - s.field_1351) * tdy : dy < 0 ? (s.field_1351 - y) * tdy : Double.MAX_VALUE;
        double tz = dz > 0 ? (z + 1 - s.field_1350) * tdz : dz < 0 ? (s.field_1350 - z) * tdz : Double.MAX_VALUE;
        double t = 0; class_2350 face = class_2350.method_10142(-dx, -dy, -dz);
        for (int guard = 0; guard < 100000; guard++) {
            class_2338 pos = new class_2338(x, y, z);
            if (hits(ctx, method_8320(pos))) return new class_3965(new class_243(s.field_1352 + dx * t, s.field_1351 + dy * t, s.field_1350 + dz * t), face, pos, guard == 0);
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += tdx; face = sx > 0 ? class_2350.field_11039 : class_2350.field_11034; }
            else if (ty <= tz) { t = ty; y += sy; ty += tdy; face = sy > 0 ? class_2350.field_11033 : class_2350.field_11036; }
            else { t = tz; z += sz; tz += tdz; face = sz > 0 ? class_2350.field_11043 : class_2350.field_11035; }
            if (t > 1.0) break;
        }
        return class_3965.method_17778(e, class_2350.method_10142(dx, dy, dz).method_10153(), class_2338.method_49638(e));
    }
    private static boolean hits(class_3959 ctx, class_2680 st) {
        class_3610 fluid = st.method_26227();
        if (!fluid.method_15769()) return ctx.fluidHandling() == class_3959.class_242.field_1347 || (ctx.fluidHandling() == class_3959.class_242.field_1345 && fluid.method_15771());
        if (st.method_26215()) return false;
        return ctx.shapeType() != class_3959.class_3960.field_17558 || st.method_26204().field_23155.collidable;
    }

    // --- entities ---
    public boolean method_8649(class_1297 entity) { // spawnEntity: fires EntityEvent.ADD, an interrupt refuses
        if (entity == null || entities.contains(entity)) return false;
        if (EntityEvent.ADD.invoker().add(entity, this).isFalse()) return false;
        entities.add(entity);
        return true;
    }
    // Stand-in: take an entity out of this level (teleport to another level, disconnect).
    public void removeEntity(class_1297 entity) { entities.remove(entity); }
    // Stand-in: the entities of this level, removed ones left out.
    public List<class_1297> getEntities() { entities.removeIf(class_1297::method_31481); return new ArrayList<>(entities); }
    public void tickEntities() { for (class_1297 e : getEntities()) if (!e.method_31481()) e.method_5773(); entities.removeIf(class_1297::method_31481); }
    public class_1297 method_8469(int id) { for (class_1297 e : getEntities()) if (e.method_5628() == id) return e; return null; } // getEntityById
    public List<? extends class_1657> method_18456() { List<class_1657> out = new ArrayList<>(); for (class_1297 e : getEntities()) if (e instanceof class_1657 p) out.add(p); return out; } // getPlayers
    public List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8333(except, box, e -> true); } // getOtherEntities
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> pred) { // getOtherEntities
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e != except && e.method_5829().method_994(box) && pred.test(e)) out.add(e);
        return out;
    }
    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> pred) { // getEntitiesByClass
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) if (cls.isInstance(e) && e.method_5829().method_994(box) && pred.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public <T extends class_1297> List<T> method_18467(Class<T> cls, class_238 box) { return method_8390(cls, box, e -> !e.method_7325()); } // getNonSpectatingEntities
    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> pred) { // getEntitiesByType
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            // A filter that is not an entity type lets every entity through with an unchecked
            // cast, while the game downcasts through the filter and skips the entities that do not
            // match.
            if (filter instanceof class_1299<?> type && e.method_5864() != type) continue;
            if (e.method_5829().method_994(box) && pred.test((T) e)) out.add((T) e);
        }
        return out;
    }

    public static enum class_7867 { // ExplosionSourceType
        field_40888, field_40889, field_40890, field_40891; // NONE, BLOCK, MOB, TNT
    }
}
