// Stand-in for the host's default attribute set of an entity type (DefaultAttributeContainer) and its builder.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> bases;

    private class_5132(Map<class_1320, Double> bases) {
        this.bases = bases;
    }

    boolean has(class_1320 attribute) { return bases.containsKey(attribute); }

    double base(class_1320 attribute) { return bases.get(attribute); }

    // Builder
    public static class class_5133 {
        private final Map<class_1320, Double> bases = new HashMap<>();

        // add, at the attribute's default
        public class_5133 method_26867(class_1320 attribute) { return method_26868(attribute, attribute.fallback); }

        public class_5133 method_26868(class_1320 attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        // build
        public class_5132 method_26866() { return new class_5132(new HashMap<>(bases)); }
    }
}
