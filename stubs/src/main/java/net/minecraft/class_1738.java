// Stand-in for the host's armor item (ArmorItem); the armor points it gives are not modelled.
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) { super(settings.method_7889(1)); }

    /** ArmorItem.Type. */
    public enum class_8051 {
        field_41935 // CHESTPLATE
    }
}
