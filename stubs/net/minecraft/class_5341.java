// Stand-in for Minecraft 1.20.1 LootCondition (intermediary class_5341): plain state, not the game.
package net.minecraft;

public interface class_5341 extends java.util.function.Predicate<class_47> {
    @FunctionalInterface
    public static interface class_210 {
        class_5341 build();
    }
}
