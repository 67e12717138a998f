// Stand-in for Minecraft 1.20.1 Brain (intermediary class_4095): plain memory map, no AI.
package net.minecraft;

import java.util.*;

public class class_4095<E extends class_1309> {
    private final Map<class_4140<?>, Object> memories = new HashMap<>();
    private final Map<class_4140<?>, Long> expiries = new HashMap<>();
    public class_4095() {}
    /**
     * Any memory type is stored here; the game's Brain keeps only the memory types it was created
     * with.
     */
    public <U> void method_24525(class_4140<U> type, U value, long expiry) { remember(type, value, expiry); } // remember(type, value, expiry)
    private void remember(class_4140<?> type, Object value, Long expiry) {
        if (value == null) { method_18875(type); return; }
        memories.put(type, value);
        if (expiry == null) expiries.remove(type); else expiries.put(type, expiry);
    }
    public <U> void method_18875(class_4140<U> type) { memories.remove(type); expiries.remove(type); } // forget
    @SuppressWarnings("unchecked")
    public void tickMemories() {
        for (Iterator<Map.Entry<class_4140<?>, Long>> it = expiries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<class_4140<?>, Long> e = it.next();
            if (e.getValue() <= 1) { memories.remove(e.getKey()); it.remove(); } else e.setValue(e.getValue() - 1);
        }
    }
}
