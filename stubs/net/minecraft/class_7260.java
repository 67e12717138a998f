// Stand-in for Minecraft 1.20.1 WardenEntity (intermediary class_7260): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_7260 extends class_1308 implements class_1569 {
    private final Map<UUID, Integer> anger = new LinkedHashMap<>();
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) { super(type, world); }
    public void method_42212(class_1297 entity, int amount, boolean listening) { // increaseAngerAt
        if (entity == null || entity.method_7325()) return;
        anger.merge(entity.method_5667(), amount, (a, b) -> Math.min(150, a + b));
    }
}
