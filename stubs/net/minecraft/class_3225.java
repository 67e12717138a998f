// Stand-in for Minecraft 1.20.1 ServerPlayerInteractionManager (intermediary class_3225): plain state, not the game.
// How the game drives a player's actions: use of the item in a hand, use on a block, left click on a block, breaking a block.
package net.minecraft;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.utils.value.IntValue;

public class class_3225 {
    protected final class_3222 field_14008; // player
    public class_3225(class_3222 player) { this.field_14008 = player; }

    private static class_1269 asResult(Boolean value) { return value == null ? class_1269.field_5811 : value ? class_1269.field_5812 : class_1269.field_5814; }

    // Use of the item in a hand: InteractionEvent.RIGHT_CLICK_ITEM, then, unless interrupted, Item.use.
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) { // interactItem
        if (player.method_7325() || stack.method_7960()) return class_1269.field_5811;
        if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        CompoundEventResult<class_1799> event = InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(player, hand);
        if (event.interruptsFurtherEvaluation()) return asResult(event.value());
        class_1271<class_1799> result = stack.method_7909().method_7836(world, player, hand);
        class_1799 out = result.method_5466();
        if (out != null && out != stack) player.method_6122(hand, out);
        return result.method_5467();
    }

    // Use on a block: InteractionEvent.RIGHT_CLICK_BLOCK, then Block.use (unless sneaking with something in hand), then the item's use on the block.
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) { // interactBlock
        class_2338 pos = hit.method_17777();
        EventResult event = InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(player, hand, pos, hit.method_17780());
        if (event.interruptsFurtherEvaluation()) return asResult(event.value());
        if (player.method_7325()) return class_1269.field_5811;
        boolean bypass = player.method_5715() && (!player.method_6047().method_7960() || !player.method_6079().method_7960());
        if (!bypass) {
            class_1269 used = world.method_8320(pos).method_26174(world, player, hand, hit);
            if (used.method_23665()) return used;
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(world, player, hand, stack, hit));
    }

    // Left click on a block: InteractionEvent.LEFT_CLICK_BLOCK, then the block's break start; a creative player breaks it at once.
    public class_1269 leftClickBlock(class_2338 pos, class_2350 face) {
        class_1937 world = field_14008.method_37908();
        EventResult event = InteractionEvent.LEFT_CLICK_BLOCK.invoker().click(field_14008, class_1268.field_5808, pos, face);
        if (event.interruptsFurtherEvaluation()) return asResult(event.value());
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return class_1269.field_5811;
        state.method_26179(world, pos, field_14008);
        if (field_14008.method_7337()) method_14266(pos);
        return class_1269.field_5812;
    }

    // Breaking a block: BlockEvent.BREAK (an interrupt with false cancels), then the block is removed and, unless creative, drops.
    public boolean method_14266(class_2338 pos) { // tryBreakBlock
        class_1937 world = field_14008.method_37908();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || field_14008.method_7325()) return false;
        int[] xp = {0};
        IntValue xpValue = new IntValue() { public int getAsInt() { return xp[0]; } public void accept(int v) { xp[0] = v; } };
        if (BlockEvent.BREAK.invoker().breakBlock(world, pos, state, field_14008, xpValue).isFalse()) return false;
        class_2586 be = world.method_8321(pos);
        state.method_26204().method_9576(world, pos, state, field_14008);
        boolean removed = world.method_8650(pos, false);
        if (removed && !field_14008.method_7337()) {
            class_1799 tool = field_14008.method_6047();
            if (!state.method_29291() || tool.method_7951(state)) state.method_26204().method_9556(world, field_14008, pos, state, be, tool.method_7972());
        }
        return removed;
    }
}
