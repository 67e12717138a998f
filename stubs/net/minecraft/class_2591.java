// Stand-in for Minecraft 1.20.1 BlockEntityType (intermediary class_2591): plain state, not the game.
package net.minecraft;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = new class_2591<>(class_2595::new); // CHEST
    public static final class_2591<class_2636> field_11889 = new class_2591<>(class_2636::new); // MOB_SPAWNER
    private final class_5559<? extends T> factory;
    public class_2591(class_5559<? extends T> factory) { this.factory = factory; }
    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); } // instantiate

    public static class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private class_2592(class_5559<? extends T> factory) { this.factory = factory; }
        /**
         * The blocks are ignored here, while in the game they form the set of blocks the built
         * type supports.
         */
        public static <T extends class_2586> class_2591.class_2592<T> method_20528(class_2591.class_5559<? extends T> factory, class_2248... blocks) { return new class_2592<>(factory); } // create
        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) { return new class_2591<>(factory); } // build
    }
    @FunctionalInterface
    public static interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
