/*
 * Runs after each GUI screen is initialised and, for two screen classes, places a 40×20 button
 * labelled 符文 just right of the centred container area. Clicking the button only sends an
 * OpenRunePanelPacket through NetworkHandler; the client does nothing else.
 */
package com.example.template.client;

import com.example.template.network.NetworkHandler;
import com.example.template.network.OpenRunePanelPacket;

import dev.architectury.event.events.client.ClientGuiEvent;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_481;
import net.minecraft.class_490;

/**
 * 背包按钮处理器
 * 在背包界面添加"符文"按钮
 */
public class InventoryButtonHandler {

    public static void init() {
        ClientGuiEvent.INIT_POST.register((screen, access) -> {
            if (screen instanceof class_490 || screen instanceof class_481) {
                // The container is 195 wide for class_481 and 176 wide otherwise, and 166 high for
                // both; these sizes centre it so the button follows its right edge.
                int baseWidth = (screen instanceof class_481) ? 195 : 176;
                int baseHeight = 166;
                
                // For example, a screen 400 wide with width 176 gives left 112, so the button's x
                // is 112 + 176 + 4 = 292.
                int left = (screen.field_22789 - baseWidth) / 2;
                int top = (screen.field_22790 - baseHeight) / 2;
                
                // 在背包右侧顶部添加按钮
                class_4185 runeBtn = class_4185.method_46430(class_2561.method_43470("符文"), b -> {
                    NetworkHandler.sendToServer(new OpenRunePanelPacket());
                }).method_46434(left + baseWidth + 4, top + 4, 40, 20).method_46431();
                
                access.addRenderableWidget(runeBtn);
            }
        });
    }
}
