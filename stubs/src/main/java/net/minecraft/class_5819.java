// Stand-in for the host's random source (Random), on java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    /**
     * Wraps a plain java.util.Random, so concurrent use never throws here, unlike the host's
     * created sources.
     */
    private final Random random;

    private class_5819(Random random) {
        this.random = random;
    }

    public static class_5819 method_43049(long seed) {
        return new class_5819(new Random(seed));
    }

    public static class_5819 method_43047() {
        return new class_5819(new Random());
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public long method_43055() {
        return random.nextLong();
    }

    public boolean method_43056() {
        return random.nextBoolean();
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
