/*
 * Registers the three key mappings held as static fields of ClientInputHandler with
 * KeyMappingRegistry when the Fabric client starts, then runs the shared ClientInit.init, so all
 * three keys are registered before that init call.
 */
package com.example.template.fabric.client;

import com.example.template.client.ClientInit;
import com.example.template.client.ClientInputHandler;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.fabricmc.api.ClientModInitializer;

public class TemplateModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // 直接引用 ClientInputHandler 中定义好的按键
        KeyMappingRegistry.register(ClientInputHandler.TALENT_KEY);
        KeyMappingRegistry.register(ClientInputHandler.RUNE_PANEL_KEY);
        KeyMappingRegistry.register(ClientInputHandler.EXIT_DUNGEON_KEY);

        // 调用跨平台初始化
        ClientInit.init();
    }
}
