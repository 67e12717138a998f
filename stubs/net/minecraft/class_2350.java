// Stand-in for Minecraft 1.20.1 Direction (intermediary class_2350): plain state, not the game.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1), field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);
    private final String name; private final int dx, dy, dz;
    class_2350(String name, int dx, int dy, int dz) { this.name = name; this.dx = dx; this.dy = dy; this.dz = dz; }
    public int method_10148() { return dx; } // getOffsetX
    public int method_10164() { return dy; } // getOffsetY
    public int method_10165() { return dz; } // getOffsetZ
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; } // getOpposite
    public static class_2350 method_10142(double x, double y, double z) { // getFacing
        // A zero vector gives down here, because down beats the start value. The game starts from
        // Float.MIN_VALUE and returns north.
        class_2350 best = field_11043; double bd = -Double.MAX_VALUE;
        for (class_2350 d : values()) { double v = x * d.dx + y * d.dy + z * d.dz; if (v > bd) { bd = v; best = d; } }
        return best;
    }
    @Override public String toString() { return name; }
}
