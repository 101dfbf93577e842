// Stand-in for Fabric Loader's ClientModInitializer, stubs/: see the README.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
