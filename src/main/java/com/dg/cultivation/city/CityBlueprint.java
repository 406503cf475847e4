package com.dg.cultivation.city;

import com.dg.cultivation.registry.ModBlocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

/**
 * The plan of Glory City's walled core: a three-thick wall (54..56 from the centre) with a gate
 * in each side, the four corner watchtowers at ±55, avenues from gate to gate, the plaza south of
 * the centre and rows of small houses. It only records blocks; CityBuilder levels the ground
 * (±58) and places them.
 */
public final class CityBlueprint {
    /** The wall's outer face; the wall runs from WALL - 2 to WALL. */
    private static final int WALL = 56;
    /** Wall height above base level; the gates are open up to 5. */
    private static final int WALL_TOP = 8;
    /** House centres on each axis, kept clear of the avenues (±2) and the towers (50 and out). */
    private static final int[] CELLS = {-40, -30, -20, -10, 10, 20, 30, 40};
    private static final int[] SIGNS = {-1, 1};

    /** Every block to place, keyed by packed position. */
    public final Map<Long, class_2680> blocks = new HashMap<>();
    /** The spot just inside each house's door. */
    public final List<class_2338> doorSpots = new ArrayList<>();
    /** Where the guards stand: two inside each gate. */
    public final List<class_2338> guardSpots = new ArrayList<>();

    private final class_2338 center;
    private final class_5819 random;

    public CityBlueprint(class_2338 center, class_5819 random) {
        this.center = center;
        this.random = random;
    }

    /** Lays out the whole city; returns this blueprint. */
    public CityBlueprint build() {
        GloryCity.Put put = (x, y, z, s) -> blocks.put(center.method_10069(x, y, z).method_10063(), s);
        walls(put);
        towers(put);
        // Avenues from gate to gate, out to the edge of the levelled ground.
        for (int t = -58; t <= 58; t++) {
            for (int o = -2; o <= 2; o++) {
                put.at(o, 0, t, GloryCity.PAVING);
                put.at(t, 0, o, GloryCity.PAVING);
            }
        }
        plaza(put);
        for (int gx : CELLS) {
            for (int gz : CELLS) {
                // The plaza's ground, and the north-west ground GloryCity keeps for the institute.
                if (Math.abs(gx) == 10 && gz > 0 && gz <= 30) continue;
                if (gx <= -30 && gz <= -30) continue;
                GloryCity.house(put, gx - 3, gz - 3, gx + 3, gz + 3, 4,
                        random.method_43056() ? GloryCity.PLANKS : GloryCity.SMOOTH, GloryCity.PLANKS, GloryCity.ROOF);
                doorSpots.add(center.method_10069(gx, 1, gz + 2));
            }
        }
        return this;
    }

    private void walls(GloryCity.Put put) {
        for (int x = -WALL; x <= WALL; x++) {
            for (int z = -WALL; z <= WALL; z++) {
                int m = Math.max(Math.abs(x), Math.abs(z));
                if (m < WALL - 2 || CitySkirt.cornerTower(x, z)) continue;
                // The offset along the wall decides the gate: five wide in the middle of each side.
                int along = Math.abs(x) == m ? z : x;
                for (int y = Math.abs(along) <= 2 ? 6 : 1; y <= WALL_TOP; y++) put.at(x, y, z, GloryCity.QUARTZ);
                if (m == WALL && (x + z) % 2 == 0) put.at(x, WALL_TOP + 1, z, GloryCity.PILLAR);
            }
        }
        for (int s : SIGNS) {
            guardSpots.add(center.method_10069(-4, 1, s * 51));
            guardSpots.add(center.method_10069(4, 1, s * 51));
            guardSpots.add(center.method_10069(s * 51, 1, -4));
            guardSpots.add(center.method_10069(s * 51, 1, 4));
        }
    }

    /**
     * Hollow towers, 11 by 11 around (±55, ±55): the same squares CitySkirt keeps for them. The
     * roof at 22 carries gold merlons and a lantern, the blocks CitySkirt leaves on a tower top.
     */
    private void towers(GloryCity.Put put) {
        for (int sx : SIGNS) {
            for (int sz : SIGNS) {
                int tx = sx * 55, tz = sz * 55;
                for (int x = tx - 5; x <= tx + 5; x++) {
                    for (int z = tz - 5; z <= tz + 5; z++) {
                        boolean edge = Math.abs(x - tx) == 5 || Math.abs(z - tz) == 5;
                        for (int y = 0; y <= 22; y++) {
                            put.at(x, y, z, edge || y == 0 || y == 22 ? GloryCity.QUARTZ : GloryCity.AIR);
                        }
                        if (edge && (x + z) % 2 == 0) put.at(x, 23, z, GloryCity.GOLD);
                    }
                }
                // The door faces the city, clear of the wall that meets the tower.
                put.at(tx - sx * 5, 1, tz - sz * 3, GloryCity.AIR);
                put.at(tx - sx * 5, 2, tz - sz * 3, GloryCity.AIR);
                put.at(tx, 23, tz, GloryCity.LANTERN);
            }
        }
    }

    /** The paved square around CityState.plaza() (z + 18), the soul array at its centre. */
    private void plaza(GloryCity.Put put) {
        for (int x = -12; x <= 12; x++) {
            for (int z = 6; z <= 30; z++) put.at(x, 0, z, GloryCity.PAVING);
        }
        put.at(0, 1, 18, ModBlocks.SOUL_GATHERING_ARRAY.method_9564());
        for (int x : new int[]{-10, 10}) {
            for (int z : new int[]{8, 28}) {
                for (int y = 1; y <= 3; y++) put.at(x, y, z, GloryCity.PILLAR);
                put.at(x, 4, z, GloryCity.LANTERN);
            }
        }
    }
}
