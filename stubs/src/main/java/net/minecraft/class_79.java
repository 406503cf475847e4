// Stand-in for the host's loot pool entry (LootPoolEntry).
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_79 {
    // (SI) adds what the entry gives; the host expands entries into choices first.
    public abstract void generate(Consumer<class_1799> out, class_47 context);

    /** LootPoolEntry.Builder. */
    public interface class_80 {
        class_79 method_419();
    }
}
