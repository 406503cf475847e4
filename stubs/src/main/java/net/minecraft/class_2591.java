// Stand-in for the host's block entity type (BlockEntityType): a factory and the blocks it serves.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = register("chest",
            class_2592.method_20528(class_2595::new, class_2246.field_10034).method_11034(null));
    public static final class_2591<class_2625> field_11911 = register("sign",
            class_2592.method_20528(class_2625::new, class_2246.field_10391).method_11034(null));

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    /**
     * The data-fixer type is dropped here, whereas the host keeps it alongside the factory and the
     * block set.
     */
    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks, Object type) {
        this.factory = factory;
        this.blocks = blocks;
    }

    private static <T extends class_2586> class_2591<T> register(String name, class_2591<T> type) {
        return class_2378.method_10230(class_7923.field_41181, new class_2960(name), type);
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        /**
         * Set.of throws on a duplicate or null block, unlike the host, where ImmutableSet.copyOf
         * drops duplicates.
         */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        // The argument is the host's data-fixer type; the project passes null.
        public class_2591<T> method_11034(Object type) { return new class_2591<>(factory, blocks, type); }
    }
}
