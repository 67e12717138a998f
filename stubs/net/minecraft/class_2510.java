// Stand-in for Minecraft 1.20.1 SpawnerBlock (intermediary class_2510): plain state, not the game.
package net.minecraft;

public class class_2510 extends class_2237 {
    public class_2510(class_4970.class_2251 settings) { super(settings); }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2636(pos, state); } // createBlockEntity
}
