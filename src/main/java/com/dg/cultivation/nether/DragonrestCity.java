package com.dg.cultivation.nether;

import com.dg.cultivation.formation.FormationBlocks;
import com.dg.cultivation.pill.Pills;
import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.sect.CityCanvas;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2510;
import net.minecraft.class_2519;
import net.minecraft.class_2551;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3749;
import net.minecraft.class_4969;

/**
 * The layout of Dragonrest City: a walled capital with the City Lord's
 * palace, the market, the craft halls (alchemy, arrays, the forge, the
 * library), the inn, the homes, and the gardens.
 */
final class DragonrestCity {

    /** Half-width of the city inside its wall (248 × 248). */
    static final int R = 124;

    /** Half-width of the carved terrain, including the rock shell. */
    static final int EDGE = 134;

    /** Height where the cavern roof begins. */
    static final int TOP = 48;

    /**
     * Several constants share a block: WALL and ROAD_EDGE, WALL_CRACKED and BRICK, GROUND and
     * RED_BRICK. Changing one constant leaves its twin as it was.
     */
    private static final class_2680 WALL = class_2246.field_9978.method_9564();
    private static final class_2680 WALL_CRACKED = class_2246.field_23868.method_9564();
    private static final class_2680 GILDED = class_2246.field_10044.method_9564();
    private static final class_2680 GOLD = class_2246.field_10205.method_9564();
    private static final class_2680 ROAD = class_2246.field_10346.method_9564();
    private static final class_2680 ROAD_EDGE = class_2246.field_9978.method_9564();
    private static final class_2680 GROUND = class_2246.field_27114.method_9564();
    private static final class_2680 BRICK = class_2246.field_23868.method_9564();
    private static final class_2680 RED_BRICK = class_2246.field_27114.method_9564();
    private static final class_2680 LIGHT = class_2246.field_10174.method_9564();
    private static final class_2680 LANTERN = class_2246.field_16541.method_9564();
    private static final class_2680 HANGING = class_2246.field_16541.method_9564()
            .method_11657(class_3749.field_16545, true);

    private DragonrestCity() {}

    /**
     * Order matters because each step overwrites what earlier steps put at the same spot. Roads
     * repaint the ground, the plaza repaints the avenue crossing, and gardens, laid last, replace
     * whatever lies beneath them.
     */
    static void build(CityCanvas c) {
        terrain(c);
        roads(c);
        walls(c);

        plaza(c);
        palace(c);

        market(c);
        crafts(c);
        inn(c);
        homes(c);
        gardens(c);
    }

    // --- ground ---------------------------------------------------------

    private static void terrain(CityCanvas c) {
        int bottom = -39;
        // Bounds are clamped to the canvas, so only the part of the city inside it is carved.
        for (int x = Math.max(-EDGE, c.minX); x <= Math.min(EDGE, c.maxX); x++) {
            for (int z = Math.max(-EDGE, c.minZ); z <= Math.min(EDGE, c.maxZ); z++) {
                // Distance is the larger of |x| and |z|, so the three outer rings (m = 132, 133,
                // 134) form the rock shell, solid from the floor up to TOP.
                int m = Math.max(Math.abs(x), Math.abs(z));
                boolean shell = m >= EDGE - 2;

                // Solid rock beneath the walking surface.
                for (int y = bottom; y < 0; y++) {
                    // Rock fills y -39..-1, one kind below -5 and another from -5 to -1 under the
                    // floor.
                    c.set(x, y, z, y < -5
                            ? class_2246.field_10515.method_9564()
                            : class_2246.field_23869.method_9564());
                }

                // Walking surface: ground paving, roads are painted over it later.
                c.set(x, 0, z, shell ? class_2246.field_23869.method_9564() : GROUND);

                // Everything between the floor and the roof is open air.
                for (int y = 1; y < TOP; y++) {
                    c.set(x, y, z, shell
                            ? class_2246.field_23869.method_9564()
                            : CityCanvas.AIR);
                }
                // The cavern roof.
                for (int y = TOP; y < TOP + 4; y++) {
                    // Four roof layers, y 48..51, laid over the shell as well.
                    c.set(x, y, z, class_2246.field_22091.method_9564());
                }

                // Scattered columns hanging down from the roof.
                if (!shell && c.roll(x, z, 1, 22) == 0) {
                    int len = 2 + c.roll(x, z, 2, 6);
                    for (int y = TOP - len; y < TOP; y++) {
                        c.set(x, y, z, class_2246.field_10171.method_9564());
                    }
                }
            }
        }
        // level the four approach roads outside the wall so the gates meet the ground
        for (class_2350 d : new class_2350[] {
                class_2350.field_11043, class_2350.field_11035,
                class_2350.field_11034, class_2350.field_11039 }) {
            // Runs from just past the wall (125) out to EDGE. Because this comes after the shell
            // was filled, it cuts a 7-wide, 8-high passage through the rock on each side.
            for (int t = R + 1; t <= EDGE; t++) {
                for (int o = -3; o <= 3; o++) {
                    // For east and west, t steps outward in x and o spans z; for north and south
                    // the roles swap. The direction's x or z offset multiplies t.
                    int x = d.method_10166() == class_2350.class_2351.field_11048
                            ? d.method_10148() * t : o;
                    int z = d.method_10166() == class_2350.class_2351.field_11051
                            ? d.method_10165() * t : o;
                    c.set(x, 0, z, ROAD);
                    for (int y = 1; y <= 8; y++) {
                        c.set(x, y, z, CityCanvas.AIR);
                    }
                }
            }
        }
    }

    // --- roads ----------------------------------------------------------

    private static void roads(CityCanvas c) {
        // Grand avenues: two cross roads and a ring road.
        c.fill(-4, 0, -R, 4, 0, R, ROAD);
        c.fill(-R, 0, -4, R, 0, 4, ROAD);
        for (int s : new int[] { -5, 5 }) {
            c.fill(s, 0, -R, s, 0, R, ROAD_EDGE);
            c.fill(-R, 0, s, R, 0, s, ROAD_EDGE);
        }
        for (int i = -100; i <= 100; i++) {
            for (int w = -2; w <= 2; w++) {
                // The ring road goes down after the avenue edge lines, so where it crosses them
                // its paving replaces the edge stripe.
                c.set(i, 0, -100 + w, ROAD);
                c.set(i, 0, 100 + w, ROAD);
                c.set(-100 + w, 0, i, ROAD);
                c.set(100 + w, 0, i, ROAD);
            }
        }
        // Street lamps along the grand avenues.
        for (int i = -116; i <= 116; i += 12) {
            if (Math.abs(i) >= 26) {
                for (int[] p : new int[][] { { 6, i }, { -6, i }, { i, 6 }, { i, -6 } }) {
                    lamp(c, p[0], p[1]);
                }
            }
        }
    }

    private static void lamp(CityCanvas c, int x, int z) {
        c.fill(x, 1, z, x, 3, z, class_2246.field_10437.method_9564());
        c.set(x, 4, z, LIGHT);
    }

    // --- the city wall ---------------------------------------------------

    private static void walls(CityCanvas c) {
        // A wall three blocks thick around the whole city.
        for (int i = -R; i <= R; i++) {
            for (int depth = 0; depth < 3; depth++) {
                int w = R - depth;
                for (int[] p : new int[][] { { i, -w }, { i, w }, { -w, i }, { w, i } }) {
                    if (Math.abs(p[0]) > R || Math.abs(p[1]) > R) {
                        continue;
                    }
                    for (int y = 1; y <= 14; y++) {
                        // Row 7 is always the gilded band; other rows get cracked blocks where the
                        // roll is 0.
                        class_2680 s = y == 7 ? GILDED : c.roll(p[0], p[1], y, 9) == 0 ? WALL_CRACKED : WALL;
                        c.set(p[0], y, p[1], s);
                    }
                    // Merlons go only on the outer ring and only on every other block.
                    if (depth == 0 && Math.floorMod(i, 2) == 0) {
                        c.set(p[0], 15, p[1], class_2246.field_10517.method_9564()); // merlons
                    }
                }
            }
        }
        // Corner towers with tapering roofs.
        for (int sx : new int[] { -1, 1 }) {
            for (int sz : new int[] { -1, 1 }) {
                // Centred at ±121 with half-width 6, the corner towers reach ±127, past the wall
                // but short of the rock shell at 132.
                tower(c, sx * (R - 3), sz * (R - 3), 6, 26, true);
            }
        }
        // Gatehouses over the four main roads (the approach roads run past
        // the wall line so there is no lip to drop from).
        for (class_2350 d : new class_2350[] {
                class_2350.field_11043, class_2350.field_11035,
                class_2350.field_11034, class_2350.field_11039 }) {
            gate(c, d);
        }
    }

    private static void gate(CityCanvas c, class_2350 d) {
        boolean alongX = d.method_10166() == class_2350.class_2351.field_11048;
        // +1 for south and east and -1 otherwise, so t lands on the wall on the side the
        // gate faces.
        int sign = d.method_10171() == class_2350.class_2352.field_11056 ? 1 : -1;

        // The opening: clear a 7-wide, 9-high tunnel through the wall.
        for (int t = R - 2; t <= R; t++) {
            for (int o = -3; o <= 3; o++) {
                int x = alongX ? sign * t : o;
                int z = alongX ? o : sign * t;
                for (int y = 1; y <= 9; y++) {
                    c.set(x, y, z, CityCanvas.AIR);
                }
                c.set(x, 10, z, GILDED); // lintel
            }
        }
        // Twin flanking towers at the gate.
        for (int s : new int[] { -1, 1 }) {
            // At ±7 across the road with half-width 3, the towers' near faces stand at ±4, flush
            // beside the 7-wide opening (-3..3).
            int tx = alongX ? sign * (R - 1) : s * 7;
            int tz = alongX ? s * 7 : sign * (R - 1);
            tower(c, tx, tz, 3, 20, false);
        }
    }

    /**
     * Only the footprint's outer ring is walled up to height; the inside just gets a floor at y =
     * height, and whatever was already below it stays. Gold courses fall on every y divisible by 8
     * (8, 16, 24 for height 26).
     */
    private static void tower(CityCanvas c, int tx, int tz, int half, int height, boolean roof) {
        for (int x = tx - half; x <= tx + half; x++) {
            for (int z = tz - half; z <= tz + half; z++) {
                boolean edge = Math.abs(x - tx) == half || Math.abs(z - tz) == half;
                for (int y = 1; y <= height; y++) {
                    if (edge) {
                        c.set(x, y, z, y % 8 == 0 ? GOLD : WALL);
                    } else if (y == height) {
                        c.set(x, y, z, class_2246.field_9978.method_9564());
                    }
                }
                if (edge && Math.floorMod(x + z, 2) == 0) {
                    c.set(x, height + 1, z, class_2246.field_10517.method_9564());
                }
            }
        }
        if (roof) {
            // A tapering spire capped by a gilded finial.
            for (int k = 0; k <= half; k++) {
                int w = half - k;
                c.fill(tx - w, height + 2 + k, tz - w, tx + w, height + 2 + k, tz + w,
                        class_2246.field_10006.method_9564());
            }
            c.set(tx, height + 3 + half, tz, GOLD);
        }
        // Centre of the top floor, one above y = height; with a roof it sits under the spire's
        // widest layer.
        c.set(tx, height + 1, tz, LIGHT);
    }

    // --- the central plaza ------------------------------------------------

    private static void plaza(CityCanvas c) {
        // A circular plaza of polished stone with two rings of gold.
        for (int x = -22; x <= 22; x++) {
            for (int z = -22; z <= 22; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d > 22.5) {
                    continue;
                }
                // A block is gold when its distance is within 0.6 of 10 or 20, which gives two
                // rings about one block wide.
                class_2680 floor = Math.abs(d - 20) < 0.6 || Math.abs(d - 10) < 0.6
                        ? GOLD : class_2246.field_10346.method_9564();
                c.set(x, 0, z, floor);
            }
        }
        // The central monument: a gilded plinth, a column with gold bands,
        // and a crown at the top.
        c.fill(-3, 1, -3, 3, 1, 3, GILDED);
        c.fill(-2, 2, -2, 2, 2, 2, class_2246.field_10153.method_9564());
        c.fill(-1, 3, -1, 1, 14, 1, class_2246.field_9978.method_9564());
        for (int y = 5; y <= 13; y += 4) {
            c.fill(-1, y, -1, 1, y, 1, GOLD); // ring bands
        }
        c.fill(-2, 15, -2, 2, 15, 2, GILDED);
        c.set(0, 16, 0, class_2246.field_17350.method_9564()); // the crown
        // Four soul arrays, one per quadrant.
        class_2680 array = ModBlocks.SOUL_GATHERING_ARRAY.method_9564()
                .method_11657(FormationBlocks.TIER, 3);
        for (int[] p : new int[][] { { 6, 6 }, { -6, 6 }, { 6, -6 }, { -6, -6 } }) {
            c.set(p[0], 1, p[1], array);
        }
        // Four lantern pillars at the mid ring.
        for (int[] p : new int[][] { { 14, 14 }, { -14, 14 }, { 14, -14 }, { -14, -14 } }) {
            c.fill(p[0], 1, p[1], p[0], 5, p[1], class_2246.field_10437.method_9564());
            c.set(p[0], 6, p[1], LIGHT);
        }
        sign(c, 0, 4, 4, class_2350.field_11035, "Dragonrest City", "~ 龙憩城 ~");
    }

    // --- generic building ------------------------------------------------

    /**
     * A walled hall: floor, four walls with pillars and windows, a 3-wide
     * door on one side, a gable roof, and ceiling lights on a grid.
     */
    private static void building(CityCanvas c, int x1, int z1, int x2, int z2, int h,
                                 class_2680 wall, class_2680 pillar, class_2680 floor,
                                 class_2248 stair, class_2680 ridge, class_2350 door) {
        c.fill(x1, 0, z1, x2, 0, z2, floor);
        c.fill(x1 + 1, 1, z1 + 1, x2 - 1, h + 8, z2 - 1, CityCanvas.AIR);
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                boolean ex = x == x1 || x == x2;
                boolean ez = z == z1 || z == z2;
                if (!ex && !ez) {
                    continue;
                }
                // pillars at the corners and every fourth block, windows between them
                int along = (ez ? x - x1 : z - z1);
                boolean post = (ex && ez) || along % 4 == 0;
                for (int y = 1; y <= h; y++) {
                    // Windows keep at least one wall block above and below, filling rows 2..h-2.
                    boolean window = !post && along % 4 == 2 && y >= 2 && y <= h - 2;
                    c.set(x, y, z, post ? pillar
                            : window ? (Math.floorMod(x + z, 2) == 0
                                    ? class_2246.field_10193 : class_2246.field_9991).method_9564()
                                    : wall);
                }
            }
        }
        // door: clear 3 wide x 3 tall
        int mx = (x1 + x2) / 2;
        int mz = (z1 + z2) / 2;
        for (int o = -1; o <= 1; o++) {
            for (int y = 1; y <= 3; y++) {
                // Any direction other than the three named, that is east, opens the x2
                // side.
                switch (door) {
                    case field_11043 -> c.set(mx + o, y, z1, CityCanvas.AIR);
                    case field_11035 -> c.set(mx + o, y, z2, CityCanvas.AIR);
                    case field_11039 -> c.set(x1, y, mz + o, CityCanvas.AIR);
                    default -> c.set(x2, y, mz + o, CityCanvas.AIR);
                }
            }
        }
        // gable roof: stair courses stepping inward until they meet at the ridge
        int k = 0;
        // The roof is a gable whose courses step inward in z from a one-block overhang (z1 - 1, z2
        // + 1), rising one block each. For a home (depth 8) the rows meet at k = 5, where zn == zs
        // gets a ridge block at y = h + 6.
        while (z1 - 1 + k <= z2 + 1 - k) {
            int zn = z1 - 1 + k;
            int zs = z2 + 1 - k;
            int yy = h + 1 + k;
            for (int x = x1 - 1; x <= x2 + 1; x++) {
                if (zn == zs) {
                    c.set(x, yy, zn, ridge);
                } else {
                    c.set(x, yy, zn, stair.method_9564().method_11657(
                            class_2510.field_11571, class_2350.field_11035));
                    c.set(x, yy, zs, stair.method_9564().method_11657(
                            class_2510.field_11571, class_2350.field_11043));
                }
            }
            if (k == 0) {
                // close the long walls under the lowest course
                for (int x = x1; x <= x2; x++) {
                    c.set(x, yy, z1, wall);
                    c.set(x, yy, z2, wall);
                }
            }
            // Stops once the two rows meet or touch. When z2 - z1 is odd they end side by side, so
            // no ridge block is placed and the two stair rows close the top.
            if (zn >= zs - 1) {
                break;
            }
            // fill the gable ends under this course
            for (int z = zn + 1; z < zs; z++) {
                c.set(x1, yy, z, wall);
                c.set(x2, yy, z, wall);
            }
            k++;
        }
        // ceiling lights on a grid
        for (int x = x1 + 3; x <= x2 - 3; x += 5) {
            for (int z = z1 + 3; z <= z2 - 3; z += 5) {
                c.set(x, h, z, LIGHT);
            }
        }
    }

    // --- the palace (north-west) -----------------------------------------

    private static void palace(CityCanvas c) {
        int x1 = -100, x2 = -36, z1 = -112, z2 = -62;
        c.fill(x1, 0, -60, x2, 0, -30, class_2246.field_10346.method_9564());
        // a low gilded wall closing off the forecourt, open in the middle
        for (int x = x1; x <= x2; x++) {
            // Leaves x -71..-65 open, a 7-wide gap centred on x = -68, in line with the palace
            // door and the aisle.
            if (Math.abs(x + 68) > 3) {
                c.fill(x, 1, -30, x, 3, -30, WALL);
                c.set(x, 4, -30, GILDED);
            }
        }
        // Depth 50 means the courses meet at k = 26, so the ridge sits at y = 16 + 1 + 26 = 43,
        // five below the cavern roof at TOP.
        building(c, x1, z1, x2, z2, 16, RED_BRICK, class_2246.field_10437.method_9564(),
                class_2246.field_10148.method_9564(), class_2246.field_10190, class_2246.field_10297.method_9564(),
                class_2350.field_11035);
        // the throne dais inside
        c.fill(-74, 1, -110, -62, 1, -104, GILDED);
        c.fill(-70, 2, -110, -66, 2, -107, GOLD);
        c.set(-68, 3, -109, class_2246.field_10451.method_9564()
                .method_11657(class_2510.field_11571, class_2350.field_11035)); // lord's seat
        // The aisle runs on x = -68, the door's mx, from just inside the south wall to the dais.
        for (int z = -100; z <= -64; z++) {
            c.set(-68, 1, z, class_2246.field_10043.method_9564()); // aisle to the seat
        }
        for (int x : new int[] { -90, -46 }) {
            for (int z = -100; z <= -70; z += 10) {
                c.fill(x, 1, z, x, 15, z, class_2246.field_10437.method_9564()); // hall pillars
            }
        }
        sign(c, (x1 + x2) / 2, 5, -29, class_2350.field_11035, "City Lord's Palace", "");
    }

    // --- the market (north-east) ------------------------------------------

    private static void market(CityCanvas c) {
        // Eight columns (x 16..100) by ten rows (z -110..-20). Each stall is 7 by 5, leaving
        // 5-block gaps between stalls.
        for (int x = 16; x <= 108; x += 12) {
            for (int z = -110; z <= -20; z += 10) {
                // stall: paving, corner posts, awning, counter and goods
                boolean red = c.roll(x, z, 3, 2) == 0;
                class_2680 awning = (red ? class_2246.field_10446 : class_2246.field_10294).method_9564();
                c.fill(x, 0, z, x + 6, 0, z + 4, class_2246.field_10346.method_9564());
                for (int[] p : new int[][] { { x, z }, { x + 6, z }, { x, z + 4 }, { x + 6, z + 4 } }) {
                    c.fill(p[0], 1, p[1], p[0], 3, p[1], class_2246.field_10299.method_9564());
                }
                c.fill(x, 4, z, x + 6, 4, z + 4, awning);
                c.fill(x + 1, 1, z + 1, x + 5, 1, z + 1, class_2246.field_10257.method_9564()); // counter
                // the goods behind the counter, varied per stall
                c.set(x + 3, 1, z + 3,
                        c.roll(x, z, 4, 2) == 0 ? class_2246.field_16328.method_9564()
                                : class_2246.field_10034.method_9564());
                c.set(x + 3, 3, z + 2, HANGING); // hanging lantern
            }
            // one lamp per column of stalls
            lamp(c, x + 9, -64);
        }
        sign(c, 12, 3, -12, class_2350.field_11035, "Dragonrest Market", "");
    }

    // --- craft halls (south-west) -------------------------------------------

    private static void crafts(CityCanvas c) {
        class_2248 stair = class_2246.field_10130;

        // Alchemy hall: pill cauldrons in two rows
        building(c, -104, 16, -72, 40, 9, BRICK, class_2246.field_10437.method_9564(),
                class_2246.field_10360.method_9564(), stair, class_2246.field_10297.method_9564(),
                class_2350.field_11034);
        class_2680 cauldron = Pills.PILL_CAULDRON.method_9564();
        for (int x = -100; x <= -78; x += 6) {
            // The fire replaces the floor block under each cauldron. x -100..-82 in steps of 6
            // gives four per row.
            c.set(x, 0, 22, class_2246.field_10092.method_9564()); // fire under the cauldron
            c.set(x, 1, 22, cauldron);
            c.set(x, 0, 34, class_2246.field_10092.method_9564());
            c.set(x, 1, 34, cauldron);
        }
        // Each hall sign goes one block outside its door side, at the door's centre and y 4, just
        // above the 3-high opening.
        sign(c, -71, 4, 28, class_2350.field_11034, "Alchemy Hall", "");

        // Array hall: one of each array in a row
        building(c, -64, 16, -32, 40, 9, BRICK, class_2246.field_10437.method_9564(),
                class_2246.field_9978.method_9564(), stair, class_2246.field_10297.method_9564(),
                class_2350.field_11034);
        class_2248[] arrays = { ModBlocks.WARDING_ARRAY, ModBlocks.SOUL_GATHERING_ARRAY,
                ModBlocks.TRAP_ARRAY, ModBlocks.VERDANT_GROWTH_ARRAY };
        for (int i = 0; i < arrays.length; i++) {
            c.set(-58 + i * 6, 1, 28, arrays[i].method_9564());
        }
        sign(c, -31, 4, 28, class_2350.field_11034, "Array Hall", "");

        // The forge: a heated trough and rows of work blocks
        building(c, -104, 52, -72, 76, 9, WALL, class_2246.field_10437.method_9564(),
                class_2246.field_9978.method_9564(), stair, class_2246.field_10297.method_9564(),
                class_2350.field_11034);
        c.fill(-100, 0, 58, -78, 0, 58, class_2246.field_10164.method_9564());
        c.fill(-100, 1, 58, -78, 1, 58, class_2246.field_10576.method_9564());
        for (int x = -100; x <= -78; x += 4) {
            c.set(x, 1, 64, class_2246.field_10535.method_9564());
            c.set(x, 1, 70, class_2246.field_16329.method_9564());
        }
        sign(c, -71, 4, 64, class_2350.field_11034, "The Forge", "");

        // The library: rows of shelves with a walkway through the middle
        building(c, -64, 52, -32, 76, 9, RED_BRICK, class_2246.field_10437.method_9564(),
                class_2246.field_10148.method_9564(), stair, class_2246.field_10297.method_9564(),
                class_2350.field_11034);
        for (int x = -60; x <= -36; x += 3) {
            c.fill(x, 1, 56, x, 4, 72, class_2246.field_10504.method_9564()); // bookshelves
        }
        // Cuts z 63..65 out of every shelf row up to y 3, leaving the top shelf as a lintel, in
        // line with the east door at z = 64.
        for (int x = -60; x <= -36; x += 3) {
            c.fill(x, 1, 63, x, 3, 65, CityCanvas.AIR); // walkway
        }
        sign(c, -31, 4, 64, class_2350.field_11034, "Library", "");
    }

    // --- the inn (south-middle) ------------------------------------------------

    private static void inn(CityCanvas c) {
        int x1 = -44, x2 = -12, z1 = 92, z2 = 116;
        building(c, x1, z1, x2, z2, 10, RED_BRICK, class_2246.field_10437.method_9564(),
                class_2246.field_10148.method_9564(), class_2246.field_10190, class_2246.field_10297.method_9564(),
                class_2350.field_11034);
        // respawn anchors, each with a table beside it
        class_2680 anchor = class_2246.field_23152.method_9564()
                .method_11657(class_4969.field_23153, 4); // fully charged
        // x -40..-16 in steps of 6 gives five anchors per row, each with a table at x + 1.
        for (int x = x1 + 4; x <= x2 - 4; x += 6) {
            c.set(x, 1, z1 + 4, anchor); // bind your soul here
            c.set(x, 1, z2 - 4, anchor);
            c.set(x + 1, 1, z1 + 4, class_2246.field_10257.method_9564());
            c.set(x + 1, 1, z2 - 4, class_2246.field_10257.method_9564());
        }
        // a central table
        c.fill(-30, 1, z1 + 10, -26, 1, z1 + 14, class_2246.field_10257.method_9564());

        sign(c, x2 + 1, 4, 104, class_2350.field_11034, "The Ember Inn", "Bind your soul here");
    }

    // --- homes (south-east, plus a row in the west) -------------------------------

    private static void homes(CityCanvas c) {
        // a grid of homes; a few plots stay empty
        for (int x = 16; x <= 104; x += 16) {
            for (int z = 16; z <= 104; z += 16) {
                if (c.roll(x, z, 5, 7) == 0) {
                    continue; // empty lot
                }
                home(c, x, z);
            }
        }
        // and a row of homes inside the walls, west
        for (int z = -112; z <= -40; z += 16) {
            // Homes at x -118..-108 leave three blocks (-121..-119) before the wall's inner face
            // at -122.
            home(c, -118, z);
        }
    }

    private static void home(CityCanvas c, int x, int z) {
        int w = 10, d = 8, h = 5;
        // The footprint is x..x+10 by z..z+8. The lamp stands 3 past the far corner, in the gap
        // before the next plot 16 away, out of reach of a neighbour's one-block roof overhang.
        lamp(c, x + w + 3, z + d + 3);
        int style = c.roll(x, z, 6, 3);
        // Any style other than 0 or 1 gives WALL; pillar, floor and stair change only on style 2.
        class_2680 wall = style == 0 ? BRICK : style == 1 ? RED_BRICK : WALL;
        class_2680 pillar = (style == 2 ? class_2246.field_10366 : class_2246.field_10511).method_9564();
        class_2350 door = class_2350.field_11035;
        building(c, x, z, x + w, z + d, h, wall, pillar,
                style == 2 ? class_2246.field_10360.method_9564() : class_2246.field_10148.method_9564(),
                style == 2 ? class_2246.field_10130 : class_2246.field_10190,
                class_2246.field_10297.method_9564(), door);
    }

    // --- the gardens -------------------------------------------------------------

    private static void gardens(CityCanvas c) {
        // Four garden plots, each patchy between two kinds of ground.
        for (int[] g : new int[][] {
                { -110, -20, -40, -6 },
                { 16, -14, 108, -8 },
                { -110, 84, -54, 88 },
                { -30, -60, -10, -30 },
        }) {
            // Each row is {xmin, zmin, xmax, zmax}, all inclusive.
            for (int x = g[0]; x <= g[2]; x++) {
                for (int z = g[1]; z <= g[3]; z++) {
                    // Integer division groups the ground into 8 by 8 patches. It truncates toward
                    // zero, so -7..7 all map to 0 and patches touching an axis are 15 wide.
                    boolean warped = c.roll(x / 8, z / 8, 7, 2) == 0;
                    c.set(x, 0, z, warped
                            ? class_2246.field_28681.method_9564()
                            : class_2246.field_10219.method_9564());
                    int r = c.roll(x, z, 8, 14);
                    if (r == 0) {
                        c.set(x, 1, z, warped
                                ? class_2246.field_28679.method_9564()
                                : class_2246.field_28678.method_9564());
                    } else if (r == 1) {
                        c.set(x, 1, z, warped
                                ? class_2246.field_42750.method_9564()
                                : class_2246.field_9995.method_9564());
                    }
                }
            }
        }
    }

    // --- helpers -----------------------------------------------------------------

    private static void sign(CityCanvas c, int x, int y, int z, class_2350 facing, String l1, String l2) {
        c.set(x, y, z, class_2246.field_10391.method_9564()
                .method_11657(class_2551.field_11726, facing));
        // If no sign block entity exists at the spot, the block is placed without text.
        if (c.blockEntity(x, y, z) instanceof class_2625 sign) {
            class_2487 nbt = new class_2487();
            class_2487 front = new class_2487();
            class_2499 lines = new class_2499();
            // Sign text has four lines; the blank first and last put l1 and l2 on the middle two.
            for (String line : new String[] { "", l1, l2, "" }) {
                // Each line is stored as a JSON text component inside a string tag.
                lines.add(class_2519.method_23256(class_2561.class_2562.method_10867(
                        class_2561.method_43470(line))));
            }
            front.method_10566("messages", lines);
            front.method_10582("color", "blue");
            front.method_10556("has_glowing_text", true);
            nbt.method_10566("front_text", front);
            sign.method_11014(nbt);
        }
    }
}
