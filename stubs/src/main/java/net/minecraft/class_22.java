// Stand-in for the host's map state (MapState): only its static decoration writer is named.
package net.minecraft;

public class class_22 {
    // addDecorationsNbt: a marker the map shows, kept in the stack's Decorations list as the host does.
    public static void method_110(class_1799 stack, class_2338 pos, String id, class_20.class_21 type) {
        class_2487 nbt = stack.method_7948();
        class_2499 list = nbt.method_10554("Decorations", 10);
        if (!nbt.method_10545("Decorations")) nbt.method_10566("Decorations", list);
        class_2487 icon = new class_2487();
        icon.method_10582("id", id);
        icon.method_10569("type", type.method_98());
        icon.method_10569("x", pos.method_10263());
        icon.method_10569("z", pos.method_10260());
        icon.method_10569("rot", 180);
        list.add(icon);
    }
}
