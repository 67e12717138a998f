// Stand-in for Architectury API 9 RegistrySupplier: a handle to an entry of a DeferredRegister, not the library.
package dev.architectury.registry.registries;

public interface RegistrySupplier<T> extends DeferredSupplier<T> {
}
