// Stand-in for the host's chunk (Chunk): the blocks changed in it and its biomes.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2791 {
    private final class_1937 world;
    private final class_1923 pos;
    // Packed block position -> state, for every block set since the terrain was generated.
    final Map<Long, class_2680> blocks = new HashMap<>();
    // The highest y set in this chunk, so heightmaps need not scan the empty sky.
    int maxY = Integer.MIN_VALUE;
    // One biome per 4x4x4 cell, x fastest then z then y; null until populateBiomes paints it.
    private class_6880<class_1959>[] biomes;
    private boolean needsSaving;

    class_2791(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    private int cell(int bx, int by, int bz) {
        int bottom = world.method_31607() >> 2, top = (world.method_31600() >> 2) - 1;
        return (bx & 3) + 4 * (bz & 3) + 16 * (Math.max(bottom, Math.min(top, by)) - bottom);
    }

    // getBiomeForNoiseGen, in biome cell coordinates.
    public class_6880<class_1959> method_16359(int bx, int by, int bz) {
        return biomes == null ? world.chunkManager.generator.biomeAt(bx << 2) : biomes[cell(bx, by, bz)];
    }

    // populateBiomes: asks the supplier for every cell of the chunk.
    @SuppressWarnings("unchecked")
    public void method_38257(class_6780 supplier, class_6544.class_6552 sampler) {
        int bottom = world.method_31607() >> 2, top = world.method_31600() >> 2;
        class_6880<class_1959>[] painted = new class_6880[16 * (top - bottom)];
        for (int by = bottom; by < top; by++)
            for (int bz = pos.field_9180 << 2; bz < (pos.field_9180 << 2) + 4; bz++)
                for (int bx = pos.field_9181 << 2; bx < (pos.field_9181 << 2) + 4; bx++)
                    painted[cell(bx, by, bz)] = supplier.method_38109(bx, by, bz, sampler);
        biomes = painted;
    }

    // setNeedsSaving
    public void method_12008(boolean needsSaving) {
        this.needsSaving = needsSaving;
    }
}
