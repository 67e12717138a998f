// Stand-in for Minecraft 1.20.1 LocalDifficulty (intermediary class_1266): plain state, not the game.
package net.minecraft;

public class class_1266 {
    private final float localDifficulty;
    public class_1266(float localDifficulty) { this.localDifficulty = localDifficulty; }
    public float method_5457() { return localDifficulty; } // getLocalDifficulty
    public float method_5458() { return localDifficulty < 2.0f ? 0.0f : localDifficulty > 4.0f ? 1.0f : (localDifficulty - 2.0f) / 2.0f; } // getClampedLocalDifficulty
    public boolean method_5455(float f) { return localDifficulty > f; } // isHarderThan
}
