// Stand-in for Minecraft 1.20.1 AbstractSoundInstance (intermediary class_1102): plain state, not the game.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 soundEvent;
    protected final class_3419 field_5447; // category
    protected float field_5442 = 1.0F; // volume
    protected float field_5441 = 1.0F; // pitch
    protected double field_5439; // x
    protected double field_5450; // y
    protected double field_5449; // z
    protected boolean field_5446; // repeat
    protected boolean field_18936; // relative

    protected class_1102(class_3414 sound, class_3419 category) {
        this.soundEvent = sound;
        this.field_5447 = category;
    }

    @Override public class_3419 method_4774() { return field_5447; } // getCategory
    @Override public float method_4781() { return field_5442; } // getVolume
}
