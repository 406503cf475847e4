// Stand-in for Fabric API's biome modifications: spawns added to the biomes a selector picks, as the biomes load.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_5483;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

public final class BiomeModifications {
    private record Modification(Predicate<BiomeSelectionContext> selector, Consumer<class_1959> change) {
    }

    private static final List<Modification> MODIFICATIONS = new ArrayList<>();

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type,
                                int weight, int minGroupSize, int maxGroupSize) {
        MODIFICATIONS.add(new Modification(selector, biome ->
                biome.method_30966().add(group, new class_5483.class_1964(type, weight, minGroupSize, maxGroupSize))));
    }

    // (SI) the server applies every modification to each biome as it loads it, with the dimension it generates in.
    public static void apply(class_6880<class_1959> biome, class_5321<class_1937> dimension) {
        BiomeSelectionContext context = new BiomeSelectionContext() {
            @Override
            public boolean hasTag(class_6862<class_1959> tag) {
                return biome.method_40220(tag);
            }

            @Override
            public boolean canGenerateIn(class_5321<class_1937> d) {
                return d.equals(dimension);
            }
        };
        for (Modification m : MODIFICATIONS) if (m.selector().test(context)) m.change().accept(biome.comp_349());
    }
}
