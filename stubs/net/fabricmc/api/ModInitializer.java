// Stand-in for Fabric Loader ModInitializer: the "main" entrypoint interface, not the library.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
