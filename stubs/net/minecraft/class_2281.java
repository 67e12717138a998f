// Stand-in for Minecraft 1.20.1 ChestBlock (intermediary class_2281): plain state, not the game.
package net.minecraft;

public class class_2281 extends class_2237 {
    public class_2281(class_4970.class_2251 settings) { super(settings); }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); } // createBlockEntity
    @Override public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { // onStateReplaced
        // Unlike the game, comparators are not updated after the contents are scattered.
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof class_2595 chest) class_1264.method_5451(world, pos, chest);
        super.method_9536(state, world, pos, newState, moved);
    }
}
