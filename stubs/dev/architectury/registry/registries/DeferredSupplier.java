// Stand-in for Architectury API 9 DeferredSupplier: a supplier of a registry entry known by id, not the library.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

/**
 * This stub declares only get(); Architectury's DeferredSupplier also has getRegistryId, getId and
 * isPresent.
 */
public interface DeferredSupplier<T> extends Supplier<T> {
    /** The id of the registry the entry belongs to. */

    /** The id of the entry. */

    /** Whether the entry has been registered. */

    /** The registered entry; throws NullPointerException before registration. */
    @Override
    T get();
}
