// Stand-in for the host's chest block entity (ChestBlockEntity): 27 slots and an optional loot table.
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 implements class_1263 {
    private final class_1799[] items = new class_1799[27];
    private class_2960 lootTable;
    private long lootTableSeed;

    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.field_11914, pos, state);
        Arrays.fill(items, class_1799.field_8037);
    }

    @Override
    public int method_5439() { return items.length; }

    @Override
    public class_1799 method_5438(int slot) { return items[slot]; }

    @Override
    public void method_5447(int slot, class_1799 stack) { items[slot] = stack; }

    public class_2960 method_54869() { return lootTable; }

    public void method_54867(class_2960 id, long seed) {
        lootTable = id;
        lootTableSeed = seed;
    }

    /**
     * Unlike the host, this stub never saves or reads back the slots. The host stores them
     * whenever no loot table is set.
     */
    @Override
    protected void method_11007(class_2487 nbt) {
        if (lootTable != null) {
            nbt.method_10582("LootTable", lootTable.toString());
            nbt.method_10544("LootTableSeed", lootTableSeed);
        }
    }

    @Override
    public void method_11014(class_2487 nbt) {
        lootTable = nbt.method_10545("LootTable") ? new class_2960(nbt.method_10558("LootTable")) : null;
        lootTableSeed = nbt.method_10537("LootTableSeed");
    }
}
