// Stand-in for the host's filled map item (FilledMapItem): a map stack names its map by id; no pixels are drawn.
package net.minecraft;

public class class_1806 extends class_1792 {
    // The host takes map ids from the overworld's saved counter; one counter per run stands in for it.
    private static int nextId;

    public class_1806(class_1792.class_1793 settings) { super(settings); }

    public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        class_1799 stack = new class_1799(class_1802.field_8204);
        stack.method_7948().method_10569("map", nextId++);
        return stack;
    }

    // fillExplorationMap colours the map from the terrain; the stand-in has no map pixels.
    public static void method_8002(class_3218 world, class_1799 map) {}
}
