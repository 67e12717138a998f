// Stand-in for Minecraft 1.20.1 SoundManager (intermediary class_1144): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) { played.add(sound); } // play

    /** What was handed to play, in order (nothing is heard). */
    public List<class_1113> played() { return played; }
}
