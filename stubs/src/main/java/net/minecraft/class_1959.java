// Stand-in for the host's biome (Biome): what may spawn in it.
package net.minecraft;

public class class_1959 {
    private final class_5483 spawnSettings = new class_5483();

    // getSpawnSettings
    public class_5483 method_30966() {
        return spawnSettings;
    }
}
