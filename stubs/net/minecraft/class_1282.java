// Stand-in for Minecraft 1.20.1 DamageSource (intermediary class_1282): plain state, not the game.
package net.minecraft;

public class class_1282 {
    private final class_5321<?> type; private final class_1297 source, attacker; private final class_243 position;
    public class_1282(class_5321<?> type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type; this.source = source; this.attacker = attacker; this.position = position;
    }
    public class_1282(class_5321<?> type, class_1297 source, class_1297 attacker) { this(type, source, attacker, null); }
    public class_1282(class_5321<?> type, class_1297 attacker) { this(type, attacker, attacker); }
    public class_1282(class_5321<?> type) { this(type, null, null, null); }
    public boolean method_48789(class_6862<?> tag) { return class_8103.contains(tag, type); } // isIn
    public boolean method_48790() { return source != attacker; } // isIndirect
    public boolean method_49708(class_5321<?> key) { return type == key || type != null && type.equals(key); } // isOf
    public class_1297 method_5526() { return source; } // getSource
    public class_1297 method_5529() { return attacker; } // getAttacker
    /**
     * Gives the path of the type key, or generic when there is no type; the game's getName gives
     * the damage type's message id instead.
     */
    public String method_5525() { return type == null ? "generic" : type.method_29177().method_12832(); } // getName
    public boolean method_5530() { return attacker instanceof class_1657 p && p.method_31549().field_7477; } // isSourceCreativePlayer
    public class_243 method_5510() { return position != null ? position : source != null ? source.method_19538() : null; } // getPosition
    public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
