// Stand-in for Minecraft 1.20.1 RandomChanceLootCondition (intermediary class_219): plain state, not the game.
package net.minecraft;

public class class_219 implements class_5341 {
    final float field_1243; // chance
    class_219(float chance) { this.field_1243 = chance; }
    public static class_5341.class_210 method_932(float chance) { return () -> new class_219(chance); } // builder
    public boolean test(class_47 context) { return context.method_294().method_43057() < field_1243; }
}
