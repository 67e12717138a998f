// Stand-in for Minecraft 1.20.1 AbstractSoundInstance (intermediary class_1102): plain state, not the game.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3419 field_5447; // category
    protected float field_5442 = 1.0F; // volume

    protected class_1102(class_3414 sound, class_3419 category) {
        this.field_5447 = category;
    }

    @Override public class_3419 method_4774() { return field_5447; } // getCategory
    @Override public float method_4781() { return field_5442; } // getVolume
}
