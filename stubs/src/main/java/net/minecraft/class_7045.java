// Stand-in for the host's structure tags (StructureTags): those the project names.
package net.minecraft;

public final class class_7045 {
    public static final class_6862<class_3195> field_37043 = of("on_ocean_explorer_maps");
    public static final class_6862<class_3195> field_37042 = of("on_woodland_explorer_maps");

    private static class_6862<class_3195> of(String id) {
        return class_6862.method_40092(class_5321.<class_3195>method_29180(new class_2960("worldgen/structure")), new class_2960(id));
    }
}
