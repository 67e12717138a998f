// Stand-in for Minecraft 1.20.1 FeatureFlags (intermediary class_7701): plain state, not the game.
package net.minecraft;

import java.util.*;

public final class class_7701 {
    public static final class_7699 field_40182 = new class_7699(Set.of("minecraft:vanilla")); // VANILLA_SET
}
