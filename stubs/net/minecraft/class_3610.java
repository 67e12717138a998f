// Stand-in for Minecraft 1.20.1 FluidState (intermediary class_3610): plain state, not the game.
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null, false);
    public static final class_3610 LAVA = new class_3610("lava", true);
    private final String fluid; private final boolean still;
    public class_3610(String fluid, boolean still) { this.fluid = fluid; this.still = still; }
    public boolean method_15769() { return fluid == null; } // isEmpty
    public boolean method_15771() { return still; } // isStill
    @Override public String toString() { return fluid == null ? "empty" : fluid + (still ? "" : "_flowing"); }
}
