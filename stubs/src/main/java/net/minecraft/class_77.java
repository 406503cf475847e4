// Stand-in for the host's item loot entry (ItemEntry): one stack of an item.
package net.minecraft;

import java.util.function.Consumer;

public class class_77 extends class_79 {
    private final class_1792 item;

    class_77(class_1792 item) { this.item = item; }

    public static class_79.class_80 method_411(class_1935 item) { return () -> new class_77(item.method_8389()); }

    @Override
    public void generate(Consumer<class_1799> out, class_47 context) { out.accept(new class_1799(item)); }
}
