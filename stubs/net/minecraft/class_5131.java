// Stand-in for Minecraft 1.20.1 AttributeContainer (intermediary class_5131): plain state, not the game.
package net.minecraft;

import java.util.*;
import com.google.common.collect.Multimap;

/**
 * Attribute instances are made lazily from the default values and kept in insertion order for
 * saving.
 */
public class class_5131 {
    private final Map<class_1320, Double> defaults;
    private final Map<class_1320, class_1324> custom = new LinkedHashMap<>();
    public class_5131(Map<class_1320, Double> defaults) { this.defaults = defaults == null ? Map.of() : defaults; }
    public class_1324 method_26842(class_1320 attr) { // getCustomInstance
        class_1324 inst = custom.get(attr);
        if (inst == null && defaults.containsKey(attr)) {
            // The no-op callback means changed instances are never tracked for syncing, unlike the
            // game.
            inst = new class_1324(attr, i -> {});
            inst.method_6192(defaults.get(attr));
            custom.put(attr, inst);
        }
        return inst;
    }
    public double method_26852(class_1320 attr) { // getValue
        // Unlike the game, reading a value creates and keeps an instance, so toNbt then saves it.
        class_1324 i = method_26842(attr);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attr);
        return i.method_6194();
    }
    public void method_26847(Multimap<class_1320, class_1322> mods) { // removeModifiers
        mods.asMap().forEach((a, ms) -> { class_1324 i = custom.get(a); if (i != null) ms.forEach(m -> i.method_6200(m.method_6189())); });
    }
    public void method_26854(Multimap<class_1320, class_1322> mods) { // addTemporaryModifiers
        mods.forEach((a, m) -> { class_1324 i = method_26842(a); if (i != null) { i.method_6200(m.method_6189()); i.method_26835(m); } });
    }
    public class_2499 method_26850() { // toNbt
        class_2499 list = new class_2499();
        for (class_1324 i : custom.values()) list.add(i.method_26832());
        return list;
    }
    public void method_26850(class_2499 list) { // readNbt
        for (int k = 0; k < list.size(); k++) {
            class_2487 nbt = list.method_10602(k);
            String name = nbt.method_10558("Name");
            Object a = class_7923.field_41190.method_10223(new class_2960(name));
            if (a instanceof class_1320 attr) { class_1324 i = method_26842(attr); if (i != null) i.method_26833(nbt); }
        }
    }
}
