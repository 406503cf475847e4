// Stand-in for the host's entity types (EntityType): a factory and a size, registered by id.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1646> field_6077 = register("villager",
            class_1300.method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1439> field_6147 = register("iron_golem",
            class_1300.method_5903(class_1439::new, class_1311.field_17715).method_17687(1.4F, 2.7F));
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt",
            class_1300.method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0F, 0.0F));
    public static final class_1299<class_1528> field_6119 = register("wither",
            class_1300.method_5903(class_1528::new, class_1311.field_6302).method_17687(0.9F, 3.5F));
    // A vanilla Nether monster (the tests of Nether might spawn one).
    public static final class_1299<class_1545> field_6099 = register("blaze",
            class_1300.method_5903(class_1545::new, class_1311.field_6302).method_17687(0.6F, 1.8F));
    // The elder guardian is a plain hostile mob here: it is killed for its loot table (no beam, no swimming).
    public static final class_1299<class_1588> field_6086 = register("elder_guardian",
            class_1300.<class_1588>method_5903((type, world) -> new class_1588(type, world) {}, class_1311.field_6302)
                    .method_17687(2.0F, 2.0F));
    // Players, items and bobbers are made by the host itself, not by create.
    public static final class_1299<class_1657> field_6097 = register("player",
            class_1300.<class_1657>method_5903((type, world) -> null, class_1311.field_17715).method_17687(0.6F, 1.8F));
    public static final class_1299<class_1542> field_6052 = register("item",
            class_1300.<class_1542>method_5903((type, world) -> null, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1536> field_6103 = register("fishing_bobber",
            class_1300.<class_1536>method_5903((type, world) -> null, class_1311.field_17715).method_17687(0.25F, 0.25F));

    static {
        field_6097.defaultAttributes = class_1657.method_26956().method_26866();
    }

    private final class_4049<T> factory;
    private final float width, height;
    // The base attribute values its living entities start with (SI; the host's DefaultAttributeRegistry).
    public class_5132 defaultAttributes;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id), builder.method_5905(id));
    }

    // create: a new entity of this type in the world (not yet spawned).
    public T method_5883(class_1937 world) { return factory.create(this, world); }

    public float method_17685() { return width; }

    public float method_17686() { return height; }

    // getLootTableId: "<namespace>:entities/<path>".
    public class_2960 method_16351() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return new class_2960(id.method_12836(), "entities/" + id.method_12832());
    }

    // getName
    public class_2561 method_5897() {
        return class_2561.method_43470(class_7923.field_41177.method_10221(this).englishName());
    }

    // EntityFactory
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    // Builder
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F, height = 1.8F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        // create (the spawn group matters to natural spawning, which the stand-in leaves to the biomes' lists)
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        // setDimensions
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        // build
        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, width, height); }
    }
}
