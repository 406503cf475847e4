package com.dg.cultivation.city;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;

/**
 * Glory City's later quarters and the building helpers they share with the blueprint. Every
 * position here is local: x and z from the city centre, y from its base level.
 */
public final class GloryCity {
    private GloryCity() {}

    /** Send to clients, skip neighbour shape updates, as CityBuilder does. */
    static final int FLAGS = 18;

    static final class_2680 AIR = class_2246.field_10124.method_9564();
    static final class_2680 GRASS = class_2246.field_10219.method_9564();
    static final class_2680 DIRT = class_2246.field_10566.method_9564();
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    static final class_2680 QUARTZ = class_2246.field_9978.method_9564();
    static final class_2680 PAVING = class_2246.field_10346.method_9564();
    static final class_2680 PLANKS = class_2246.field_10148.method_9564();
    static final class_2680 SMOOTH = class_2246.field_10360.method_9564();
    static final class_2680 ROOF = class_2246.field_10297.method_9564();
    static final class_2680 GOLD = class_2246.field_10205.method_9564();
    static final class_2680 PILLAR = class_2246.field_10437.method_9564();
    static final class_2680 LANTERN = class_2246.field_16541.method_9564();

    /** Where a builder writes one block, in local coordinates. */
    interface Put {
        void at(int x, int y, int z, class_2680 state);
    }

    /** Writes straight into the world around the city the state records. */
    static Put at(class_3218 world, CityState s) {
        return (x, y, z, state) -> world.method_8652(
                new class_2338(s.centerX + x, s.baseY + y, s.centerZ + z), state, FLAGS);
    }

    /**
     * A box house standing on the ground (y 0 is its floor): walls h high, a flat roof, and a door
     * gap two blocks high in the middle of its south (z2) wall.
     */
    static void house(Put put, int x1, int z1, int x2, int z2, int h, class_2680 wall, class_2680 floor,
                      class_2680 roof) {
        int doorX = (x1 + x2) / 2;
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                put.at(x, 0, z, floor);
                put.at(x, h + 1, z, roof);
                if (x != x1 && x != x2 && z != z1 && z != z2) continue;
                for (int y = 1; y <= h; y++) {
                    if (z != z2 || x != doorX || y > 2) put.at(x, y, z, wall);
                }
            }
        }
    }

    /**
     * Levels a rectangle outside the walls the way CityBuilder levels the core: air above, grass
     * at base level, dirt then stone down to solid ground. The corner towers' columns are left be.
     */
    static void level(class_3218 world, CityState s, int x1, int z1, int x2, int z2) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                if (CitySkirt.cornerTower(x, z)) continue;
                int wx = s.centerX + x, wz = s.centerZ + z;
                for (int y = s.baseY + 1; y <= s.baseY + 48; y++) {
                    if (!world.method_8320(pos.method_10103(wx, y, wz)).method_26215()) world.method_8652(pos, AIR, FLAGS);
                }
                world.method_8652(pos.method_10103(wx, s.baseY, wz), GRASS, FLAGS);
                for (int d = 1; d <= 24; d++) {
                    class_2680 b = world.method_8320(pos.method_10103(wx, s.baseY - d, wz));
                    // Stops at the first solid block, as CityBuilder's fill does.
                    if (!b.method_26215() && !b.method_45474() && b.method_26227().method_15769()
                            && !b.method_26164(class_3481.field_15503)) break;
                    world.method_8652(pos, d <= 3 ? DIRT : STONE, FLAGS);
                }
            }
        }
    }

    /**
     * The teaching quarter: a hall lined with bookshelves on the ground the blueprint keeps free
     * in the city's north-west. Raised once; CityState remembers it.
     */
    public static void addInstitute(class_3218 world, CityState state) {
        if (state.instituteAdded) return;
        Put put = at(world, state);
        house(put, -43, -43, -29, -31, 5, QUARTZ, PLANKS, ROOF);
        for (int x = -42; x <= -30; x++) {
            for (int y = 1; y <= 3; y++) put.at(x, y, -42, class_2246.field_10504.method_9564());
        }
        // A lamp set into the roof.
        put.at(-36, 6, -37, class_2246.field_10174.method_9564());
        state.instituteAdded = true;
        state.method_80();
    }
}
