/*
 * Client window for a ForgingTableMenu: a 176x166 panel cut from the vanilla smithing texture, two
 * labels and one button. The button sends a ForgingActionPacket with the block entity's position
 * to the server, and the screen changes no state itself. Each frame dims the world, lets the
 * parent draw the panel, slots and labels through the two draw hooks, then adds tooltips.
 */
package com.example.template.client.screen;

import com.example.template.block.menu.ForgingTableMenu;
import com.example.template.network.ForgingActionPacket;
import com.example.template.network.NetworkHandler;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_757;

public class ForgingTableScreen extends class_465<ForgingTableMenu> {
    private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/gui/container/smithing.png");

    public ForgingTableScreen(ForgingTableMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The panel size in pixels; the parent centers the panel with it and sets the left and top
        // offsets read below.
        this.field_2792 = 176;
        this.field_2779 = 166;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = this.field_2776;
        int y = this.field_2800;
        class_4185 btn = class_4185.method_46430(class_2561.method_43470("完成精锻"), b -> {
            // The packet carries the table's block position and action code 0.
            NetworkHandler.sendToServer(new ForgingActionPacket(this.field_2797.getBlockEntity().method_11016(), 0));
        }).method_46434(x + 104, y + 6, 60, 20).method_46431();
        this.method_37063(btn);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1,1,1,1);
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = this.field_2776;
        int y = this.field_2800;
        // Copies the 176x166 region at the texture's top-left, treating the sheet as 256x256.
        guiGraphics.method_25290(TEXTURE, x, y, 0.0F, 0.0F, 176, 166, 256, 256);
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        guiGraphics.method_51439(this.field_22793, this.field_22785, 60, 18, 0x404040, false);
        // The inventory label sits 94 px above the panel bottom, which is y 72 for a height of
        // 166; both labels are dark gray and have no shadow.
        guiGraphics.method_51439(this.field_22793, this.field_29347, 8, this.field_2779 - 94, 0x404040, false);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        this.method_25420(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        // Tooltips are drawn last so they appear above the slots and labels.
        this.method_2380(guiGraphics, mouseX, mouseY);
    }
}
