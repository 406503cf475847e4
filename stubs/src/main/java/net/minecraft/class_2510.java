// Stand-in for the host's stairs block (StairsBlock): the facing is kept; half and shape are not modelled.
package net.minecraft;

public class class_2510 extends class_2248 {
    public static final class_2753 field_11571 = class_2741.field_12481;

    public class_2510(class_4970.class_2251 settings) { super(settings.method_22488()); }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11571); }
}
