// Stand-in for Minecraft 1.20.1 ItemEntry (intermediary class_77): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

public class class_77 extends class_85 {
    private final class_1792 item; private final int min, max;
    class_77(class_1792 item, int weight, int min, int max, List<class_5341> conditions) { super(weight, conditions); this.item = item; this.min = min; this.max = max; }
    protected void method_433(Consumer<class_1799> out, class_47 context) {
        // Unlike Minecraft, where counts come from loot functions, this stub rolls min..max
        // itself; builder entries stay at 1.
        int count = min >= max ? min : min + context.method_294().method_43048(max - min + 1);
        if (count > 0) out.accept(new class_1799(item, count));
    }
    public static class_85.class_86<?> method_411(class_1935 item) { return new Builder(item.method_8389()); } // builder

    public static class Builder extends class_85.class_86<Builder> {
        private final class_1792 item; private int min = 1, max = 1;
        Builder(class_1792 item) { this.item = item; }
        public class_79 method_419() { return new class_77(item, field_989, min, max, new ArrayList<>(conditions)); }
    }
}
