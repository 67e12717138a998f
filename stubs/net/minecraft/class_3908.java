// Stand-in for Minecraft 1.20.1 NamedScreenHandlerFactory (intermediary class_3908): plain state, not the game.
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476(); // getDisplayName

    /** ScreenHandlerFactory.createMenu (Mojang name, as the mod overrides it); null when no menu opens. */
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
