// Stand-in for Minecraft 1.20.1 EntityAttributeModifier (intermediary class_1322): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1322 {
    private final double value; private final class_1323 operation; private final String name; private final UUID uuid;
    public class_1322(UUID uuid, String name, double value, class_1323 operation) {
        this.uuid = uuid; this.name = name; this.value = value; this.operation = operation;
    }
    public UUID method_6189() { return uuid; } // getId
    public String method_6185() { return name; } // getName
    public class_1322.class_1323 method_6182() { return operation; } // getOperation
    public double method_6186() { return value; } // getValue
    public class_2487 method_26860() { // toNbt
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", name);
        nbt.method_10549("Amount", value);
        nbt.method_10569("Operation", operation.method_6191());
        nbt.method_25927("UUID", uuid);
        return nbt;
    }
    /**
     * Any failure, such as a bad Operation id, gives null with nothing logged. The game also logs
     * a warning before returning null.
     */
    public static class_1322 method_6190(class_2487 nbt) { // fromNbt
        try {
            UUID id = nbt.method_25926("UUID");
            class_1323 op = class_1323.method_6190(nbt.method_10550("Operation"));
            return new class_1322(id, nbt.method_10558("Name"), nbt.method_10574("Amount"), op);
        } catch (Exception e) { return null; }
    }
    public boolean equals(Object o) { return this == o || o instanceof class_1322 m && Objects.equals(uuid, m.uuid); }
    public int hashCode() { return uuid.hashCode(); }
    public String toString() { return "AttributeModifier{amount=" + value + ", operation=" + operation + ", name='" + name + "', id=" + uuid + "}"; }
    public static enum class_1323 { // Operation: ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
        field_6328, field_6330, field_6331;
        public int method_6191() { return ordinal(); } // getId
        public static class_1323 method_6190(int id) { // fromId
            if (id < 0 || id >= values().length) throw new IllegalArgumentException("No operation with value " + id);
            return values()[id];
        }
    }
}
