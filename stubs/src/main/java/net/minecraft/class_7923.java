// Stand-in for the host's static registries (Registries): only those the project names.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = create("block");
    public static final class_2378<class_1792> field_41178 = create("item");
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type");
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type");
    public static final class_2378<class_1761> field_44687 = create("item_group");
    public static final class_2378<class_1887> field_41176 = create("enchantment");
    public static final class_2378<class_1865<?>> field_41189 = create("recipe_serializer");
    public static final class_2378<class_3852> field_41195 = create("villager_profession");
    public static final class_2378<class_3773> field_41146 = create("worldgen/structure_piece");
    public static final class_2378<class_7151<?>> field_41147 = create("worldgen/structure_type");

    /**
     * Each registry starts empty here, whereas the host's built-in registries come filled with the
     * game's own entries.
     */
    private static <T> class_2378<T> create(String name) {
        return new class_2378<>(class_5321.method_29180(new class_2960(name)));
    }
}
