// Stand-in for the host's entity attribute (EntityAttribute, clamped): a default value and its bounds.
package net.minecraft;

public class class_1320 {
    final String translationKey;
    final double fallback, min, max;

    class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() { return translationKey; }
}
