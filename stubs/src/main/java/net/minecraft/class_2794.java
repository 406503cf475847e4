// Stand-in for the host's chunk generator (ChunkGenerator): the flat terrain every stand-in world stands on.
package net.minecraft;

public class class_2794 {
    // (SI) the top block of the terrain in every dimension.
    static final int SURFACE = 63;
    private final class_2680 bedrock, rock, under, top;
    private final int bottom, height;
    // The dimension's one biome: plains, nether wastes or the end.
    final class_6880<class_1959> biome;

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
        biome = world.method_30349().method_30530(class_7924.field_41236).method_40290(key == class_1937.field_25179
                ? class_1972.field_9451 : key == class_1937.field_25180 ? class_1972.field_9461 : class_1972.field_9411);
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

    // getBiomeSource: every cell of the flat terrain has the dimension's one biome.
    public class_6780 method_12098() {
        return (x, y, z, noise) -> biome;
    }
}
