// Stand-in for the host's biome keys (BiomeKeys): those the project names, and the stand-in worlds' own.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_9451 = key("plains");
    public static final class_5321<class_1959> field_9455 = key("sunflower_plains");
    public static final class_5321<class_1959> field_9449 = key("savanna");
    public static final class_5321<class_1959> field_34470 = key("meadow");
    public static final class_5321<class_1959> field_9409 = key("forest");
    public static final class_5321<class_1959> field_9412 = key("birch_forest");
    public static final class_5321<class_1959> field_9461 = key("nether_wastes");
    public static final class_5321<class_1959> field_9411 = key("the_end");

    private static class_5321<class_1959> key(String id) {
        return class_5321.method_29179(class_7924.field_41236, new class_2960(id));
    }
}
