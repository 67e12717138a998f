// Stand-in for Minecraft 1.20.1 InventoryScreen (intermediary class_490): plain state, not the game.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(new class_1723(player.method_31548(), !player.method_37908().field_9236, player), player.method_31548(), class_2561.method_43471("container.crafting"));
        this.field_25267 = 97;
    }

    @Override protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { }
}
