// Stand-in for Minecraft 1.20.1 StructureTemplate (intermediary class_3499): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Place ignores pivot, settings and random; blocks go at plain offsets.
 */
public class class_3499 {
    private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    private class_2382 size = class_2382.field_11176;
    public class_2382 method_15160() { return size; } // getSize
    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 data, class_5819 random, int flags) { // place
        if (blocks.isEmpty()) return false;
        class_3218 w = world.method_8410();
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) w.method_8652(pos.method_10081(e.getKey()), e.getValue(), flags);
        return true;
    }
}
