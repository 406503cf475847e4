// Stand-in for the host's tree features (TreeConfiguredFeatures): the keys the project names, and their trees.
package net.minecraft;

public final class class_6808 {
    public static final class_5321<class_2975<?, ?>> field_35905 = key("oak");
    public static final class_5321<class_2975<?, ?>> field_35907 = key("birch");
    public static final class_5321<class_2975<?, ?>> field_35912 = key("fancy_oak");

    private static class_5321<class_2975<?, ?>> key(String id) {
        return class_5321.method_29179(class_7924.field_41239, new class_2960(id));
    }

    // (SI) registers the trees when the server loads its registries, as the host's data packs do.
    public static void bootstrap(class_2378<class_2975<?, ?>> registry) {
        class_2378.method_10230(registry, field_35905.method_29177(),
                new class_2975<>(class_2246.field_10431, class_2246.field_10503, 4, 2));
        class_2378.method_10230(registry, field_35907.method_29177(),
                new class_2975<>(class_2246.field_10511, class_2246.field_10539, 5, 2));
        class_2378.method_10230(registry, field_35912.method_29177(),
                new class_2975<>(class_2246.field_10431, class_2246.field_10503, 6, 3));
    }
}
