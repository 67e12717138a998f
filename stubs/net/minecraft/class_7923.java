// Stand-in for Minecraft 1.20.1 Registries (intermediary class_7923): plain state, not the game.
// The static registries; the classes holding constants (Items, Blocks, EntityType, StatusEffects, ...) register into them.
package net.minecraft;

import java.util.*;

public class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 = new class_2370<>(class_5321.method_29180(new class_2960("root"))); // REGISTRIES
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225); // SOUND_EVENT
    public static final class_2378<class_1291> field_41174 = create(class_7924.field_41208); // STATUS_EFFECT
    public static final class_7922<class_2248> field_41175 = createDefaulted(class_7924.field_41254, "air"); // BLOCK
    public static final class_2378<class_1887> field_41176 = create(class_7924.field_41265); // ENCHANTMENT
    public static final class_7922<class_1299<?>> field_41177 = createDefaulted(class_7924.field_41266, "pig"); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = createDefaulted(class_7924.field_41197, "air"); // ITEM
    public static final class_2378<class_2591<?>> field_41181 = create(class_7924.field_41255); // BLOCK_ENTITY_TYPE
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.field_41207); // SCREEN_HANDLER
    public static final class_2378<class_1320> field_41190 = create(class_7924.field_41251); // ATTRIBUTE
    public static final class_2378<class_1761> field_44687 = create(class_7924.field_44688); // ITEM_GROUP

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> class_2378<T> create(class_5321<? extends class_2378<T>> key) {
        class_2378<T> r = new class_2370<>(key);
        ((class_2378) field_41167).add(class_5321.method_29179((class_5321) field_41167.method_30517(), key.method_29177()), r);
        return r;
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> class_7922<T> createDefaulted(class_5321<? extends class_2378<T>> key, String defaultId) {
        class_7922<T> r = new class_2348<>(defaultId, key);
        ((class_2378) field_41167).add(class_5321.method_29179((class_5321) field_41167.method_30517(), key.method_29177()), r);
        return r;
    }
    // Stand-in: the static registry with this key, or null (dynamic registries such as worlds are not here).
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<? extends class_2378<T>> key) {
        return key == null ? null : (class_2378<T>) field_41167.method_10223(key.method_29177());
    }
}
