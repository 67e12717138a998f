// Stand-in for Minecraft 1.20.1 LocalDifficulty (intermediary class_1266): plain state, not the game.
package net.minecraft;

public class class_1266 {
    /**
     * The value is ignored and nothing is stored, unlike the game's LocalDifficulty, which
     * computes its difficulty when built.
     */
    public class_1266(float localDifficulty) { }
}
