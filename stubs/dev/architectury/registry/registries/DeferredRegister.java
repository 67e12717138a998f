// Stand-in for Architectury API 9 DeferredRegister: entries queued until register() puts them in the game's registry, not the library.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public class DeferredRegister<T> implements Iterable<RegistrySupplier<T>> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Entry<T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        return register(new class_2960(modId, id), supplier);
    }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistrySupplier<R> register(class_2960 id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(key.method_29177(), id, supplier);
        entries.add((Entry<T>) entry);
        if (registered) entry.registerInto(registry());
        return entry;
    }

    /** Creates every queued entry and registers it in the game's registry for this register's key, in order. */
    public void register() {
        if (registered) throw new IllegalStateException("Cannot register a deferred register twice!");
        registered = true;
        class_2378<T> registry = registry();
        for (Entry<T> entry : entries) entry.registerInto(registry);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Iterator<RegistrySupplier<T>> iterator() {
        return Collections.unmodifiableList((List<RegistrySupplier<T>>) (List) entries).iterator();
    }

    /** The registry named by the key, looked up in the registry of registries (BuiltInRegistries.REGISTRY). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class_2378<T> registry() {
        Object registry = ((class_2378) class_7923.field_41167).method_29107(key);
        if (registry == null) throw new IllegalStateException("No registry " + key.method_29177());
        return (class_2378<T>) registry;
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final class_2960 registryId;
        private final class_2960 id;
        private final Supplier<? extends R> supplier;
        private R value;

        Entry(class_2960 registryId, class_2960 id, Supplier<? extends R> supplier) {
            this.registryId = registryId;
            this.id = id;
            this.supplier = supplier;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void registerInto(class_2378<?> registry) {
            value = (R) class_2378.method_10230((class_2378) registry, id, supplier.get());
        }

        @Override
        public R get() {
            if (value == null) throw new NullPointerException("Registry Object not present: " + id);
            return value;
        }

        @Override public String toString() { return registryId + "@" + id; }
    }
}
