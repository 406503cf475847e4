// Stand-in for Fabric API's loot table source: where a loaded table came from.
package net.fabricmc.fabric.api.loot.v2;

public enum LootTableSource {
    VANILLA, MOD;

    // No data pack is ever loaded here, so every table comes from the game or a mod: built in.
    public boolean isBuiltin() { return true; }
}
