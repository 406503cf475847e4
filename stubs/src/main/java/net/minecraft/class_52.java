// Stand-in for the host's loot table (LootTable): pools rolled to give stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    public static final class_52 field_948 = new class_52(List.of()); // EMPTY
    private final List<class_55> pools;

    class_52(List<class_55> pools) { this.pools = List.copyOf(pools); }

    public static class_53 method_324() { return new class_53(); }

    // (SI) the stacks one roll of the table gives; the host's generateLoot with its parameter set.
    public List<class_1799> generate(class_47 context) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_55 pool : pools) pool.method_341(stacks::add, context);
        return stacks;
    }

    /** LootTable.Builder. */
    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            pools.add(pool.method_355());
            return this;
        }

        public class_52 method_338() { return new class_52(pools); }
    }
}
