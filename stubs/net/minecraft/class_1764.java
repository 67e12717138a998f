// Stand-in for Minecraft 1.20.1 CrossbowItem (intermediary class_1764): plain state, not the game.
package net.minecraft;

public class class_1764 extends class_1811 {
    public class_1764(class_1792.class_1793 settings) { super(settings); }
    public int method_24792() { return 8; } // getRange
    public static boolean method_7781(class_1799 stack) { class_2487 n = stack.method_7969(); return n != null && n.method_10577("Charged"); } // isCharged
    public static void method_7782(class_1799 stack, boolean charged) { stack.method_7948().method_10556("Charged", charged); } // setCharged
}
