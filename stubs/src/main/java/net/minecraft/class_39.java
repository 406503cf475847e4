// Stand-in for the host's built-in loot table ids (LootTables): those the project names.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_39 {
    private static final Set<class_2960> ALL = new HashSet<>();
    public static final class_2960 field_850 = register("chests/spawn_bonus_chest");

    private static class_2960 register(String id) {
        class_2960 i = new class_2960(id);
        ALL.add(i);
        return i;
    }

    public static Set<class_2960> method_270() { return Set.copyOf(ALL); }
}
