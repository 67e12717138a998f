/*
 * Client setup: registers the tooltip handlers and the input handler, binds the forging table and
 * rune panel menu types to their screen classes, and then registers the inventory button handler.
 */
package com.example.template.client;

import com.example.template.ModMenuTypes;
import com.example.template.client.screen.ForgingTableScreen;
import com.example.template.client.screen.RunePanelScreen;

import dev.architectury.registry.menu.MenuRegistry;

public class ClientInit {
    public static void init() {
        RefiningTooltipHandler.init();
        WeaponTooltipHandler.init();
        ArmorTooltipHandler.init();
        ToolTooltipHandler.init();
        AttributeMergeTooltipHandler.init();
        EmeraldUpgradeTooltipHandler.init();
        ClientInputHandler.init();
        
        // Each forging table menu opened on the client gets a ForgingTableScreen built from the
        // menu, the player's inventory and the title.
        MenuRegistry.registerScreenFactory(ModMenuTypes.FORGING_TABLE_MENU.get(), (menu, inventory, title) -> {
            return new ForgingTableScreen(menu, inventory, title);
        });

        MenuRegistry.registerScreenFactory(ModMenuTypes.RUNE_PANEL_MENU.get(), (menu, inventory, title) -> {
            return new RunePanelScreen(menu, inventory, title);
        });

        InventoryButtonHandler.init();
    }
}
