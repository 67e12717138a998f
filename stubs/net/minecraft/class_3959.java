// Stand-in for Minecraft 1.20.1 RaycastContext (intermediary class_3959): plain state, not the game.
package net.minecraft;

public class class_3959 {
    private final class_243 start, end; private final class_3960 shapeType; private final class_242 fluid;
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluid, class_1297 entity) {
        this.start = start; this.end = end; this.shapeType = shapeType; this.fluid = fluid;
    }
    public class_243 method_17750() { return start; } // getStart
    public class_243 method_17747() { return end; } // getEnd
    public class_3960 shapeType() { return shapeType; }
    public class_242 fluidHandling() { return fluid; }
    public static enum class_242 {
        field_1348, field_1345, field_1347; // NONE, SOURCE_ONLY, ANY
    }
    public static enum class_3960 {
        field_17558, field_17559, field_23142; // COLLIDER, OUTLINE, VISUAL
    }
}
