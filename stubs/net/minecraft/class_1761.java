// Stand-in for Minecraft 1.20.1 ItemGroup (intermediary class_1761): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7915 row;
    private final int column;
    private final class_2561 displayName;
    private class_1799 icon;

    class_1761(class_7915 row, int column, class_2561 displayName, Supplier<class_1799> iconSupplier) {
        this.row = row; this.column = column; this.displayName = displayName;
    }
    public static class_7913 method_47307(class_7915 row, int column) { return new class_7913(row, column); } // create (builder)
    // getDisplayStacks: every registered item whose settings named this tab (arch$tab), in registration order

    public static enum class_7915 { field_41049, field_41050 } // Row: TOP, BOTTOM

    public static class class_7913 { // Builder
        private final class_7915 row;
        private final int column;
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        class_7913(class_7915 row, int column) { this.row = row; this.column = column; }
        public class_7913 method_47321(class_2561 name) { this.displayName = name; return this; } // displayName
        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; } // icon
        public class_1761 method_47324() { return new class_1761(row, column, displayName, icon); } // build
    }
}
