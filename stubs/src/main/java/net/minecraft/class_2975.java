// Stand-in for the host's configured feature (ConfiguredFeature): here only trees, each a trunk under a leaf crown.
package net.minecraft;

public class class_2975<FC, F> {
    private final class_2248 log, leaves;
    private final int trunk, crown;

    // (SI) the host reads features from data packs; the stand-in's trees are made in code (class_6808).
    public class_2975(class_2248 log, class_2248 leaves, int trunk, int crown) {
        this.log = log;
        this.leaves = leaves;
        this.trunk = trunk;
        this.crown = crown;
    }

    // generate: grows the tree on dirt or grass if its trunk has room; false if it cannot.
    public boolean method_12862(class_5281 world, class_2794 generator, class_5819 random, class_2338 origin) {
        class_2680 ground = world.method_8320(origin.method_10074());
        if (!ground.method_27852(class_2246.field_10219) && !ground.method_27852(class_2246.field_10566)) return false;
        int height = trunk + random.method_43048(3);
        for (int y = 0; y <= height; y++) {
            class_2680 s = world.method_8320(origin.method_10086(y));
            if (!s.method_26215() && !s.method_45474() && !s.method_26164(class_3481.field_15503)) return false;
        }
        // 19 = notify listeners and neighbours, skip observers: the host's flags for tree blocks.
        world.method_8652(origin.method_10074(), class_2246.field_10566.method_9564(), 19);
        // The crown: full layers of radius crown below the top, a radius-1 cap on the top two layers.
        for (int y = height - 2; y <= height + 1; y++) {
            int r = y >= height ? 1 : crown;
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    // Corners of the wide layers are dropped at random, as natural crowns are ragged.
                    if (Math.abs(dx) == r && Math.abs(dz) == r && (r == 1 || random.method_43056())) continue;
                    class_2338 p = origin.method_10069(dx, y, dz);
                    if (world.method_8320(p).method_26215()) world.method_8652(p, leaves.method_9564(), 19);
                }
        }
        for (int y = 0; y < height; y++) world.method_8652(origin.method_10086(y), log.method_9564(), 19);
        return true;
    }
}
