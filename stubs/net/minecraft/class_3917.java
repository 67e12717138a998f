// Stand-in for Minecraft 1.20.1 ScreenHandlerType (intermediary class_3917): plain state, not the game.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3917.class_3918<T> field_17342; // factory

    public class_3917(class_3917.class_3918<T> factory, class_7699 requiredFeatures) {
        this.field_17342 = factory;
    }

    public T method_17434(int syncId, class_1661 playerInventory) { return field_17342.create(syncId, playerInventory); } // create

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
