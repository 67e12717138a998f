// Stand-in for Fabric Loader ClientModInitializer: the "client" entrypoint interface, not the library.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
