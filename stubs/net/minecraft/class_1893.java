// Stand-in for Minecraft 1.20.1 Enchantments (intermediary class_1893): plain state, not the game. A few vanilla enchantments, registered under their ids.
package net.minecraft;

import java.util.function.Predicate;

public class class_1893 {
    private static final Predicate<class_1792> ARMOR = i -> i instanceof class_1738;
    private static final Predicate<class_1792> WEAPON = i -> i instanceof class_1829;
    private static final Predicate<class_1792> DIGGER = i -> i instanceof class_1766;
    private static final Predicate<class_1792> BREAKABLE = class_1792::method_7846;
    public static final class_1887 field_9111 = register("protection", class_1887.class_1888.field_9087, 4, false, ARMOR, 1, 11, 11); // PROTECTION
    public static final class_1887 field_9129 = register("feather_falling", class_1887.class_1888.field_9090, 4, false, i -> i instanceof class_1738 a && a.method_7685() == class_1304.field_6166, 5, 6, 6); // FEATHER_FALLING
    public static final class_1887 field_9118 = register("sharpness", class_1887.class_1888.field_9087, 5, false, WEAPON.or(i -> i instanceof class_1743), 1, 11, 20); // SHARPNESS
    public static final class_1887 field_9121 = register("knockback", class_1887.class_1888.field_9090, 2, false, WEAPON, 5, 20, 50); // KNOCKBACK
    public static final class_1887 field_9124 = register("fire_aspect", class_1887.class_1888.field_9088, 2, false, WEAPON, 10, 20, 50); // FIRE_ASPECT
    public static final class_1887 field_9110 = register("looting", class_1887.class_1888.field_9088, 3, false, WEAPON, 15, 9, 50); // LOOTING
    /**
     * Vanilla efficiency also accepts shears, but DIGGER leaves them out.
     */
    public static final class_1887 field_9131 = register("efficiency", class_1887.class_1888.field_9087, 5, false, DIGGER, 1, 10, 50); // EFFICIENCY
    public static final class_1887 field_9099 = register("silk_touch", class_1887.class_1888.field_9091, 1, false, DIGGER, 15, 0, 50); // SILK_TOUCH
    public static final class_1887 field_9130 = register("fortune", class_1887.class_1888.field_9088, 3, false, DIGGER, 15, 9, 50); // FORTUNE
    public static final class_1887 field_9119 = register("unbreaking", class_1887.class_1888.field_9090, 3, false, BREAKABLE, 5, 8, 50); // UNBREAKING
    public static final class_1887 field_9103 = register("power", class_1887.class_1888.field_9087, 5, false, i -> i instanceof class_1753, 1, 10, 15); // POWER
    public static final class_1887 field_9101 = register("mending", class_1887.class_1888.field_9088, 1, true, BREAKABLE, 25, 25, 50); // MENDING

    private static class_1887 register(String id, class_1887.class_1888 rarity, int maxLevel, boolean treasure, Predicate<class_1792> target, int minBase, int perLevel, int range) {
        return class_2378.method_10230(class_7923.field_41176, new class_2960(id), new class_1887(rarity, maxLevel, treasure, false, target, minBase, perLevel, range));
    }
}
