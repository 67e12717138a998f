// Stand-in for Minecraft 1.20.1 HitResult (intermediary class_239): plain state, not the game.
package net.minecraft;

public abstract class class_239 {
    protected class_239(class_243 pos) { }
    public abstract class_239.class_240 method_17783(); // getType
    public static enum class_240 {
        field_1333, field_1332, field_1331; // MISS, BLOCK, ENTITY
    }
}
