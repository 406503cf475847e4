package com.dg.cultivation.city;

import net.minecraft.class_2246;
import net.minecraft.class_3218;

/**
 * The farm outside the south wall, east of the avenue: x 4..25, z 58..79 from the centre, the
 * rectangle CitySkirt keeps as part of the city. Wheat on farmland, watered by three channels.
 */
public final class CityFarm {
    private CityFarm() {}

    /** Whether x, z lies in the farm's rectangle. */
    public static boolean contains(CityState state, double x, double z) {
        double dx = x - state.centerX, dz = z - state.centerZ;
        return dx >= 4 && dx < 26 && dz >= 58 && dz < 80;
    }

    /** Levels and plants the farm around the centre the state records, and marks it built. */
    public static void build(class_3218 world, CityState state) {
        GloryCity.level(world, state, 4, 58, 25, 79);
        GloryCity.Put put = GloryCity.at(world, state);
        // A grass border; inside it, water every sixth column keeps all farmland within reach.
        for (int x = 5; x <= 24; x++) {
            for (int z = 59; z <= 78; z++) {
                if ((x - 2) % 6 == 0) {
                    put.at(x, 0, z, class_2246.field_10382.method_9564());
                } else {
                    put.at(x, 0, z, class_2246.field_10362.method_9564());
                    put.at(x, 1, z, class_2246.field_10293.method_9564());
                }
            }
        }
        state.farmBuilt = true;
        state.method_80();
    }
}
