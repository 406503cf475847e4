// Stand-in for the host's world generator options (GeneratorOptions).
package net.minecraft;

public class class_5285 {
    // Every stand-in server generates from the same seed.
    private final long seed = 0L;
    // The stand-in's worlds are made without a bonus chest.
    private final boolean bonusChest = false;

    // getSeed
    public long method_28028() {
        return seed;
    }

    // hasBonusChest
    public boolean method_28030() {
        return bonusChest;
    }
}
