// Stand-in for Minecraft 1.20.1 PositionedSoundInstance (intermediary class_1109): plain state, not the game.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, double x, double y, double z) {
        this(sound, category, volume, pitch, false, 0, x, y, z, false);
    }

    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, boolean repeat, int repeatDelay, double x, double y, double z, boolean relative) {
        super(sound, category);
        // Keeps only the category and volume, dropping pitch, repeat, delay, position and the
        // relative flag, all of which the game's instance stores.
        this.field_5442 = volume;
    }

    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return method_4758((class_3414) sound.comp_349(), pitch); } // master
    public static class_1109 method_4758(class_3414 sound, float pitch) { return method_4757(sound, pitch, 0.25F); } // master
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { // master
        return new class_1109(sound, class_3419.field_15250, volume, pitch, false, 0, 0.0, 0.0, 0.0, true);
    }
}
