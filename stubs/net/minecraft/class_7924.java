// Stand-in for Minecraft 1.20.1 RegistryKeys (intermediary class_7924): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Declares only twelve of the game's registry keys, so code naming any other key has no constant
 * here; Minecraft's class holds many more.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(new class_2960("item")); // ITEM
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = class_5321.method_29180(new class_2960("menu")); // SCREEN_HANDLER
    public static final class_5321<class_2378<class_1291>> field_41208 = class_5321.method_29180(new class_2960("mob_effect")); // STATUS_EFFECT
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(new class_2960("dimension")); // WORLD
    public static final class_5321<class_2378<class_2874>> field_41241 = class_5321.method_29180(new class_2960("dimension_type")); // DIMENSION_TYPE
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(new class_2960("block")); // BLOCK
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = class_5321.method_29180(new class_2960("block_entity_type")); // BLOCK_ENTITY_TYPE
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.method_29180(new class_2960("creative_mode_tab")); // ITEM_GROUP
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.method_29180(new class_2960("entity_type")); // ENTITY_TYPE
    public static final class_5321<class_2378<class_3414>> field_41225 = class_5321.method_29180(new class_2960("sound_event")); // SOUND_EVENT
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.method_29180(new class_2960("enchantment")); // ENCHANTMENT
    public static final class_5321<class_2378<class_1320>> field_41251 = class_5321.method_29180(new class_2960("attribute")); // ATTRIBUTE
}
