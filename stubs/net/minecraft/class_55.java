// Stand-in for Minecraft 1.20.1 LootPool (intermediary class_55): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

public class class_55 {
    public final List<class_79> field_953; // entries
    public final List<class_5341> field_954; // conditions
    public final class_5658 field_956; // rolls
    public final class_5658 field_955; // bonusRolls
    class_55(List<class_79> entries, List<class_5341> conditions, class_5658 rolls, class_5658 bonusRolls) {
        field_953 = entries; field_954 = conditions; field_956 = rolls; field_955 = bonusRolls;
    }
    public static class_55.class_56 method_347() { return new class_56(); } // builder
    public void method_341(Consumer<class_1799> out, class_47 context) { // addGeneratedLoot
        for (class_5341 c : field_954) if (!c.test(context)) return;
        // The game scales bonus rolls by the context's luck and floors the result; here they are
        // added unscaled.
        int rolls = field_956.method_366(context) + field_955.method_366(context);
        for (int i = 0; i < rolls; i++) supplyOnce(out, context);
    }
    private void supplyOnce(Consumer<class_1799> out, class_47 context) {
        // Weights here ignore luck and entry quality, and no pool functions run, unlike the game's
        // LootPool.
        int total = 0; for (class_79 e : field_953) total += e.getWeight();
        if (total <= 0) return;
        int pick = context.method_294().method_43048(total);
        for (class_79 e : field_953) { pick -= e.getWeight(); if (pick < 0) { e.generateLoot(out, context); return; } }
    }

    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>(); private final List<class_5341> conditions = new ArrayList<>();
        private class_5658 rolls = class_44.method_32448(1.0f), bonusRolls = class_44.method_32448(0.0f);
        public class_55.class_56 method_351(class_79.class_80<?> entry) { entries.add(entry.method_419()); return this; } // with
        public class_55.class_56 method_352(class_5658 rolls) { this.rolls = rolls; return this; } // rolls
        public class_55.class_56 method_356(class_5341.class_210 condition) { conditions.add(condition.build()); return this; } // conditionally
        public class_55 method_355() { return new class_55(new ArrayList<>(entries), new ArrayList<>(conditions), rolls, bonusRolls); } // build
    }
}
