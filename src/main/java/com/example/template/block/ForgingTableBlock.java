/*
 * Block that creates a ForgingTableBlockEntity for each placed block and opens that entity's
 * extended menu when a player uses it. When the block is swapped for a different block, the
 * entity's drops() is called before the base removal logic runs.
 */
package com.example.template.block;

import com.example.template.block.entity.ForgingTableBlockEntity;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class ForgingTableBlock extends class_2237 {
    public ForgingTableBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The menu is opened only when field_9236 is false, and on that side the player is cast to
        // class_3222, which assumes every user there is one.
        if (!level.field_9236) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof ForgingTableBlockEntity) {
                MenuRegistry.openExtendedMenu((class_3222) player, (ForgingTableBlockEntity) be);
            }
        }
        // The result is built from the same flag, so both sides report an outcome even though only
        // one of them opens the menu.
        return class_1269.method_29236(level.field_9236);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ForgingTableBlockEntity(pos, state);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        // Only a change of block type triggers drops(), so a state change that keeps the same
        // block leaves the entity alone.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = level.method_8321(pos);
            if (blockEntity instanceof ForgingTableBlockEntity) {
                ((ForgingTableBlockEntity) blockEntity).drops();
            }
        }
        // super runs last, after drops() has already used the block entity found at this position.
        super.method_9536(state, level, pos, newState, isMoving);
    }
}
