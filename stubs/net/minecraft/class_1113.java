// Stand-in for Minecraft 1.20.1 SoundInstance (intermediary class_1113): plain state, not the game.
package net.minecraft;

public interface class_1113 {
    class_3414 sound();
    class_3419 method_4774(); // getCategory
    float method_4781(); // getVolume
    float method_4782(); // getPitch
    double method_4784(); // getX
    double method_4779(); // getY
    double method_4778(); // getZ
    boolean method_4787(); // isRelative
    boolean method_4786(); // isRepeatable
}
