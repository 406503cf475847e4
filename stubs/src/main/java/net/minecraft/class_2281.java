// Stand-in for the host's chest block (ChestBlock): facing, and a chest entity holding its items.
package net.minecraft;

public class class_2281 extends class_2237 {
    public static final class_2753 field_10768 = class_2741.field_12481;

    public class_2281(class_4970.class_2251 settings) { super(settings.method_22488()); }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_10768); }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
}
