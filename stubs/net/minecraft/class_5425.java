// Stand-in for Minecraft 1.20.1 ServerWorldAccess (intermediary class_5425): plain state, not the game.
package net.minecraft;

public interface class_5425 {
    class_3218 method_8410(); // toServerWorld
}
