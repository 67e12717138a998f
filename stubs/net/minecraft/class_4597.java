// Stand-in for Minecraft 1.20.1 VertexConsumerProvider (intermediary class_4597): plain state, not the game.
package net.minecraft;

public interface class_4597 {
    /** Nothing is drawn here: a provider that takes no vertices. */
    class_4597 NONE = new class_4597() { };
}
