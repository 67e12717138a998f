// Stand-in for Minecraft 1.20.1 EntityType (intermediary class_1299): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    private static final Map<String, class_1299<?>> BY_ID = new LinkedHashMap<>();
    /**
     * Only these types are registered, each with just an id, a size, an eye height and fire
     * immunity. The game's builder also gives every type a spawn group, a tracking range and more.
     */
    public static final class_1299<class_1657> field_6097 = class_1299.<class_1657>register("player", null, 0.6f, 1.8f, 1.62f, false).attrs(player()); // PLAYER
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, 0.6f, 1.95f, 1.74f, false).attrs(mob(20, 0.23, 3.0, 35).armor(2.0)); // ZOMBIE
    public static final class_1299<class_1613> field_6137 = register("skeleton", class_1613::new, 0.6f, 1.99f, 1.74f, false).attrs(mob(20, 0.25, 2.0, 16)); // SKELETON
    public static final class_1299<class_1639> field_6076 = register("wither_skeleton", class_1639::new, 0.7f, 2.4f, 2.1f, true).attrs(mob(20, 0.25, 2.0, 16)); // WITHER_SKELETON
    public static final class_1299<class_1604> field_6105 = register("pillager", class_1604::new, 0.6f, 1.95f, 1.62f, false).attrs(mob(24, 0.35, 5.0, 32)); // PILLAGER
    public static final class_1299<class_1640> field_6145 = register("witch", class_1640::new, 0.6f, 1.95f, 1.62f, false).attrs(mob(26, 0.25, 2.0, 16)); // WITCH
    public static final class_1299<class_1564> field_6090 = register("evoker", class_1564::new, 0.6f, 1.95f, 1.62f, false).attrs(mob(24, 0.5, 2.0, 12)); // EVOKER
    public static final class_1299<class_7260> field_38095 = register("warden", class_7260::new, 0.9f, 2.9f, 2.465f, true).attrs(mob(500, 0.3, 30.0, 16).put(class_5134.field_23718, 1.0).put(class_5134.field_23722, 1.5)); // WARDEN
    public static final class_1299<class_1528> field_6119 = register("wither", class_1528::new, 0.9f, 3.5f, 2.975f, true).attrs(mob(300, 0.6, 2.0, 40).armor(4.0).put(class_5134.field_23720, 0.6)); // WITHER
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, 0.0f, 0.0f, 0.0f, false); // LIGHTNING_BOLT
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, 0.25f, 0.25f, 0.2125f, false); // ITEM
    public static final class_1299<class_1295> field_6083 = register("area_effect_cloud", class_1295::new, 6.0f, 0.5f, 0.425f, true); // AREA_EFFECT_CLOUD
    public static final class_1299<class_1674> field_6066 = register("fireball", class_1674::new, 1.0f, 1.0f, 0.85f, false); // FIREBALL
    public static final class_1299<class_1687> field_6130 = register("wither_skull", class_1687::new, 0.3125f, 0.3125f, 0.265625f, false); // WITHER_SKULL
    public static final class_1299<class_1669> field_6060 = register("evoker_fangs", class_1669::new, 0.5f, 0.8f, 0.68f, false); // EVOKER_FANGS
    public static final class_1299<class_1685> field_6127 = register("trident", class_1685::new, 0.5f, 0.5f, 0.13f, false); // TRIDENT
    public static final class_1299<class_1684> field_6082 = register("ender_pearl", class_1684::new, 0.25f, 0.25f, 0.2125f, false); // ENDER_PEARL
    public static final class_1299<class_1452> field_6093 = register("pig", class_1452::new, 0.9f, 0.9f, 0.765f, false).attrs(living().put(class_5134.field_23716, 10.0).put(class_5134.field_23719, 0.25)); // PIG

    private final class_2960 id; private final class_4049<T> factory;
    private final float width, height, eyeHeight; private final boolean fireImmune;
    /**
     * Default attributes are kept on the type here and read through a getter that the game's
     * EntityType lacks. In the game they live in DefaultAttributeRegistry, keyed by type.
     */
    private Map<class_1320, Double> defaultAttributes;
    public class_1299(class_2960 id, class_4049<T> factory, float width, float height, float eyeHeight, boolean fireImmune) {
        this.id = id; this.factory = factory; this.width = width; this.height = height; this.eyeHeight = eyeHeight; this.fireImmune = fireImmune;
    }
    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, float w, float h, float eye, boolean fireImmune) {
        class_1299<T> type = new class_1299<>(new class_2960("minecraft", id), factory, w, h, eye, fireImmune);
        BY_ID.put("minecraft:" + id, type);
        return class_2378.method_10230(class_7923.field_41177, type.id, type);
    }
    private class_1299<T> attrs(Attrs a) { this.defaultAttributes = Collections.unmodifiableMap(a.map); return this; }
    private static final class Attrs {
        final Map<class_1320, Double> map = new LinkedHashMap<>();
        Attrs put(class_1320 a, double v) { map.put(a, v); return this; }
        Attrs armor(double v) { return put(class_5134.field_23724, v); }
    }
    private static Attrs living() {
        return new Attrs().put(class_5134.field_23716, 20.0).put(class_5134.field_23718, 0.0).put(class_5134.field_23719, 0.7).put(class_5134.field_23724, 0.0).put(class_5134.field_23725, 0.0);
    }
    private static Attrs player() {
        return living().put(class_5134.field_23721, 1.0).put(class_5134.field_23719, 0.1).put(class_5134.field_23723, 4.0).put(class_5134.field_23726, 0.0);
    }
    private static Attrs mob(double maxHealth, double speed, double attack, double follow) {
        return living().put(class_5134.field_23716, maxHealth).put(class_5134.field_23719, speed).put(class_5134.field_23721, attack).put(class_5134.field_23717, follow).put(class_5134.field_23722, 0.0);
    }
    public Map<class_1320, Double> getDefaultAttributes() { return defaultAttributes; }
    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); } // create
    public String method_5882() { return "entity." + id.method_12836() + "." + id.method_12832(); } // getTranslationKey
    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); } // getName
    public class_2960 method_16351() { return new class_2960(id.method_12836(), "entities/" + id.method_12832()); } // getLootTableId
    public float method_17685() { return width; } // getWidth
    public float method_17686() { return height; } // getHeight
    /**
     * The game's EntityType has no such getter. There, each entity works out its eye height from
     * its pose and dimensions instead of storing one number per type.
     */
    public float getEyeHeight() { return eyeHeight; }
    public boolean method_19946() { return fireImmune; } // isFireImmune
    public String toString() { return id.toString(); }
    public interface class_4049<T extends class_1297> { T create(class_1299<T> type, class_1937 world); } // EntityFactory
}
