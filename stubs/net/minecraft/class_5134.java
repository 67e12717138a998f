// Stand-in for Minecraft 1.20.1 EntityAttributes (intermediary class_5134): plain state, not the game.
package net.minecraft;

/**
 * The game also registers horse jump strength and zombie reinforcement attributes, which this stub
 * lacks.
 */
public class class_5134 {
    public static final class_1320 field_23716 = register("generic.max_health", 20.0, 1.0, 1024.0, true); // GENERIC_MAX_HEALTH
    public static final class_1320 field_23717 = register("generic.follow_range", 32.0, 0.0, 2048.0, false); // GENERIC_FOLLOW_RANGE
    public static final class_1320 field_23718 = register("generic.knockback_resistance", 0.0, 0.0, 1.0, false); // GENERIC_KNOCKBACK_RESISTANCE
    public static final class_1320 field_23719 = register("generic.movement_speed", 0.7, 0.0, 1024.0, true); // GENERIC_MOVEMENT_SPEED
    public static final class_1320 field_23720 = register("generic.flying_speed", 0.4, 0.0, 1024.0, true); // GENERIC_FLYING_SPEED
    public static final class_1320 field_23721 = register("generic.attack_damage", 2.0, 0.0, 2048.0, false); // GENERIC_ATTACK_DAMAGE
    public static final class_1320 field_23722 = register("generic.attack_knockback", 0.0, 0.0, 5.0, false); // GENERIC_ATTACK_KNOCKBACK
    public static final class_1320 field_23723 = register("generic.attack_speed", 4.0, 0.0, 1024.0, true); // GENERIC_ATTACK_SPEED
    public static final class_1320 field_23724 = register("generic.armor", 0.0, 0.0, 30.0, true); // GENERIC_ARMOR
    public static final class_1320 field_23725 = register("generic.armor_toughness", 0.0, 0.0, 20.0, true); // GENERIC_ARMOR_TOUGHNESS
    public static final class_1320 field_23726 = register("generic.luck", 0.0, -1024.0, 1024.0, true); // GENERIC_LUCK
    private static class_1320 register(String id, double fallback, double min, double max, boolean tracked) {
        class_1320 a = new class_1320("attribute.name." + id, fallback, min, max).method_26829(tracked);
        return class_2378.method_10230(class_7923.field_41190, new class_2960("minecraft", id), a);
    }
}
