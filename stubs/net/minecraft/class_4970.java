// Stand-in for Minecraft 1.20.1 AbstractBlock (intermediary class_4970): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Block behaviour in this stub reads the few flags its settings keep, and the state class forwards
 * each call to its block with itself as the state.
 */
public abstract class class_4970 {
    protected final class_4970.class_2251 field_23155; // settings
    public class_4970(class_4970.class_2251 settings) { this.field_23155 = settings; }
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; } // onUse
    public void method_9606(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) { } // onBlockBreakStart
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { // onStateReplaced
        if (state.method_31709() && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; } // getRenderType
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) { // getDroppedStacks
        class_2960 id = ((class_2248) this).method_26162();
        class_3218 world = builder.method_51863();
        if (field_23155.dropsNothing || world == null || world.method_8503() == null) return new ArrayList<>();
        class_52 table = world.method_8503().method_3857().getLootTable(id);
        // The context is built without adding the block state, which the game adds before building
        // a block loot context.
        return table.method_51879(builder.method_51875(class_173.field_1172));
    }

    public static class class_2251 {
        boolean collidable = true, air, toolRequired, dropsNothing;
        class_3610 fluid = class_3610.EMPTY;
        public static class_4970.class_2251 method_9637() { return new class_2251(); } // create
        /**
         * In this stub mapColor, strength, sounds and nonOpaque ignore their arguments; only
         * collision, air, tool requirement and dropsNothing are recorded.
         */
        public class_4970.class_2251 method_31710(class_3620 c) { return this; } // mapColor
        public class_4970.class_2251 method_9629(float h, float r) { return this; } // strength
        public class_4970.class_2251 method_9632(float s) { return method_9629(s, s); } // strength
        public class_4970.class_2251 method_9618() { return method_9632(0); } // breakInstantly
        public class_4970.class_2251 method_9626(class_2498 s) { return this; } // sounds
        public class_4970.class_2251 method_22488() { return this; } // nonOpaque
        public class_4970.class_2251 method_9634() { collidable = false; return this; } // noCollision
        public class_4970.class_2251 method_29292() { toolRequired = true; return this; } // requiresTool
        public class_4970.class_2251 method_42327() { dropsNothing = true; return this; } // dropsNothing
        public class_4970.class_2251 method_26250() { air = true; return this; } // air
        class_4970.class_2251 fluid(class_3610 f) { fluid = f; return method_9634(); }
    }

    public static abstract class class_4971 {
        private final class_2248 block;
        protected class_4971(class_2248 block) { this.block = block; }
        public class_2248 method_26204() { return block; } // getBlock
        public boolean method_27852(class_2248 b) { return block == b; } // isOf
        public boolean method_26164(class_6862<class_2248> tag) { return class_3481.contains(tag, block); } // isIn
        public boolean method_26215() { return block.field_23155.air; } // isAir
        public class_3610 method_26227() { return block.field_23155.fluid; } // getFluidState
        /**
         * Solid here means not air, collidable and without fluid; the game derives it from the
         * size of the block's collision shape.
         */
        public boolean method_51367() { return !block.field_23155.air && block.field_23155.collidable && block.field_23155.fluid.method_15769(); } // isSolid
        public boolean method_29291() { return block.field_23155.toolRequired; } // isToolRequired
        public boolean method_31709() { return block instanceof class_2343; } // hasBlockEntity
        public List<class_1799> method_26189(class_8567.class_8568 builder) { return block.method_9560((class_2680) this, builder); } // getDroppedStacks
        public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) { return block.method_9534((class_2680) this, world, hit.method_17777(), player, hand, hit); } // onUse
        public void method_26180(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { block.method_9536((class_2680) this, world, pos, newState, moved); } // onStateReplaced
        public void method_26179(class_1937 world, class_2338 pos, class_1657 player) { block.method_9606((class_2680) this, world, pos, player); } // onBlockBreakStart
        @Override public String toString() { return "Block{" + block.id() + "}"; }
    }
}
