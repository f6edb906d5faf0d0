// Stand-in for Fabric Loader's ClientModInitializer: not the real Fabric, just enough for the mod to run.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
