// Stand-in for the host's biome tags (BiomeTags): those the project names.
package net.minecraft;

// The ids of field_37392 and field_36497 are guesses. The stand-in forest is in is_forest, its savanna in is_savanna.
public final class class_6908 {
    public static final class_6862<class_1959> field_36509 = of("is_ocean");
    public static final class_6862<class_1959> field_36513 = of("is_badlands");
    public static final class_6862<class_1959> field_36515 = of("is_taiga");
    public static final class_6862<class_1959> field_36516 = of("is_jungle");
    public static final class_6862<class_1959> field_36517 = of("is_forest");
    public static final class_6862<class_1959> field_37392 = of("is_savanna");
    public static final class_6862<class_1959> field_36497 = of("is_hill");

    private static class_6862<class_1959> of(String id) {
        return class_6862.method_40092(class_7924.field_41236, new class_2960(id));
    }
}
