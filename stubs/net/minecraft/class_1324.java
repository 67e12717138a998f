// Stand-in for Minecraft 1.20.1 EntityAttributeInstance (intermediary class_1324): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

public class class_1324 {
    private final class_1320 type;
    private final Map<class_1322.class_1323, Set<class_1322>> operationToModifiers = new EnumMap<>(class_1322.class_1323.class);
    private final Map<UUID, class_1322> idToModifiers = new LinkedHashMap<>();
    private final Set<class_1322> persistentModifiers = new LinkedHashSet<>();
    private double baseValue; private boolean dirty = true; private double value;
    private final Consumer<class_1324> updateCallback;
    public class_1324(class_1320 type, Consumer<class_1324> updateCallback) {
        this.type = type; this.updateCallback = updateCallback; this.baseValue = type.method_6169();
    }
    public double method_6201() { return baseValue; } // getBaseValue
    public void method_6192(double v) { if (v != baseValue) { baseValue = v; onUpdate(); } } // setBaseValue
    /**
     * These sets keep insertion order here, unlike the game's hash sets.
     */
    public Set<class_1322> method_6193(class_1322.class_1323 op) { return operationToModifiers.computeIfAbsent(op, k -> new LinkedHashSet<>()); } // getModifiers(op)
    public Set<class_1322> method_6195() { return Collections.unmodifiableSet(new LinkedHashSet<>(idToModifiers.values())); } // getModifiers
    public class_1322 method_6199(UUID uuid) { return idToModifiers.get(uuid); } // getModifier
    private void addModifier(class_1322 m) {
        if (idToModifiers.putIfAbsent(m.method_6189(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        method_6193(m.method_6182()).add(m);
        onUpdate();
    }
    public void method_26835(class_1322 m) { addModifier(m); } // addTemporaryModifier
    public void method_26837(class_1322 m) { addModifier(m); persistentModifiers.add(m); } // addPersistentModifier
    /**
     * The callback may be null here; the game calls it unconditionally.
     */
    protected void onUpdate() { dirty = true; if (updateCallback != null) updateCallback.accept(this); }
    public void method_6202(class_1322 m) { // removeModifier(modifier)
        method_6193(m.method_6182()).remove(m); idToModifiers.remove(m.method_6189()); persistentModifiers.remove(m); onUpdate();
    }
    public void method_6200(UUID uuid) { class_1322 m = method_6199(uuid); if (m != null) method_6202(m); } // removeModifier(uuid)
    public double method_6194() { if (dirty) { value = computeValue(); dirty = false; } return value; } // getValue
    private double computeValue() {
        double d = baseValue;
        for (class_1322 m : method_6193(class_1322.class_1323.field_6328)) d += m.method_6186();
        double e = d;
        for (class_1322 m : method_6193(class_1322.class_1323.field_6330)) e += d * m.method_6186();
        for (class_1322 m : method_6193(class_1322.class_1323.field_6331)) e *= 1.0 + m.method_6186();
        return type.method_6165(e);
    }
    public class_2487 method_26832() { // toNbt
        class_2487 nbt = new class_2487();
        class_2960 id = class_7923.field_41190.method_10221(type);
        // An unregistered type falls back to its translation key here, unlike the game, which
        // always writes the registry id.
        nbt.method_10582("Name", id == null ? type.method_26830() : id.toString());
        nbt.method_10549("Base", baseValue);
        if (!persistentModifiers.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1322 m : persistentModifiers) list.add(m.method_26860());
            nbt.method_10566("Modifiers", list);
        }
        return nbt;
    }
    public void method_26833(class_2487 nbt) { // readNbt
        baseValue = nbt.method_10574("Base");
        if (nbt.method_10573("Modifiers", 9)) {
            class_2499 list = nbt.method_10554("Modifiers", 10);
            for (int i = 0; i < list.size(); i++) {
                class_1322 m = class_1322.method_6190(list.method_10602(i));
                if (m != null) { class_1322 old = idToModifiers.get(m.method_6189()); if (old != null) method_6202(old); method_26837(m); }
            }
        }
        onUpdate();
    }
}
