package com.dg.cultivation.city;

import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2546;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * The Sacred Quarter north of the walls (x -60..60, z -116..-55 from the centre): the avenue from
 * the north gate to the Shen manor, a cross avenue to the walled estates of the Ye (west) and the
 * Duan (east), each manor holding its family's hall, and the old cellar under the Duan manor.
 */
public final class SacredQuarter {
    private SacredQuarter() {}

    /** Whether x, z lies in the quarter's rectangle (the walls' overlap included). */
    public static boolean contains(CityState state, double x, double z) {
        double dx = x - state.centerX, dz = z - state.centerZ;
        return dx >= -60 && dx < 61 && dz >= -116 && dz < -54;
    }

    /** Raises the quarter and records the city as expanded. */
    public static void build(class_3218 world, CityState state) {
        // North of the levelled core only; the wall and towers on the overlap stay.
        GloryCity.level(world, state, -60, -116, 60, -59);
        GloryCity.Put put = GloryCity.at(world, state);
        for (int z = -89; z <= -58; z++) {
            for (int x = -2; x <= 2; x++) put.at(x, 0, z, GloryCity.PAVING);
        }
        for (int x = -52; x <= 52; x++) {
            for (int z = -65; z <= -61; z++) put.at(x, 0, z, GloryCity.PAVING);
        }
        // The estate walls match the box FamilyQuests watches (x 20..53, z -106..-65), a gate
        // opening onto the cross avenue.
        for (int s : new int[]{-1, 1}) {
            for (int x = 20; x <= 52; x++) {
                for (int z = -106; z <= -66; z++) {
                    boolean edge = x == 20 || x == 52 || z == -106 || z == -66;
                    if (!edge || z == -66 && x >= 35 && x <= 39) continue;
                    put.at(s * x, 1, z, GloryCity.QUARTZ);
                    put.at(s * x, 2, z, GloryCity.QUARTZ);
                }
            }
        }
        manor(world, state, put, Family.YE, -46, -102, -28, -86, GloryCity.QUARTZ, -36, -96);
        manor(world, state, put, Family.DUAN, 28, -102, 46, -86, GloryCity.SMOOTH, 36, -96);
        manor(world, state, put, Family.SHEN, -12, -106, 12, -90, GloryCity.PLANKS, 0, -100);
        // The Duan banners beside the manor door; seizeDuanBanners turns them once the family falls.
        for (int x : new int[]{34, 40}) {
            put.at(x, 4, -85, class_2246.field_10054.method_9564().method_11657(class_2546.field_11722, class_2350.field_11035));
        }
        cellar(world, state, put);
        state.expanded = true;
        state.method_80();
    }

    /** A family's manor with its hall; the Head stands four south of the hall, the Steward by the door. */
    private static void manor(class_3218 world, CityState state, GloryCity.Put put, Family family,
                              int x1, int z1, int x2, int z2, class_2680 wall, int hallX, int hallZ) {
        GloryCity.house(put, x1, z1, x2, z2, 6, wall, GloryCity.PLANKS, GloryCity.ROOF);
        class_2338 hall = new class_2338(state.centerX + hallX, state.baseY + 1, state.centerZ + hallZ);
        world.method_8652(hall, Family.HALL.method_9564(), 3);
        if (world.method_8321(hall) instanceof Family.HallBlockEntity entity) {
            entity.setUp(family, hall.method_10069(0, 0, 4), hall.method_10069(-3, 0, 7));
        }
    }

    /**
     * The old cellar filling DuanSeal's box (x 30..44, z -100..-88, y -7..0) under the Duan manor,
     * whose floor is its ceiling. Steps lead down from the floor by the east wall; the pact letter
     * lies in a chest that the seal keeps shut until it burns out.
     */
    private static void cellar(class_3218 world, CityState state, GloryCity.Put put) {
        for (int x = 30; x <= 44; x++) {
            for (int z = -100; z <= -88; z++) {
                for (int y = -7; y <= -1; y++) {
                    boolean shell = y == -7 || x == 30 || x == 44 || z == -100 || z == -88;
                    put.at(x, y, z, shell ? GloryCity.SMOOTH : GloryCity.AIR);
                }
            }
        }
        for (int z = -90; z <= -89; z++) {
            // Step i stands at x 43 - i with its top at -1 - i.
            for (int i = 0; i < 6; i++) {
                for (int y = -6; y <= -1 - i; y++) put.at(43 - i, y, z, GloryCity.SMOOTH);
            }
            put.at(42, 0, z, GloryCity.AIR);
            put.at(43, 0, z, GloryCity.AIR);
        }
        put.at(42, -6, -98, GloryCity.LANTERN);
        class_2338 at = new class_2338(state.centerX + 32, state.baseY - 6, state.centerZ - 98);
        world.method_8652(at, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, class_2350.field_11035), 3);
        if (world.method_8321(at) instanceof class_2595 chest) chest.method_5447(0, FamilyQuests.pactLetter());
    }
}
