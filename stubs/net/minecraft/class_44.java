// Stand-in for Minecraft 1.20.1 ConstantLootNumberProvider (intermediary class_44): plain state, not the game.
package net.minecraft;

public class class_44 implements class_5658 {
    private final float value;
    class_44(float value) { this.value = value; }
    public static class_44 method_32448(float value) { return new class_44(value); } // create
    public float method_32454(class_47 context) { return value; } // nextFloat
}
