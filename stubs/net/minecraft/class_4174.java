// Stand-in for Minecraft 1.20.1 FoodComponent (intermediary class_4174): plain state, not the game.
package net.minecraft;

public class class_4174 {
    public static class class_4175 { // Builder
        public class_4175 method_19238(int h) { return this; } // hunger
        public class_4175 method_19237(float s) { return this; } // saturationModifier
        public class_4175 method_19236() { return this; } // meat
        public class_4175 method_19240() { return this; } // alwaysEdible
        public class_4174 method_19242() { return new class_4174(); } // build
    }
}
