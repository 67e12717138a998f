// Stand-in for Minecraft 1.20.1 StringVisitable (intermediary class_5348): plain state, not the game.
package net.minecraft;

import java.util.*;

public interface class_5348 {
    String getString();
}
