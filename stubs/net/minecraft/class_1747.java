// Stand-in for Minecraft 1.20.1 BlockItem (intermediary class_1747): plain state, not the game.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;
    public class_1747(class_2248 block, class_1792.class_1793 settings) { super(settings); this.block = block; field_8003.put(block, this); }
    public String method_7876() { return block.method_9539(); } // getTranslationKey (the block's)
    public class_1269 method_7884(class_1838 context) { // useOnBlock: place against the clicked face (or into the clicked block when it is air)
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_26215()) pos = pos.method_10093(context.method_8038());
        if (!world.method_8320(pos).method_26215()) return class_1269.field_5814;
        return place(world, pos, context.method_8036(), context.method_8041());
    }
    // Stand-in for place(ItemPlacementContext): puts the block's default state at pos; the stack shrinks unless the player is creative.
    public class_1269 place(class_1937 world, class_2338 pos, class_1657 player, class_1799 stack) {
        if (!world.method_8652(pos, block.method_9564(), 11)) return class_1269.field_5814;
        if (player == null || !player.method_7337()) stack.method_7934(1);
        return class_1269.method_29236(world.field_9236);
    }
}
