// Stand-in for Minecraft 1.20.1 LootTable (intermediary class_52): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

/**
 * Tables here hold a type and pools; generation runs each pool in order against a context seeded
 * by the given seed or the world's random.
 */
public class class_52 {
    public static final class_52 field_948 = new class_52(class_173.field_1175, List.of()); // EMPTY
    final class_176 field_940; // type
    final List<class_55> field_943; // pools
    class_52(class_176 type, List<class_55> pools) { field_940 = type; field_943 = pools; }
    public static class_52.class_53 method_324() { return new class_53(); } // builder
    public void method_51880(class_8567 parameters, long seed, Consumer<class_1799> consumer) { // generateLoot
        // Stacks go straight to the consumer here; the game first splits any stack larger than its
        // maximum count.
        method_320(new class_47(random(parameters, seed)), consumer);
    }
    public void method_51882(class_8567 parameters, Consumer<class_1799> consumer) { method_51880(parameters, 0L, consumer); } // generateLoot
    public List<class_1799> method_51879(class_8567 parameters) { List<class_1799> out = new ArrayList<>(); method_51882(parameters, out::add); return out; } // generateLoot
    public void method_320(class_47 context, Consumer<class_1799> consumer) { for (class_55 pool : field_943) pool.method_341(consumer, context); } // generateUnprocessedLoot
    public void method_329(class_1263 inventory, class_8567 parameters, long seed) { // supplyInventory
        class_47 context = new class_47(random(parameters, seed));
        List<class_1799> items = new ArrayList<>(); method_320(context, items::add);
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) if (inventory.method_5438(i).method_7960()) free.add(i);
        Collections.shuffle(free, new Random(context.method_294().method_43055()));
        // Each stack takes one shuffled free slot whole; the game also splits stacks to spread
        // them over empty slots.
        for (class_1799 s : items) { if (free.isEmpty()) break; if (!s.method_7960()) inventory.method_5447(free.remove(free.size() - 1), s); }
        inventory.method_5431();
    }

    private static class_5819 random(class_8567 parameters, long seed) { // seed 0: the level's random, as the game does
        return seed != 0L ? class_5819.method_43049(seed) : parameters.method_51863() != null ? parameters.method_51863().method_8409() : class_5819.method_43047();
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>(); private class_176 type = class_173.field_1177;
        public class_52.class_53 method_336(class_55.class_56 pool) { pools.add(pool.method_355()); return this; } // pool
        public class_52.class_53 method_334(class_176 type) { this.type = type; return this; } // type
        public class_52 method_338() { return new class_52(type, new ArrayList<>(pools)); } // build
    }
}
