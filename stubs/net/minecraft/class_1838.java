// Stand-in for Minecraft 1.20.1 ItemUsageContext (intermediary class_1838): plain state, not the game.
package net.minecraft;

public class class_1838 {
    private final class_1657 player; private final class_3965 hit; private final class_1937 world; private final class_1799 stack;
    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) { this.world = world; this.player = player; this.stack = stack; this.hit = hit; }
    public class_1937 method_8045() { return world; } // getWorld
    public class_1657 method_8036() { return player; } // getPlayer
    public class_1799 method_8041() { return stack; } // getStack
    public class_2338 method_8037() { return hit.method_17777(); } // getBlockPos
    public class_2350 method_8038() { return hit.method_17780(); } // getSide
}
