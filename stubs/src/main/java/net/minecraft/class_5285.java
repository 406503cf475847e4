// Stand-in for the host's world generator options (GeneratorOptions).
package net.minecraft;

public class class_5285 {
    // getSeed: every stand-in server generates from the same seed.
    public long method_28028() {
        return 0L;
    }

    // hasBonusChest: the stand-in's worlds are made without one.
    public boolean method_28030() {
        return false;
    }
}
