// Stand-in for Minecraft 1.20.1 StatusEffectInstance (intermediary class_1293): plain state, not the game.
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    private final class_1291 type;
    private int duration, amplifier;
    private boolean ambient, showParticles, showIcon;
    public class_1293(class_1291 type, int duration) { this(type, duration, 0); }
    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) { this(type, duration, amplifier, ambient, visible, visible); }
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }
    public class_1293(class_1293 that) { this(that.type, that.duration, that.amplifier, that.ambient, that.showParticles, that.showIcon); }
    public class_1291 method_5579() { return type; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public int method_5578() { return amplifier; } // getAmplifier
    public boolean method_5591() { return ambient; } // isAmbient
    public boolean method_5581() { return showParticles; } // shouldShowParticles
    public boolean method_5592() { return showIcon; } // shouldShowIcon
    public boolean method_48559() { return duration == -1; } // isInfinite
    private boolean isActive() { return method_48559() || duration > 0; }
    private boolean lastsShorterThan(class_1293 that) { return !method_48559() && (duration < that.duration || that.method_48559()); }
    public boolean method_5590(class_1293 that) { // upgrade
        // Mismatched types give false here, whereas the game only logs a warning and goes on to
        // merge.
        if (type != that.type) return false;
        boolean changed = false;
        // No hidden effect is kept: where the game stores the weaker or shorter of the two effects
        // to resume later, this drops it.
        if (that.amplifier > amplifier) { amplifier = that.amplifier; duration = that.duration; changed = true; }
        else if (lastsShorterThan(that) && that.amplifier == amplifier) { duration = that.duration; changed = true; }
        if (!that.ambient && ambient || changed) { ambient = that.ambient; changed = true; }
        if (that.showParticles != showParticles) { showParticles = that.showParticles; changed = true; }
        if (that.showIcon != showIcon) { showIcon = that.showIcon; changed = true; }
        return changed;
    }
    /**
     * Never runs overwriteCallback; the game runs it when a hidden effect takes over.
     */
    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) { // update
        if (isActive()) {
            int i = method_48559() ? entity.field_6012 : duration;
            if (type.method_5552(i, amplifier)) type.method_5572(entity, amplifier);
            if (duration > 0) duration--;
        }
        return isActive();
    }
    public class_2487 method_5582(class_2487 nbt) { // writeNbt
        // Writes the registry id as text, or "null" when the effect is unregistered; the game
        // writes the numeric raw id.
        nbt.method_10582("Id", String.valueOf(class_1294.idOf(type)));
        nbt.method_10569("Amplifier", amplifier); nbt.method_10569("Duration", duration);
        nbt.method_10556("Ambient", ambient); nbt.method_10556("ShowParticles", showParticles); nbt.method_10556("ShowIcon", showIcon);
        return nbt;
    }
    public static class_1293 method_5583(class_2487 nbt) { // fromNbt
        class_1291 t = class_1294.byId(nbt.method_10558("Id"));
        if (t == null) return null;
        return new class_1293(t, nbt.method_10550("Duration"), nbt.method_10550("Amplifier"), nbt.method_10577("Ambient"), nbt.method_10577("ShowParticles"), nbt.method_10577("ShowIcon"));
    }
    public int compareTo(class_1293 o) {
        return Boolean.compare(ambient, o.ambient) != 0 ? Boolean.compare(ambient, o.ambient) : Integer.compare(duration, o.duration);
    }
    public boolean equals(Object o) {
        return this == o || o instanceof class_1293 e && duration == e.duration && amplifier == e.amplifier && ambient == e.ambient && type == e.type;
    }
    public int hashCode() { return 31 * (31 * (31 * type.hashCode() + duration) + amplifier) + (ambient ? 1 : 0); }
    public String toString() { return type.method_5567() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration; }
}
