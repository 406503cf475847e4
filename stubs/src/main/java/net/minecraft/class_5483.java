// Stand-in for the host's biome spawn settings (SpawnSettings): spawn entries per spawn group.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_5483 {
    private final Map<class_1311, List<class_1964>> spawners = new EnumMap<>(class_1311.class);

    // getSpawnEntries
    public class_6012<class_1964> method_31004(class_1311 group) {
        return new class_6012<>(spawners.getOrDefault(group, List.of()));
    }

    // (SI) what Fabric's biome modifications add.
    public void add(class_1311 group, class_1964 entry) {
        spawners.computeIfAbsent(group, g -> new ArrayList<>()).add(entry);
    }

    // SpawnEntry: an entity type with its weight and group size.
    public static class class_1964 {
        public final class_1299<?> field_9389;
        public final int weight; // (SI) the host keeps it in a Weight
        public final int field_9387;
        public final int field_9388;

        public class_1964(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
            this.field_9389 = type;
            this.weight = weight;
            this.field_9387 = minGroupSize;
            this.field_9388 = maxGroupSize;
        }
    }
}
