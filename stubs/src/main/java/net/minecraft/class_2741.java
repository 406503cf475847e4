// Stand-in for the host's shared block state properties (Properties).
package net.minecraft;

public class class_2741 {
    public static final class_2753 field_12481 = class_2753.method_11845("facing",
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    public static final class_2746 field_16561 = class_2746.method_11825("hanging");
    public static final class_2746 field_12514 = class_2746.method_11825("persistent");
    public static final class_2758 field_23187 = class_2758.method_11867("charges", 0, 4);
}
