// Stand-in for Minecraft 1.20.1 ItemGroup (intermediary class_1761): plain state, not the game.
package net.minecraft;

import java.util.function.Supplier;

public class class_1761 {
    public static class_7913 method_47307(class_7915 row, int column) { return new class_7913(); } // create (builder)

    public static enum class_7915 { field_41049, field_41050 } // Row: TOP, BOTTOM

    public static class class_7913 { // Builder
        public class_7913 method_47321(class_2561 name) { return this; } // displayName
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; } // icon
        public class_1761 method_47324() { return new class_1761(); } // build
    }
}
