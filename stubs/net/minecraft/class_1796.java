// Stand-in for Minecraft 1.20.1 ItemCooldownManager (intermediary class_1796): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1796 {
    private final Map<class_1792, int[]> entries = new HashMap<>(); // item -> {startTick, endTick}
    private int tick;
    public boolean method_7904(class_1792 item) { return method_7905(item, 0.0f) > 0.0f; } // isCoolingDown
    public float method_7905(class_1792 item, float partialTicks) { // getCooldownProgress
        int[] e = entries.get(item);
        if (e == null || e[1] <= e[0]) return 0.0f;
        float total = e[1] - e[0], left = e[1] - (tick + partialTicks);
        return Math.max(0.0f, Math.min(1.0f, left / total));
    }
    public void method_7903() { // update
        tick++;
        entries.values().removeIf(e -> e[1] <= tick);
    }
    public void method_7906(class_1792 item, int duration) { entries.put(item, new int[]{tick, tick + duration}); } // set
}
