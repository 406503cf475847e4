// Stand-in for the host's vanilla items (Items): those the project names, registered as minecraft:<name>.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1747(class_2246.field_10124, s()));
    /**
     * Plain item here; the host's seeds are a block item that plants wheat.
     */
    public static final class_1792 field_8317 = register("wheat_seeds", new class_1792(s()));
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(s()));
    public static final class_1792 field_8494 = register("gold_block", new class_1747(class_2246.field_10205, s()));
    public static final class_1792 field_22421 = register("crying_obsidian", new class_1747(class_2246.field_22423, s()));
    public static final class_1792 field_8155 = register("quartz", new class_1792(s()));
    public static final class_1792 field_8070 = register("ghast_tear", new class_1792(s()));
    public static final class_1792 field_8894 = register("blaze_rod", new class_1792(s()));
    public static final class_1792 field_8135 = register("magma_cream", new class_1792(s()));
    /**
     * Plain item here, so unlike the host's skull it cannot be placed.
     */
    public static final class_1792 field_8791 = register("wither_skeleton_skull", new class_1792(s().method_7894(class_1814.field_8907)));
    /**
     * Plain item here, so unlike the host's ancient debris it cannot be placed.
     */
    public static final class_1792 field_22019 = register("ancient_debris", new class_1792(s().method_24359()));
    public static final class_1792 field_22020 = register("netherite_ingot", new class_1792(s().method_24359()));
    public static final class_1792 field_22021 = register("netherite_scrap", new class_1792(s().method_24359()));
    public static final class_1792 field_8360 = register("written_book", new class_1792(s().method_7889(16)));
    public static final class_1792 field_8204 = register("filled_map", new class_1806(s()));
    public static final class_1792 field_8378 = register("fishing_rod", new class_1787(s().method_7895(64)));
    public static final class_1792 field_8091 = register("wooden_sword", new class_1829(class_1834.field_8922, 3, -2.4F, s()));
    public static final class_1792 field_8528 = register("stone_sword", new class_1829(class_1834.field_8927, 3, -2.4F, s()));
    /**
     * A plain mining tool, so unlike the host's axes these strip no logs.
     */
    public static final class_1792 field_8556 = register("diamond_axe",
            new class_1766(5.0F, -3.0F, class_1834.field_8930, class_3481.field_33713, s()));
    public static final class_1792 field_22025 = register("netherite_axe",
            new class_1766(5.0F, -3.0F, class_1834.field_22033, class_3481.field_33713, s().method_24359()));
    public static final class_1792 field_8523 = register("iron_chestplate",
            new class_1738(class_1740.field_7892, class_1738.class_8051.field_41935, s()));

    private static class_1792.class_1793 s() { return new class_1792.class_1793(); }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(name), item);
    }
}
