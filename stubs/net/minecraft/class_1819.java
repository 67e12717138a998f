// Stand-in for Minecraft 1.20.1 ShieldItem (intermediary class_1819): plain state, not the game.
package net.minecraft;

public class class_1819 extends class_1792 implements class_5151 {
    public class_1819(class_1792.class_1793 settings) { super(settings); }
    public class_1304 method_7685() { return class_1304.field_6171; } // getSlotType
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use: raise the shield
        class_1799 stack = user.method_5998(hand);
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }
}
