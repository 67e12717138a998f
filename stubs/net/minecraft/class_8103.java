// Stand-in for Minecraft 1.20.1 DamageTypeTags (intermediary class_8103): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Tag members are fixed here in a static map and checked through contains; in the game, damage
 * type tags are filled from data pack JSON and tested on a damage type's registry entry, and the
 * class holds only the tag keys.
 */
public class class_8103 {
    private static final Map<class_6862<?>, Set<class_5321<?>>> MEMBERS = new HashMap<>();
    public static final class_6862<Object> field_42242 = tag("bypasses_invulnerability", class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL); // BYPASSES_INVULNERABILITY
    public static final class_6862<Object> field_42246 = tag("is_fire", class_8111.field_42335, class_8111.field_42337, class_8111.field_42338, class_8111.HOT_FLOOR, class_8111.FIREBALL, class_8111.UNATTRIBUTED_FIREBALL); // IS_FIRE
    public static final class_6862<Object> field_42247 = tag("is_projectile", class_8111.field_42321, class_8111.field_42322, class_8111.MOB_PROJECTILE, class_8111.UNATTRIBUTED_FIREBALL, class_8111.FIREBALL, class_8111.WITHER_SKULL, class_8111.THROWN); // IS_PROJECTILE
    public static final class_6862<Object> field_42249 = tag("is_explosion", class_8111.EXPLOSION, class_8111.PLAYER_EXPLOSION); // IS_EXPLOSION
    public static final class_6862<Object> BYPASSES_ARMOR = tag("bypasses_armor", class_8111.field_42337, class_8111.GENERIC, class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL, class_8111.field_42340, class_8111.field_42342, class_8111.field_42343, class_8111.field_42349, class_8111.field_42329, class_8111.field_42350, class_8111.FALL, class_8111.FREEZE, class_8111.field_42346, class_8111.DRAGON_BREATH, class_8111.SONIC_BOOM);
    public static final class_6862<Object> BYPASSES_SHIELD = tag("bypasses_shield", class_8111.GENERIC, class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL, class_8111.field_42340, class_8111.field_42342, class_8111.field_42343, class_8111.field_42349, class_8111.field_42329, class_8111.field_42350, class_8111.FALL, class_8111.FREEZE, class_8111.field_42346, class_8111.DRAGON_BREATH, class_8111.SONIC_BOOM, class_8111.field_42356, class_8111.field_42335, class_8111.field_42337, class_8111.field_42338, class_8111.HOT_FLOOR, class_8111.field_42344, class_8111.LIGHTNING_BOLT);
    public static final class_6862<Object> BYPASSES_RESISTANCE = tag("bypasses_resistance", class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL);
    public static final class_6862<Object> BYPASSES_EFFECTS = tag("bypasses_effects", class_8111.field_42343);
    public static final class_6862<Object> BYPASSES_COOLDOWN = tag("bypasses_cooldown");
    public static final class_6862<Object> NO_ANGER = tag("no_anger", class_8111.MOB_ATTACK_NO_AGGRO);
    @SafeVarargs
    private static class_6862<Object> tag(String id, class_5321<Object>... members) {
        class_6862<Object> t = class_6862.method_40092(class_8111.DAMAGE_TYPE_REGISTRY, new class_2960("minecraft", id));
        MEMBERS.put(t, new HashSet<>(Arrays.asList(members)));
        return t;
    }
    public static boolean contains(class_6862<?> tag, class_5321<?> type) {
        Set<class_5321<?>> s = MEMBERS.get(tag);
        return s != null && s.contains(type);
    }
}
