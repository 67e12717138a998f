/*
 * A ten-slot rune panel menu that fills a private container from the player's persistent data when
 * built and writes it back when the menu closes. Container slots 0 to 9 are RestrictedRuneSlot
 * instances, followed by 27 main-inventory slots and 9 hotbar slots. A rune slot accepts a listed
 * item only at its category's indices. It refuses an item already held in another slot, and
 * refuses any stack that would push the summed rune cost past the configured limit, which is
 * raised by 4 when a YUBAN13 is involved. After each change the slot recounts the total and hands
 * the newest item back to the player if the total is over the limit.
 */
package com.example.template.menu;

import com.example.template.ModItems;
import com.example.template.ModMenuTypes;
import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.ItemTypeUtils;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

public class RunePanelMenu extends class_1703 {
    private final class_1657 player;
    private final class_1277 container;

    // 10 个类型槽位：力量(2)、敏捷(2)、幸运(1)、智慧(2)、摇滚(2)、作恶(1)
    public static final int SLOT_COUNT = 10;
    public static final int RUNE_COST_LIMIT = 20;

    public RunePanelMenu(int containerId, class_1661 inv) {
        super(ModMenuTypes.RUNE_PANEL_MENU.get(), containerId);
        // The inventory's owner is kept for loading, saving and returning rejected runes.
        this.player = inv.field_7546;
        this.container = new class_1277(SLOT_COUNT);

        // The container is filled before any slot is attached, so the slots open already holding
        // the saved runes.
        loadFromPlayer();

        // UI 布局：固定 10 槽
        // 第一行：5 个槽（力量2 + 敏捷2 + 幸运1）
        // 第二行：5 个槽（智慧2 + 摇滚2 + 作恶1）
        int top = 26;
        int slotSize = 18;
        int start = 8;
        int group = 36; // 两个连续槽
        int gap = 8;

        // Each pair group is 36 pixels wide (two 18-pixel slots), and the gap is 8, so the x
        // positions work out as strength 8, agile 8+36+8=52 and luck 52+44=96; the second row
        // reuses the same x positions.
        int strengthX = start;
        int agileX = start + group + gap;
        int luckX = agileX + group + gap;
        addCategorySlots(strengthX, top, 0); // 0,1 力量
        addCategorySlots(agileX, top, 2);     // 2,3 敏捷
        // 幸运单槽
        this.method_7621(new RestrictedRuneSlot(container, 4, luckX + 0, top));

        // The second row sits one slot height plus 6 lower: 26+18+6=50.
        int top2 = top + slotSize + 6;
        int wisX = start; // 与顶部对齐
        int rockX = wisX + group + gap;
        int evilX = rockX + group + gap;
        addCategorySlots(wisX, top2, 5);  // 5,6 智慧
        addCategorySlots(rockX, top2, 7);  // 7,8 摇滚
        // 作恶单槽：使用第三组的第一位
        this.method_7621(new RestrictedRuneSlot(container, 9, evilX + 0, top2));
        // 未列出的物品不受槽位限制（在 RestrictedRuneSlot 里放行，其它规则照旧）

        int invTop = 84;
        // Main inventory indices 9 to 35 become menu slots 10 to 36; for example row 1, col 0 maps
        // to inventory index 18, drawn at x=8, y=102.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(inv, col + row * 9 + 9, 8 + col * 18, invTop + row * 18));
            }
        }
        // Hotbar indices 0 to 8 become menu slots 37 to 45, drawn 58 pixels below the inventory
        // top (y=142).
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(inv, col, 8 + col * 18, invTop + 58));
        }
    }

    /**
     * Adds two adjacent rune slots 18 pixels apart, using container indices start and start+1.
     */
    private void addCategorySlots(int x, int y, int start) {
        this.method_7621(new RestrictedRuneSlot(container, start, x + 0, y));
        this.method_7621(new RestrictedRuneSlot(container, start + 1, x + 18, y));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // 永远可打开
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        // The base close logic runs first, then the container is saved, so whatever the panel
        // holds at close is persisted.
        super.method_7595(player);
        saveToPlayer();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Returns an empty stack to stop the transfer, or a copy of the slot's original stack
        // after a move. Menu indices below SLOT_COUNT are panel slots and go to the inventory
        // range; the others go into the panel.
        class_1799 stack = class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (slot == null || !slot.method_7681()) return stack;
        class_1799 inSlot = slot.method_7677();
        stack = inSlot.method_7972();
        // 容器 -> 背包
        if (index < SLOT_COUNT) {
            if (!method_7616(inSlot, SLOT_COUNT, this.field_7761.size(), true)) return class_1799.field_8037;
        } else {
            // 背包 -> 容器（仅允许进入可用的类型槽，按规则限制）
            boolean canInsert = false;
            // The code checks first whether any empty panel slot would accept the stack under the
            // rune rules; if none does, nothing moves.
            for (int i = 0; i < SLOT_COUNT; i++) {
                class_1799 existing = this.field_7761.get(i).method_7677();
                class_1735 s = this.field_7761.get(i);
                if (existing.method_7960() && s.method_7680(inSlot)) { canInsert = true; break; }
            }
            if (!canInsert) return class_1799.field_8037;
            if (!method_7616(inSlot, 0, SLOT_COUNT, false)) return class_1799.field_8037;
        }
        // An emptied source slot is set to empty; otherwise the slot is only marked changed.
        if (inSlot.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
        return stack;
    }

    private void loadFromPlayer() {
        if (player instanceof PlayerExtension ext) {
            class_2487 root = ext.getPersistentData();
            // Saved data is read only if a compound entry (tag type 10) named RunePanel exists;
            // otherwise the panel starts empty.
            if (root.method_10573("RunePanel", 10)) {
                class_2487 panel = root.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                // At most SLOT_COUNT entries are read: extra entries are ignored, and with fewer
                // entries the remaining slots stay empty.
                for (int i = 0; i < Math.min(list.size(), SLOT_COUNT); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    container.method_5447(i, stack);
                }
            }
        }
    }

    private void saveToPlayer() {
        if (player instanceof PlayerExtension ext) {
            class_2487 root = ext.getPersistentData();
            class_2487 panel = new class_2487();
            class_2499 list = new class_2499();
            // All ten slots are written, empty ones included, so each list position matches its
            // slot index when the data is loaded again.
            for (int i = 0; i < SLOT_COUNT; i++) {
                class_1799 stack = container.method_5438(i);
                class_2487 tag = new class_2487();
                stack.method_7953(tag);
                list.add(tag);
            }
            panel.method_10566("Items", list);
            root.method_10566("RunePanel", panel);
        }
    }

    /**
     * This is an inner non-static class so it can reach the menu's player when it has to return an
     * item.
     */
    private class RestrictedRuneSlot extends class_1735 {
        public RestrictedRuneSlot(class_1277 container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // An empty stack is never accepted.
            if (stack.method_7960()) return false;
            // 类型映射
            boolean allowed;
            // field_7874 is this slot's container index; each listed item is allowed only at its
            // category's indices (for example YUBAN3 only at 0 or 1), while unlisted items fall
            // through to the final branch.
            if (stack.method_31574(ModItems.YUBAN1.get())) {
                allowed = this.field_7874 == 9; // 作恶
            } else if (stack.method_31574(ModItems.YUBAN7.get())) allowed = this.field_7874 == 4; // 幸运
            else if (stack.method_31574(ModItems.YUBAN11.get())) allowed = this.field_7874== 4; // 幸运
            else if (stack.method_31574(ModItems.YUBAN8.get())) allowed = this.field_7874 == 5 || this.field_7874 == 6; // 智慧
            else if (stack.method_31574(ModItems.YUBAN13.get())) allowed = this.field_7874 == 5 || this.field_7874 == 6; // 智慧
            else if (stack.method_31574(ModItems.YUBAN6.get())) allowed = this.field_7874 == 9; // 作恶
            else if (stack.method_31574(ModItems.YUBAN2.get())) allowed = this.field_7874 == 7||this.field_7874 == 8; // 摇滚
            else if (stack.method_31574(ModItems.YUBAN10.get())) allowed = this.field_7874 == 7||this.field_7874 == 8; // 摇滚
            else if (stack.method_31574(ModItems.YUBAN14.get())) allowed = this.field_7874 == 7||this.field_7874 == 8; // 摇滚
            else if (stack.method_31574(ModItems.YUBAN15.get())) allowed = this.field_7874 == 7||this.field_7874 == 8; // 摇滚
            else if (stack.method_31574(ModItems.YUBAN16.get())) allowed = this.field_7874 == 5||this.field_7874 == 6; // 智慧
            else if (stack.method_31574(ModItems.YUBAN17.get())) allowed = this.field_7874 == 2||this.field_7874 == 3; // 敏捷
            else if (stack.method_31574(ModItems.YUBAN18.get())) allowed = this.field_7874 == 7||this.field_7874 == 8; // 摇滚
            else if (stack.method_31574(ModItems.YUBAN19.get())) allowed =this.field_7874 == 5||this.field_7874 == 6; // 智慧
            else if (stack.method_31574(ModItems.YUBAN20.get())) allowed =this.field_7874 == 5||this.field_7874 == 6; // 智慧
            else if (stack.method_31574(ModItems.YUBAN22.get())) allowed =this.field_7874 == 5||this.field_7874 == 6; // 智慧
            else if (stack.method_31574(ModItems.YUBAN3.get())) allowed =this.field_7874 == 0||this.field_7874 == 1; // 力量
            else if (stack.method_31574(ModItems.YUBAN12.get())) allowed =this.field_7874 == 0||this.field_7874 == 1; // 力量
            else if (stack.method_31574(ModItems.YUBAN4.get())) allowed =this.field_7874 == 2||this.field_7874 == 3; // 敏捷
            else if (stack.method_31574(ModItems.YUBAN9.get())) allowed =this.field_7874 == 2||this.field_7874 == 3; // 敏捷
            else if (stack.method_31574(ModItems.YUBAN5.get())) allowed =this.field_7874 == 0||this.field_7874 == 1; // 力量
            else if (stack.method_31574(ModItems.YUBAN21.get())) allowed =this.field_7874 == 0||this.field_7874 == 1; // 力量
            else allowed = true; // 其它物品不受槽位限制
            if (!allowed) return false;
            // 同种类不可重复：允许重列同物品自身槽位
            for (int i = 0; i < SLOT_COUNT; i++) {
                if (i == this.field_7874) continue;
                class_1799 s = field_7871.method_5438(i);
                if (!s.method_7960() && s.method_31574(stack.method_7909())) return false;
            }
            // YUBAN13 放宽上限 + 配置化上限
            int extra = 0;
            boolean anyY13 = false;
            // The +4 bonus applies if YUBAN13 sits in another slot or is the incoming stack.
            // Example: with a limit of 20, other slots costing 12 and 6, and an incoming cost of
            // 3, the total is 21 and the stack is rejected, unless a YUBAN13 makes the limit 24.
            for (int i = 0; i < SLOT_COUNT; i++) {
                if (i == this.field_7874) continue;
                class_1799 s = field_7871.method_5438(i);
                if (!s.method_7960() && s.method_31574(ModItems.YUBAN13.get())) { anyY13 = true; break; }
            }
            if (anyY13 || stack.method_31574(ModItems.YUBAN13.get())) extra += 4; // 最多 +4
            int limit = ModConfig.RUNE_COST_LIMIT + extra;
            int cost = 0;
            for (int i = 0; i < SLOT_COUNT; i++) {
                // This slot's current content is excluded, so replacing it counts only the
                // incoming stack.
                if (i == this.field_7874) continue;
                class_1799 s = field_7871.method_5438(i);
                if (!s.method_7960()) cost += ItemTypeUtils.getRuneCost(s);
            }
            cost += ItemTypeUtils.getRuneCost(stack);
            if (cost > limit) return false;
            // Only after the rune rules pass does the base slot decide.
            return super.method_7680(stack);
        }

        @Override
        public void method_7668() {
            // After the base change, all ten slots are recounted, this one included, as a second
            // guard against stacks placed without passing method_7680.
            super.method_7668();
            int extra = 0;
            boolean any13 = false;
            for (int i = 0; i < SLOT_COUNT; i++) {
                class_1799 s = field_7871.method_5438(i);
                if (!s.method_7960() && s.method_31574(ModItems.YUBAN13.get())) { any13 = true; break; }
            }
            if (any13) extra += 4;
            int limit = ModConfig.RUNE_COST_LIMIT + extra;
            int total = 0;
            for (int i = 0; i < SLOT_COUNT; i++) {
                class_1799 s = field_7871.method_5438(i);
                if (!s.method_7960()) total += ItemTypeUtils.getRuneCost(s);
            }
            // If the total is over the limit, this slot is emptied and a copy of its stack is
            // given back to the player. Where field_9236 is set, the slot is still cleared but no
            // copy is given.
            if (total > limit) {
                // 回退：移除本槽刚放入的物品
                class_1799 current = field_7871.method_5438(this.field_7874);
                if (!current.method_7960()) {
                    field_7871.method_5447(this.field_7874, class_1799.field_8037);
                    if (!player.method_37908().field_9236) {
                        boolean ok = player.method_7270(current.method_7972());
                        if (!ok) {
                            // 仅在服务端执行掉落
                            player.method_7328(current.method_7972(), false);
                        }
                    }
                }
            }
        }
    }
}
