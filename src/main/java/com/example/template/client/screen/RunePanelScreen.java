/*
 * Draws the rune panel screen: a flat gray panel, an 18-pixel frame behind every slot of the menu,
 * six fixed labels in two rows, and a cost readout in the top-right corner. The foreground pass
 * sums a rune cost over the first RunePanelMenu.SLOT_COUNT slots and compares it with
 * ModConfig.RUNE_COST_LIMIT, raised by 4 when any of those slots holds YUBAN13.
 */
package com.example.template.client.screen;

import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.item.ItemTypeUtils;
import com.example.template.menu.RunePanelMenu;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class RunePanelScreen extends class_465<RunePanelMenu> {
    private static final int SLOT_BG = 0xFFC6C6C6;
    private static final int SLOT_BORDER = 0xFF8B8B8B;

    /**
     * Fixes the panel at 176 by 166 pixels; the background fill, the inventory title row (166 - 94
     * = 72) and the right-aligned cost text are all placed from these two values.
     */
    public RunePanelScreen(RunePanelMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 166;
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        guiGraphics.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFD0D0D0);

        for (int i = 0; i < Math.min(RunePanelMenu.SLOT_COUNT, this.field_2797.field_7761.size()); i++) {
            class_1735 s = this.field_2797.field_7761.get(i);
            // Each frame starts one pixel up and left of the slot position, so a slot at (8, 18)
            // on a panel at the origin gets a box from (7, 17) to (25, 35).
            int sx = this.field_2776 + s.field_7873 - 1;
            int sy = this.field_2800 + s.field_7872 - 1;
            guiGraphics.method_25294(sx, sy, sx + 18, sy + 18, SLOT_BG);
            guiGraphics.method_49601(sx, sy, 18, 18, SLOT_BORDER);
        }

        // Slots after the rune slots get the same frame; if the list holds no more than SLOT_COUNT
        // slots this loop draws nothing.
        int firstInv = RunePanelMenu.SLOT_COUNT;
        int total = this.field_2797.field_7761.size();
        for (int i = firstInv; i < total; i++) {
            class_1735 s = this.field_2797.field_7761.get(i);
            int sx = this.field_2776 + s.field_7873 - 1;
            int sy = this.field_2800 + s.field_7872 - 1;
            guiGraphics.method_25294(sx, sy, sx + 18, sy + 18, SLOT_BG);
            guiGraphics.method_49601(sx, sy, 18, 18, SLOT_BORDER);
        }
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("符文玉板栏"), 6, 6, 0x404040, false);
        guiGraphics.method_51439(this.field_22793, this.field_29347, 8, this.field_2779 - 94, 0x404040, false);

        // Labels sit in three columns at x = 8, 52 and 96 (a 36-pixel step plus the 8-pixel gap),
        // on rows y = 14 and 38.
        int baseX = 8, gap = 8;
        int topY = 14, bottomY = 38;
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("强攻"), baseX + 0, topY, 0x202020, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("敏捷"), baseX + 36 + gap, topY, 0x202020, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("天运"), baseX + 72 + gap * 2, topY, 0x202020, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("智慧"), baseX + 0, bottomY, 0x202020, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("磐石"), baseX + 36 + gap, bottomY, 0x202020, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("灾邪"), baseX + 72 + gap * 2, bottomY, 0x202020, false);

        int cost = 0;
        for (int i = 0; i < RunePanelMenu.SLOT_COUNT && i < this.field_2797.field_7761.size(); i++) {
            class_1735 s = this.field_2797.field_7761.get(i);
            if (s != null && s.method_7681()) {
                cost += ItemTypeUtils.getRuneCost(s.method_7677());
            }
        }
        int extra = 0;
        boolean hasY13 = false;
        for (int i = 0; i < RunePanelMenu.SLOT_COUNT && i < this.field_2797.field_7761.size(); i++) {
            class_1735 s = this.field_2797.field_7761.get(i);
            if (s != null && s.method_7681() && s.method_7677().method_31574(ModItems.YUBAN13.get())) { hasY13 = true; break; }
        }
        // The limit is recomputed each frame: with a config limit of 10, a YUBAN13 in a rune slot
        // and runes costing 3 and 4, the text reads 7/14.
        if (hasY13) extra += 4;
        int limit = ModConfig.RUNE_COST_LIMIT + extra;
        String costText = "费用: " + cost + "/" + limit;
        // Measuring the text keeps its end 6 pixels from the right edge whatever the digit count.
        int tw = this.field_22793.method_1727(costText);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470(costText), this.field_2792 - tw - 6, 6, 0xAA0000, false);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // The background is drawn first so the panel covers it, and method_2380 runs last so its
        // output lands on top.
        this.method_25420(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        this.method_2380(guiGraphics, mouseX, mouseY);
    }
}
