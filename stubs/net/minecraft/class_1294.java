// Stand-in for Minecraft 1.20.1 StatusEffects (intermediary class_1294): plain state, not the game.
package net.minecraft;

public class class_1294 {
    /**
     * Declares only part of the game's effect list; effects such as slow falling or luck have no
     * field here.
     */
    public static final class_1291 field_5904 = register("speed", class_4081.field_18271, 0x7CAFC6).method_5566(class_5134.field_23719, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, class_1322.class_1323.field_6331); // SPEED
    public static final class_1291 field_5909 = register("slowness", class_4081.field_18272, 0x5A6C81).method_5566(class_5134.field_23719, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, class_1322.class_1323.field_6331); // SLOWNESS
    public static final class_1291 field_5917 = register("haste", class_4081.field_18271, 0xD9C043).method_5566(class_5134.field_23723, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1, class_1322.class_1323.field_6331); // HASTE
    public static final class_1291 field_5901 = register("mining_fatigue", class_4081.field_18272, 0x4A4217).method_5566(class_5134.field_23723, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, class_1322.class_1323.field_6331); // MINING_FATIGUE
    public static final class_1291 field_5910 = register("strength", class_4081.field_18271, 0x932423).method_5566(class_5134.field_23721, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, class_1322.class_1323.field_6328); // STRENGTH
    public static final class_1291 field_5913 = register("jump_boost", class_4081.field_18271, 0x22FF4C); // JUMP_BOOST
    public static final class_1291 field_5924 = register("regeneration", class_4081.field_18271, 0xCD5CAB); // REGENERATION
    public static final class_1291 field_5907 = register("resistance", class_4081.field_18271, 0x99453A); // RESISTANCE
    public static final class_1291 field_5918 = register("fire_resistance", class_4081.field_18271, 0xE49A3A); // FIRE_RESISTANCE
    public static final class_1291 field_5905 = register("invisibility", class_4081.field_18271, 0x7F8392); // INVISIBILITY
    public static final class_1291 field_5919 = register("blindness", class_4081.field_18272, 0x1F1F23); // BLINDNESS
    public static final class_1291 field_5925 = register("night_vision", class_4081.field_18271, 0x1F1FA1); // NIGHT_VISION
    public static final class_1291 field_5903 = register("hunger", class_4081.field_18272, 0x587653); // HUNGER
    public static final class_1291 field_5911 = register("weakness", class_4081.field_18272, 0x484D48).method_5566(class_5134.field_23721, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, class_1322.class_1323.field_6328); // WEAKNESS
    public static final class_1291 field_5899 = register("poison", class_4081.field_18272, 0x4E9331); // POISON
    public static final class_1291 field_5920 = register("wither", class_4081.field_18272, 0x352A27); // WITHER
    public static final class_1291 field_5914 = register("health_boost", class_4081.field_18271, 0xF87D23).method_5566(class_5134.field_23716, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0, class_1322.class_1323.field_6328); // HEALTH_BOOST
    public static final class_1291 field_5898 = register("absorption", class_4081.field_18271, 0x2552A5); // ABSORPTION
    public static final class_1291 field_5902 = register("levitation", class_4081.field_18272, 0xCEFFFF); // LEVITATION
    public static final class_1291 field_38092 = register("darkness", class_4081.field_18272, 0x292721); // DARKNESS
    private static class_1291 register(String id, class_4081 category, int color) {
        // Registers without the numeric raw id that the game's register passes.
        return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", id), new class_1291(category, color));
    }
    /**
     * Helper absent from the game's class; gives the registry id as a string, or null when the
     * lookup yields none.
     */
    static String idOf(class_1291 effect) { class_2960 id = class_7923.field_41174.method_10221(effect); return id == null ? null : id.toString(); }
    public static class_1291 byId(String id) { return id == null || id.isEmpty() || id.equals("null") ? null : class_7923.field_41174.method_10223(new class_2960(id)); }
}
