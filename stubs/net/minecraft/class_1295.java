// Stand-in for Minecraft 1.20.1 AreaEffectCloudEntity (intermediary class_1295): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1295 extends class_1297 {
    private final List<class_1293> effects = new ArrayList<>();
    private final Map<class_1297, Integer> affectedEntities = new HashMap<>();
    private float radius = 3.0f, radiusOnUse, radiusGrowth;
    private int duration = 600, waitTime = 20, reapplicationDelay = 20, durationOnUse;
    private class_1309 owner;
    public class_1295(class_1299<? extends class_1295> type, class_1937 world) { super(type, world); }
    public class_1295(class_1937 world, double x, double y, double z) { this(class_1299.field_6083, world); method_5814(x, y, z); }
    public float method_5599() { return radius; } // getRadius
    public void method_5603(float radius) { this.radius = radius; } // setRadius
    public void method_5604(int duration) { this.duration = duration; } // setDuration
    /**
     * Ignores the color, which the game keeps in tracked data for the cloud's particles.
     */
    public void method_5602(int color) { } // setColor
    public void method_5608(class_2394 particle) { } // setParticleType
    public class_1309 method_5601() { return owner; } // getOwner
    public void method_5607(class_1309 owner) { this.owner = owner; } // setOwner
    public void method_5773() { // tick
        super.method_5773();
        if (method_37908().field_9236) return;
        if (field_6012 >= waitTime + duration) { method_31472(); return; }
        if (field_6012 < waitTime) return;
        if (radiusGrowth != 0.0f) { radius += radiusGrowth; if (radius < 0.5f) { method_31472(); return; } }
        if (field_6012 % 5 != 0) return;
        affectedEntities.entrySet().removeIf(e -> field_6012 >= e.getValue());
        // Nothing here ever adds to the effects list, so each pulse ends at this return; the game
        // fills it through addEffect and the potion.
        if (effects.isEmpty()) { affectedEntities.clear(); return; }
        class_238 box = new class_238(method_23317() - radius, method_23318() - 0.5, method_23321() - radius, method_23317() + radius, method_23318() + 1.0, method_23321() + radius);
        for (class_1309 le : method_37908().method_18467(class_1309.class, box)) {
            if (affectedEntities.containsKey(le)) continue;
            double dx = le.method_23317() - method_23317(), dz = le.method_23321() - method_23321();
            if (dx * dx + dz * dz > radius * radius) continue;
            affectedEntities.put(le, field_6012 + reapplicationDelay);
            for (class_1293 e : effects) le.method_37222(new class_1293(e), this);
            if (radiusOnUse != 0.0f) { radius += radiusOnUse; if (radius < 0.5f) { method_31472(); return; } }
            if (durationOnUse != 0) { duration += durationOnUse; if (duration <= 0) { method_31472(); return; } }
        }
    }
}
