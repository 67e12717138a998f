// Stand-in for Minecraft 1.20.1 SoundInstance (intermediary class_1113): plain state, not the game.
package net.minecraft;

public interface class_1113 {
    class_3419 method_4774(); // getCategory
    float method_4781(); // getVolume
}
