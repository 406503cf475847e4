// Stand-in for the host's respawn anchor block (RespawnAnchorBlock): its charge count.
package net.minecraft;

public class class_4969 extends class_2248 {
    public static final class_2758 field_23153 = class_2741.field_23187;

    public class_4969(class_4970.class_2251 settings) { super(settings); }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_23153); }
}
