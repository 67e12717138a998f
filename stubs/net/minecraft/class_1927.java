// Stand-in for Minecraft 1.20.1 Explosion (intermediary class_1927): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Runs only the entity side of an explosion. Unlike the game, blast protection does not shrink the
 * push, and creative players who are flying are still put in affectedPlayers.
 */
public class class_1927 {
    private final class_1937 world; private final class_1297 entity; private final double x, y, z; private final float power;
    private final class_1282 damageSource;
    private final Map<class_1657, class_243> affectedPlayers = new HashMap<>();
    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power) {
        this(world, entity, null, x, y, z, power);
    }
    public class_1927(class_1937 world, class_1297 entity, class_1282 damageSource, double x, double y, double z, float power) {
        this.world = world; this.entity = entity; this.x = x; this.y = y; this.z = z; this.power = power;
        this.damageSource = damageSource != null ? damageSource : new class_8109().method_48819(entity, method_8347(entity));
    }
    public static class_1309 method_8347(class_1297 e) { // getCausingEntity
        if (e == null) return null;
        if (e instanceof class_1309 le) return le;
        return e instanceof class_1676 p && p.method_24921() instanceof class_1309 o ? o : null;
    }
    public void method_8348() { // collectBlocksAndDamageEntities: entities only, full exposure
        float q = power * 2.0f;
        class_238 box = new class_238(x - q - 1, y - q - 1, z - q - 1, x + q + 1, y + q + 1, z + q + 1);
        for (Object o : world.method_8335(entity, box)) {
            class_1297 e = (class_1297) o;
            double dist = Math.sqrt(e.method_5649(x, y, z)) / q;
            if (dist > 1.0) continue;
            double ab = 1.0 - dist;
            e.method_5643(damageSource, (float) ((int) ((ab * ab + ab) / 2.0 * 7.0 * q + 1.0)));
            double dx = e.method_23317() - x, dy = e.method_23320() - y, dz = e.method_23321() - z, len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len != 0.0) {
                class_243 push = new class_243(dx / len * ab, dy / len * ab, dz / len * ab);
                e.method_18799(e.method_18798().method_1019(push));
                if (e instanceof class_1657 p && !p.method_7325()) affectedPlayers.put(p, push);
            }
        }
    }
}
