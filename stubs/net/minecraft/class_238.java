// Stand-in for Minecraft 1.20.1 Box (intermediary class_238): plain state, not the game.
package net.minecraft;

public class class_238 {
    public final double field_1323, field_1322, field_1321; // minX, minY, minZ
    public final double field_1320, field_1325, field_1324; // maxX, maxY, maxZ
    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
    }
    public static class_238 method_30048(class_243 c, double w, double h, double d) { return new class_238(c.field_1352 - w / 2, c.field_1351 - h / 2, c.field_1350 - d / 2, c.field_1352 + w / 2, c.field_1351 + h / 2, c.field_1350 + d / 2); } // of
    public class_238 method_1009(double x, double y, double z) { return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z); } // expand
    public class_238 method_1014(double v) { return method_1009(v, v, v); } // expand
    public boolean method_994(class_238 b) { return method_1003(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324); } // intersects
    public boolean method_1003(double x1, double y1, double z1, double x2, double y2, double z2) { return field_1323 < x2 && field_1320 > x1 && field_1322 < y2 && field_1325 > y1 && field_1321 < z2 && field_1324 > z1; } // intersects
    /**
     * Compares with == where vanilla uses Double.compare, so a -0.0 bound equals a 0.0 bound here,
     * and a box with a NaN bound never equals itself.
     */
    @Override public boolean equals(Object o) { return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321 && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324; }
    @Override public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }
    @Override public String toString() { return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]"; }
}
