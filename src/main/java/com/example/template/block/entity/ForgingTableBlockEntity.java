/*
 * Holds a four-slot inventory for a forging table and serves it to both a menu and sided
 * automation. createMenu builds a ForgingTableMenu over this entity, and saveExtraData sends the
 * block position along with the menu. method_5492 applies the same per-slot item filters as the
 * menu, while extraction is allowed from any slot. The inventory is written to and read from the
 * block's NBT through class_1262, and drops passes this inventory to class_1264.method_5451.
 */
package com.example.template.block.entity;

import com.example.template.CommonClass;
import com.example.template.ModBlockEntities;
import com.example.template.ModItems;
import com.example.template.block.menu.ForgingTableMenu;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class ForgingTableBlockEntity extends class_2586
        implements ExtendedMenuProvider, class_1278 {

    /**
     * Slots 0 to 2 are inputs and slot 3 is the output, which method_5492 never fills.
     */
    private final class_2371<class_1799> inventory = class_2371
            .method_10213(4, class_1799.field_8037);

    public ForgingTableBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.FORGING_TABLE_ENTITY.get(), pos, state);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.puyu.forging_table");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        return new ForgingTableMenu(containerId, inventory, this);
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        // Only the block position is written to the buffer for the menu.
        buf.method_10807(field_11867);
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Every side sees all four slots, so the per-slot filter in method_5492 is the only limit
        // on insertion.
        return new int[] { 0, 1, 2, 3 };
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
        // Same filters as the menu's slots; nothing goes into the output slot
        return switch (slot) {
            // Slot 0 takes an upgradable item or a dungeon stone, slot 1 takes any mod stone
            // except the weapon upgrade stone, and slot 2 takes only lucky stones.
            case 0 -> CommonClass.isUpgradable(stack) || stack.method_31574(ModItems.DUNGEON_STONE.get());
            case 1 -> CommonClass.isModStone(stack) && !stack.method_31574(ModItems.WEAPON_UPGRADE_STONE.get());
            case 2 -> stack.method_31574(ModItems.LUCKY_STONE.get());
            default -> false;
        };
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        // Any slot, including the inputs, can be emptied from any side.
        return true;
    }

    @Override
    public int method_5439() {
        return inventory.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 itemstack : inventory) {
            if (!itemstack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return inventory.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(inventory, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(inventory, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Replaces the slot without any filter check, then calls method_5431.
        this.inventory.set(slot, stack);
        this.method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        this.inventory.clear();
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        // Writes the inventory into the same NBT compound after the superclass data; method_11014
        // reads it back from there.
        class_1262.method_5426(nbt, inventory);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        class_1262.method_5429(nbt, inventory);
    }

    public void drops() {
        // Passes the world, this block's position and this inventory to class_1264.method_5451.
        class_1264.method_5451(this.field_11863, this.field_11867, this);
    }
}
