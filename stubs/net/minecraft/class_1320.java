// Stand-in for Minecraft 1.20.1 EntityAttribute (intermediary class_1320; clamped like ClampedEntityAttribute): plain state, not the game.
package net.minecraft;

public class class_1320 {
    private final String translationKey; private final double fallback, min, max;
    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey; this.fallback = fallback; this.min = min; this.max = max;
        if (min > max) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
    }
    public double method_6169() { return fallback; } // getDefaultValue
    /**
     * The tracked flag is ignored here; the game's setTracked stores it so the attribute is synced
     * to clients.
     */
    public class_1320 method_26829(boolean tracked) { return this; } // setTracked
    public double method_6165(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); } // clamp
    public String method_26830() { return translationKey; } // getTranslationKey
    public String toString() { return translationKey; }
}
