// Stand-in for Minecraft 1.20.1 NbtElement (intermediary class_2520): plain state, not the game.
package net.minecraft;

import java.util.*;

public interface class_2520 {
    byte method_10711(); // getType
    class_2520 method_10707(); // copy
    default String method_10714() { return toString(); } // asString
}
