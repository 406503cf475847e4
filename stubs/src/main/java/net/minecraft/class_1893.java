// Stand-in for the host's enchantments (Enchantments): those the project names, registered as minecraft:<name>.
package net.minecraft;

public class class_1893 {
    public static final class_1887 field_9131 = register("efficiency");
    public static final class_1887 field_9099 = register("silk_touch");
    public static final class_1887 field_9119 = register("unbreaking");
    public static final class_1887 field_9130 = register("fortune");

    private static class_1887 register(String name) {
        return class_2378.method_10230(class_7923.field_41176, new class_2960(name), new class_1887());
    }
}
