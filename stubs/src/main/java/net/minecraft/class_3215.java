// Stand-in for the host's server chunk manager (ServerChunkManager).
package net.minecraft;

/**
 * Holds a chunk generator built from its world and one noise config.
 */
public class class_3215 {
    final class_2794 generator;
    private final class_7138 noiseConfig = new class_7138();
    public final class_3898 field_17254 = new class_3898();

    class_3215(class_1937 world) {
        this.generator = new class_2794(world);
    }

    // getChunkGenerator
    public class_2794 method_12129() {
        return generator;
    }

    // getNoiseConfig
    public class_7138 method_41248() {
        return noiseConfig;
    }
}
