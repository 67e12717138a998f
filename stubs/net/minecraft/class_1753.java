// Stand-in for Minecraft 1.20.1 BowItem (intermediary class_1753): plain state, not the game.
package net.minecraft;

public class class_1753 extends class_1811 {
    public class_1753(class_1792.class_1793 settings) { super(settings); }
    public int method_24792() { return 15; } // getRange
    public int method_7881(class_1799 stack) { return 72000; } // getMaxUseTime
}
