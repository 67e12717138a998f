// Stand-in for Minecraft 1.20.1 FoodComponent (intermediary class_4174): plain state, not the game.
package net.minecraft;

public class class_4174 {
    private final int hunger;
    private final boolean meat, alwaysEdible, snack;

    class_4174(int hunger, float saturationModifier, boolean meat, boolean alwaysEdible, boolean snack) {
        this.hunger = hunger; this.meat = meat; this.alwaysEdible = alwaysEdible; this.snack = snack;
    }
    public boolean method_19234() { return snack; } // isSnack

    public static class class_4175 { // Builder
        private int hunger; private float saturation; private boolean meat, alwaysEdible, snack;
        public class_4175 method_19238(int h) { hunger = h; return this; } // hunger
        public class_4175 method_19237(float s) { saturation = s; return this; } // saturationModifier
        public class_4175 method_19236() { meat = true; return this; } // meat
        public class_4175 method_19240() { alwaysEdible = true; return this; } // alwaysEdible
        public class_4174 method_19242() { return new class_4174(hunger, saturation, meat, alwaysEdible, snack); } // build
    }
}
