// Stand-in for Minecraft 1.20.1 DamageSources (intermediary class_8109): plain state, not the game.
package net.minecraft;

public class class_8109 {
    /**
     * Minecraft's constructor takes the registry manager to resolve damage types; here create
     * wraps the bare key.
     */
    public class_8109() {}
    public class_1282 create(class_5321<?> key) { return new class_1282(key); }
    public class_1282 create(class_5321<?> key, class_1297 attacker) { return new class_1282(key, attacker); }
    public class_1282 create(class_5321<?> key, class_1297 source, class_1297 attacker) { return new class_1282(key, source, attacker); }
    /**
     * The game returns one cached instance per key-only source; this stub allocates a new one each
     * call.
     */
    public class_1282 method_48794() { return create(class_8111.field_42335); } // inFire
    public class_1282 method_48813() { return create(class_8111.field_42337); } // onFire
    public class_1282 method_48831() { return create(class_8111.field_42349); } // magic
    public class_1282 indirectMagic(class_1297 source, class_1297 attacker) { return create(class_8111.field_42329, source, attacker); }
    public class_1282 method_48802(class_1657 attacker) { return create(class_8111.field_42320, attacker); } // playerAttack
    public class_1282 method_48812(class_1309 attacker) { return create(class_8111.field_42360, attacker); } // mobAttack
    public class_1282 method_48818(class_1297 attacker) { return create(class_8111.field_42330, attacker); } // thorns
    public class_1282 method_48819(class_1297 source, class_1297 attacker) { // explosion
        return create(attacker != null && source != null ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source, attacker);
    }
    public class_1282 method_48809() { return create(class_8111.LIGHTNING_BOLT); } // lightningBolt
    public class_1282 method_48833() { return create(class_8111.DRAGON_BREATH); } // dragonBreath
    public class_1282 method_48836() { return create(class_8111.FREEZE); } // freeze
    public class_1282 starve() { return create(class_8111.field_42343); }
    public class_1282 fall() { return create(class_8111.FALL); }
    public class_1282 arrow(class_1297 source, class_1297 attacker) { return create(class_8111.field_42321, source, attacker); }
    public class_1282 fireball(class_1297 source, class_1297 attacker) { return attacker == null ? create(class_8111.UNATTRIBUTED_FIREBALL, source) : create(class_8111.FIREBALL, source, attacker); }
    public class_1282 witherSkull(class_1297 source, class_1297 attacker) { return create(class_8111.WITHER_SKULL, source, attacker); }
    public class_1282 thrown(class_1297 source, class_1297 attacker) { return create(class_8111.THROWN, source, attacker); }
}
