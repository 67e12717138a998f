/*
 * Container menu for the forging table, used on both sides. It adds the player's 27 main-inventory
 * slots and 9 hotbar slots at indices 0–35, then the block entity's four slots (target, upgrade
 * stone, lucky stone, result) at 36–39. Each change to a table slot, and each removal from the
 * result slot, calls method_7609. On the server, that call only resends the current slot contents
 * to the client. Shift-click moves items between the player's 36 slots and the table slots.
 */
package com.example.template.block.menu;

import com.example.template.CommonClass;
import com.example.template.ModItems;
import com.example.template.ModMenuTypes;
import com.example.template.block.entity.ForgingTableBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3914;

public class ForgingTableMenu extends class_1703 {
    private final ForgingTableBlockEntity blockEntity;
    private final class_1937 level;

    public ForgingTableMenu(int id, class_1661 inv, class_2540 extraData) {
        // This path runs on the client: the block position is read from the opening buffer and
        // looked up in the player's own level. The position must hold a ForgingTableBlockEntity,
        // because the other constructor casts the result without a type check.
        this(id, inv, inv.field_7546.method_37908().method_8321(extraData.method_10811()));
    }

    public ForgingTableMenu(int id, class_1661 inv, class_2586 entity) {
        super(ModMenuTypes.FORGING_TABLE_MENU.get(), id);
        this.blockEntity = ((ForgingTableBlockEntity) entity);
        this.level = inv.field_7546.method_37908();

        // Player slots must be added before the table slots, because method_7601 relies on indices
        // 0–35 being the player's and 36–39 the table's.
        this.addPlayerInventory(inv);
        this.addPlayerHotbar(inv);

        // 0: 目标槽
        this.method_7621(new class_1735(blockEntity, 0, 7, 48) {
            @Override public boolean method_7680(class_1799 stack) { 
                // Accepts any upgradable weapon, armor or tool, or a dungeon stone.
                return CommonClass.isUpgradableWeapon(stack) || CommonClass.isUpgradableArmor(stack) || CommonClass.isUpgradableTool(stack) || stack.method_31574(ModItems.DUNGEON_STONE.get()); 
            }
            // Any change to this slot runs the menu's change hook, so the server resends the slot
            // contents.
            @Override public void method_7668() { super.method_7668(); ForgingTableMenu.this.method_7609(ForgingTableMenu.this.blockEntity); }
        });

        // 1: 升级石槽
        this.method_7621(new class_1735(blockEntity, 1, 26, 48) {
            @Override public boolean method_7680(class_1799 stack) { 
                // Accepts any mod stone except the weapon upgrade stone.
                return CommonClass.isModStone(stack) && !stack.method_31574(ModItems.WEAPON_UPGRADE_STONE.get()); 
            }
            // Same change hook as the target slot.
            @Override public void method_7668() { super.method_7668(); ForgingTableMenu.this.method_7609(ForgingTableMenu.this.blockEntity); }
        });

        // 2: 幸运石槽
        this.method_7621(new class_1735(blockEntity, 2, 45, 48) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(ModItems.LUCKY_STONE.get()); }
            @Override public void method_7668() { super.method_7668(); ForgingTableMenu.this.method_7609(ForgingTableMenu.this.blockEntity); }
        });

        // 3: 结果槽
        this.method_7621(new class_1735(blockEntity, 3, 98, 48) {
            // The player can never place an item into the result slot, only take from it.
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public void method_7667(class_1657 player, class_1799 stack) {
                // Taking the output also runs the change hook, so the emptied slot reaches the
                // client.
                super.method_7667(player, stack);
                ForgingTableMenu.this.method_7609(ForgingTableMenu.this.blockEntity);
            }
            @Override public void method_7668() { super.method_7668(); ForgingTableMenu.this.method_7609(ForgingTableMenu.this.blockEntity); }
        });
    }

    @Override
    public void method_7609(class_1263 container) {
        super.method_7609(container);
        // field_9236 is true on the client side, so the resync runs only on the server.
        if (!this.level.field_9236) {
            updateResult();
        }
    }

    /**
     * Computes nothing; it only broadcasts the menu's current slot contents through method_7623.
     */
    private void updateResult() {
        // 输出槽只由 processForgingAction 写入、由玩家取走
        this.method_7623();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        // An empty slot moves nothing, and returning the empty stack ends the shift-click.
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 slotStack = slot.method_7677();
        // The copy is returned so the caller sees the stack as it was before the move, because
        // slotStack is shrunk in place.
        class_1799 original = slotStack.method_7972();
        if (index < 36) {
            // The end bound is exclusive, so player items only go to table slots 36–38; the result
            // slot 39 is never a target.
            if (!this.method_7616(slotStack, 36, 39, false)) return class_1799.field_8037;
        } else {
            // The true flag fills player slots from the end, so the hotbar at 27–35 is tried
            // before the main grid.
            if (!this.method_7616(slotStack, 0, 36, true)) return class_1799.field_8037;
        }
        // A fully moved stack clears the source slot; a partial move only marks the slot changed,
        // which for table slots also fires the change hook.
        if (slotStack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The menu stays usable only while the player is near the table's position and the block
        // there is still the table's block.
        return method_17695(class_3914.method_17392(level, blockEntity.method_11016()), player, blockEntity.method_11010().method_26204());
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9–35 form the 3×9 grid, 18 pixels apart from (8, 84). For
                // example, row 1, column 2 is index 20 at (44, 102).
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        for (int i = 0; i < 9; ++i) {
            // Hotbar indices 0–8 sit on one row at y 142, below the main grid.
            this.method_7621(new class_1735(playerInventory, i, 8 + i * 18, 142));
        }
    }

    public ForgingTableBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
