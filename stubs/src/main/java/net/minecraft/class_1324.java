// Stand-in for the host's attribute instance (EntityAttributeInstance): base value, modifiers, computed value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final class_1320 attribute;
    private double baseValue;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    class_1324(class_1320 attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void method_6192(double baseValue) { this.baseValue = baseValue; }

    public class_1322 method_6199(UUID id) { return modifiers.get(id); }

    // addTemporaryModifier / addPersistentModifier (nothing is saved here, so both keep it the same way).
    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void method_26837(class_1322 modifier) { method_26835(modifier); }

    public void method_6200(UUID id) { modifiers.remove(id); }

    // getValue: base plus additions, grown by the base multipliers, then by each total multiplier; clamped.
    public double method_6194() {
        double base = baseValue;
        for (class_1322 m : modifiers.values()) {
            if (m.method_6182() == class_1322.class_1323.field_6328) base += m.method_6186();
        }
        double value = base;
        for (class_1322 m : modifiers.values()) {
            if (m.method_6182() == class_1322.class_1323.field_6330) value += base * m.method_6186();
        }
        for (class_1322 m : modifiers.values()) {
            if (m.method_6182() == class_1322.class_1323.field_6331) value *= 1.0 + m.method_6186();
        }
        return Math.max(attribute.min, Math.min(value, attribute.max));
    }
}
