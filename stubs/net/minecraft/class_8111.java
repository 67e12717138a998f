// Stand-in for Minecraft 1.20.1 DamageTypes (intermediary class_8111): plain state, not the game.
package net.minecraft;

/**
 * Holds only registry keys, and fewer than the game's class, which also lists types such as sting
 * and cramming and registers a DamageType with its message, scaling and exhaustion for each key.
 */
public class class_8111 {
    static final class_5321<class_2378<Object>> DAMAGE_TYPE_REGISTRY = class_5321.method_29180(new class_2960("damage_type")); // RegistryKeys.DAMAGE_TYPE
    public static final class_5321<Object> field_42320 = key("player_attack"); // PLAYER_ATTACK
    public static final class_5321<Object> field_42321 = key("arrow"); // ARROW
    public static final class_5321<Object> field_42322 = key("trident"); // TRIDENT
    public static final class_5321<Object> field_42329 = key("indirect_magic"); // INDIRECT_MAGIC
    public static final class_5321<Object> field_42330 = key("thorns"); // THORNS
    public static final class_5321<Object> field_42335 = key("in_fire"); // IN_FIRE
    public static final class_5321<Object> field_42337 = key("on_fire"); // ON_FIRE
    public static final class_5321<Object> field_42338 = key("lava"); // LAVA
    public static final class_5321<Object> field_42340 = key("in_wall"); // IN_WALL
    public static final class_5321<Object> field_42342 = key("drown"); // DROWN
    public static final class_5321<Object> field_42343 = key("starve"); // STARVE
    public static final class_5321<Object> field_42344 = key("cactus"); // CACTUS
    public static final class_5321<Object> field_42346 = key("fly_into_wall"); // FLY_INTO_WALL
    public static final class_5321<Object> field_42349 = key("magic"); // MAGIC
    public static final class_5321<Object> field_42350 = key("wither"); // WITHER
    public static final class_5321<Object> field_42356 = key("falling_block"); // FALLING_BLOCK
    public static final class_5321<Object> field_42360 = key("mob_attack"); // MOB_ATTACK
    public static final class_5321<Object> LIGHTNING_BOLT = key("lightning_bolt");
    public static final class_5321<Object> GENERIC = key("generic");
    public static final class_5321<Object> OUT_OF_WORLD = key("out_of_world");
    public static final class_5321<Object> GENERIC_KILL = key("generic_kill");
    public static final class_5321<Object> FALL = key("fall");
    public static final class_5321<Object> FREEZE = key("freeze");
    public static final class_5321<Object> EXPLOSION = key("explosion");
    public static final class_5321<Object> PLAYER_EXPLOSION = key("player_explosion");
    public static final class_5321<Object> DRAGON_BREATH = key("dragon_breath");
    public static final class_5321<Object> MOB_PROJECTILE = key("mob_projectile");
    public static final class_5321<Object> FIREBALL = key("fireball");
    public static final class_5321<Object> UNATTRIBUTED_FIREBALL = key("unattributed_fireball");
    public static final class_5321<Object> WITHER_SKULL = key("wither_skull");
    public static final class_5321<Object> THROWN = key("thrown");
    public static final class_5321<Object> HOT_FLOOR = key("hot_floor");
    public static final class_5321<Object> SONIC_BOOM = key("sonic_boom");
    public static final class_5321<Object> MOB_ATTACK_NO_AGGRO = key("mob_attack_no_aggro");
    private static class_5321<Object> key(String id) { return class_5321.method_29179(DAMAGE_TYPE_REGISTRY, new class_2960("minecraft", id)); }
}
