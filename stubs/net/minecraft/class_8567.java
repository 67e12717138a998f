// Stand-in for Minecraft 1.20.1 LootContextParameterSet (intermediary class_8567): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_8567 {
    private final class_3218 world; private final Map<class_169<?>, Object> parameters;
    class_8567(class_3218 world, Map<class_169<?>, Object> parameters) { this.world = world; this.parameters = parameters; }
    public class_3218 method_51863() { return world; } // getWorld
    @SuppressWarnings("unchecked") public <T> T method_51869(class_169<T> p) { return (T) parameters.get(p); } // getOptional

    public static class class_8568 {
        private final class_3218 world; private final Map<class_169<?>, Object> parameters = new LinkedHashMap<>();
        public class_8568(class_3218 world) { this.world = world; }
        public class_3218 method_51863() { return world; } // getWorld
        public <T> class_8567.class_8568 method_51874(class_169<T> p, T value) { parameters.put(p, value); return this; } // add
        public <T> class_8567.class_8568 method_51871(class_169<T> p, T value) { if (value == null) parameters.remove(p); else parameters.put(p, value); return this; } // addOptional
        /**
         * The context type is ignored; the game's build throws when a required parameter is
         * missing or a disallowed one is present.
         */
        public class_8567 method_51875(class_176 type) { return new class_8567(world, new LinkedHashMap<>(parameters)); } // build
    }
}
