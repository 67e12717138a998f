// Stand-in for Minecraft 1.20.1 MobSpawnerLogic (intermediary class_1917): plain state, not the game.
package net.minecraft;

public class class_1917 {
    public void method_8274(class_1299<?> type, class_1937 world, class_5819 random, class_2338 pos) { } // setEntityId
}
