// Stand-in for the host's chunk generator (ChunkGenerator): the flat terrain every stand-in world stands on.
package net.minecraft;

public class class_2794 {
    // (SI) the top block of the terrain in every dimension.
    static final int SURFACE = 63;
    private final class_2680 bedrock, rock, under, top;
    private final int bottom, height;
    // The dimension's biome: plains, nether wastes or the end; the overworld also has a forest and a savanna.
    private final class_6880<class_1959> biome, forest, savanna;

    class_2794(class_1937 world) {
        class_5321<class_1937> key = world.method_27983();
        bottom = world.method_31607();
        height = world.method_31600();
        bedrock = class_2246.field_9987.method_9564();
        if (key == class_1937.field_25179) {
            rock = class_2246.field_10340.method_9564();
            under = class_2246.field_10566.method_9564();
            top = class_2246.field_10219.method_9564();
        } else {
            rock = under = top = (key == class_1937.field_25180 ? class_2246.field_10515 : class_2246.field_10471).method_9564();
        }
        class_2378<class_1959> biomes = world.method_30349().method_30530(class_7924.field_41236);
        boolean overworld = key == class_1937.field_25179;
        biome = biomes.method_40290(overworld ? class_1972.field_9451
                : key == class_1937.field_25180 ? class_1972.field_9461 : class_1972.field_9411);
        forest = overworld ? biomes.method_40290(class_1972.field_9409) : biome;
        savanna = overworld ? biomes.method_40290(class_1972.field_9449) : biome;
    }

    // (SI) the biome of block column x: far west of Glory City, forest from x -2001 to -3000 and savanna from
    // -3001 to -4000; the dimension's biome elsewhere.
    class_6880<class_1959> biomeAt(int x) {
        return x >= -2000 || x < -4000 ? biome : x >= -3000 ? forest : savanna;
    }

    // (SI) the generated block at height y: bedrock at the bottom, rock, three layers under the top block, air.
    class_2680 terrain(int y) {
        if (y < bottom || y > SURFACE || y >= height) return class_2246.field_10124.method_9564();
        if (y == bottom) return bedrock;
        return y == SURFACE ? top : y >= SURFACE - 3 ? under : rock;
    }

    // getHeight: one above the generated column's top block that the heightmap counts.
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 world, class_7138 noise) {
        class_2338 pos = new class_2338(x, 0, z);
        for (int y = Math.min(SURFACE, height - 1); y >= bottom; y--)
            if (type.counts(terrain(y), null, pos)) return y + 1;
        return bottom;
    }

    // getBiomeSource: each cell of the flat terrain has the biome of its area.
    public class_6780 method_12098() {
        return (x, y, z, noise) -> biomeAt(x << 2);
    }
}
