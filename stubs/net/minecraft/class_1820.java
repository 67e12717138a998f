// Stand-in for Minecraft 1.20.1 ShearsItem (intermediary class_1820): plain state, not the game.
package net.minecraft;

public class class_1820 extends class_1792 {
    public class_1820(class_1792.class_1793 settings) { super(settings); }
    public boolean method_7856(class_2680 state) { return state.method_27852(class_2246.field_10343); } // isSuitableFor (cobweb)
    public float method_7865(class_1799 stack, class_2680 state) { // getMiningSpeedMultiplier
        if (state.method_27852(class_2246.field_10343) || state.method_26164(class_3481.field_15503)) return 15.0F;
        return 1.0F;
    }
}
