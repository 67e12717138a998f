// Stand-in for Minecraft 1.20.1 EnchantedBookItem (intermediary class_1772): plain state, not the game.
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) { super(settings); }
    public static class_2499 method_7806(class_1799 stack) { class_2487 n = stack.method_7969(); return n != null && n.method_10573("StoredEnchantments", 9) ? n.method_10554("StoredEnchantments", 10) : new class_2499(); } // getEnchantmentNbt
    public static void method_7807(class_1799 p0, class_1889 p1) { // addEnchantment
        class_2499 list = method_7806(p0);
        class_2960 id = class_1890.method_37423(p1.field_9093);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            if (id != null && id.equals(class_1890.method_37427(c))) {
                if (class_1890.method_37426(c) < p1.field_9094) c.method_10575("lvl", (short) p1.field_9094);
                found = true;
                break;
            }
        }
        if (!found) list.add(class_1890.method_37425(id, p1.field_9094));
        p0.method_7948().method_10566("StoredEnchantments", list);
    }
}
