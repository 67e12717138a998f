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
    protected int field_5451; // repeatDelay
    protected boolean field_18936; // relative

    protected class_1102(class_3414 sound, class_3419 category) {
        this.soundEvent = sound;
        this.field_5447 = category;
    }

    @Override public class_3414 sound() { return soundEvent; }
    @Override public class_3419 method_4774() { return field_5447; } // getCategory
    @Override public float method_4781() { return field_5442; } // getVolume
    @Override public float method_4782() { return field_5441; } // getPitch
    @Override public double method_4784() { return field_5439; } // getX
    @Override public double method_4779() { return field_5450; } // getY
    @Override public double method_4778() { return field_5449; } // getZ
    @Override public boolean method_4787() { return field_18936; } // isRelative
    @Override public boolean method_4786() { return field_5446; } // isRepeatable
}
