// Stand-in for Minecraft 1.20.1 TypedActionResult (intermediary class_1271): plain state, not the game.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;
    public class_1271(class_1269 result, T value) { this.result = result; this.value = value; }
    public class_1269 method_5467() { return result; } // getResult
    public T method_5466() { return value; } // getValue
    public static <T> class_1271<T> method_22427(T p0) { return new class_1271<>(class_1269.field_5812, p0); } // success
    public static <T> class_1271<T> method_22428(T p0) { return new class_1271<>(class_1269.field_21466, p0); } // consume
    public static <T> class_1271<T> method_22430(T p0) { return new class_1271<>(class_1269.field_5811, p0); } // pass
    public static <T> class_1271<T> method_29237(T p0, boolean p1) { return p1 ? method_22427(p0) : method_22428(p0); } // success(value, swingHand)
    @Override public String toString() { return "TypedActionResult[" + result + ", " + value + "]"; }
}
