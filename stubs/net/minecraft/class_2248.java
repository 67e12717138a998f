// Stand-in for Minecraft 1.20.1 Block (intermediary class_2248): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;
    public class_2248(class_4970.class_2251 settings) { super(settings); this.defaultState = new class_2680(this); }
    public class_2680 method_9564() { return defaultState; } // getDefaultState
    public class_2960 id() { return class_7923.field_41175.method_10221(this); }
    public String method_9539() { class_2960 id = id(); return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832().replace('/', '.'); } // getTranslationKey
    public class_2960 method_26162() { class_2960 id = id(); return id == null ? null : new class_2960(id.method_12836(), "blocks/" + id.method_12832()); } // getLootTableId
    public class_1792 method_8389() { return class_1792.method_7867(this); } // asItem
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { } // onBreak
    /**
     * Unlike the game, no mined statistic is counted and no exhaustion is added before the drops.
     */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 be, class_1799 tool) { // afterBreak
        method_9511(state, world, pos, be, player, tool);
    }
    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 be, class_1297 entity, class_1799 tool) { // dropStacks
        if (!(world instanceof class_3218 sw)) return;
        class_8567.class_8568 b = new class_8567.class_8568(sw).method_51874(class_181.field_24424, class_243.method_24953(pos)).method_51874(class_181.field_1229, tool)
                .method_51871(class_181.field_1226, entity).method_51871(class_181.field_1228, be).method_51874(class_181.field_1224, state);
        for (class_1799 s : state.method_26189(b)) method_9577(world, pos, s);
    }
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) { // dropStack
        if (world.field_9236 || stack == null || stack.method_7960()) return;
        // The item sits at the exact block center, unlike the game, which adds a small random
        // offset and checks the doTileDrops rule.
        world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }
    @Override public String toString() { return "Block{" + id() + "}"; }
}
