// Stand-in for Minecraft 1.20.1 Angerable (intermediary class_5354): plain state, not the game.
package net.minecraft;

import java.util.*;

public interface class_5354 {
    class_1309 method_5968(); // getTarget
    void method_5980(class_1309 p0); // setTarget
    void method_6015(class_1309 p0); // setAttacker
    class_1309 method_6065(); // getAttacker
}
