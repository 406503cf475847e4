package com.dg.cultivation.city;

import com.dg.cultivation.Cultivation;
import com.dg.cultivation.world.Vendors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2389;
import net.minecraft.class_2510;
import net.minecraft.class_2544;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_3852;
import net.minecraft.class_39;

/**
 * Raises Glory City into the world. The work is spread out over ticks: the whole area is levelled
 * first, then every block is placed, then fences, walls and panes are joined up, and finally the
 * guards and villagers arrive. All of it runs on the server thread.
 */
public final class CityBuilder {

    /**
     * Fixed number of blocks above ground level that level() turns to air in every column. Also
     * sets the height players are lifted to (CLEAR_HEIGHT + 2 = 50 above ground).
     */
    private static final int CLEAR_HEIGHT = 48;     // air cleared above the ground
    /**
     * Fill stops at the first solid block or at this depth, whichever comes first. A column over a
     * deep hole is filled at most 24 blocks down.
     */
    private static final int FILL_DEPTH = 24;       // max depth of fill under each column

    /**
     * Levelling covers 117 × 117 = 13,689 columns, so at 160 per tick it takes 86 ticks.
     */
    private static final int COLUMNS_PER_TICK = 160;   // levelling speed
    private static final int BLOCKS_PER_TICK = 3000;   // placement speed

    /** Build flags: send to clients, skip neighbour shape updates on the first pass. */
    private static final int FLAGS = 18;

    /**
     * The single build in progress, or null. finish() clears it, which ends the loop in buildNow
     * and makes isBuilding() false.
     */
    private static CityBuilder active;

    private final class_3218 world;
    private final class_2338 center;
    private final CityBlueprint blueprint;
    private final List<Map.Entry<Long, class_2680>> placements;
    private final List<class_2338> connectables = new ArrayList<>();
    private int phase;  // 0 level, 1 place, 2 connect, 3 finish
    /**
     * Index into the current phase's work list. Each phase sets it back to 0 when it hands over.
     */
    private int cursor;

    /**
     * True when no player has joined this world yet. On a fresh world the city is raised in one
     * blocking pass before the first player spawns, so they arrive inside a finished city rather
     * than watching the terrain flicker into place around them.
     */
    private static boolean fresh;
    /** The world's spawn before the city moved it — so the old bonus chest can be found and removed. */
    private static class_2338 firstSpawn;

    private CityBuilder(class_3218 world, class_2338 center) {
        this.world = world;
        this.center = center;
        this.blueprint = new CityBlueprint(center, world.method_8409()).build();
        this.placements = new ArrayList<>(blueprint.blocks.entrySet());
    }

    public static boolean isBuilding() {
        return active != null;
    }

    /** Begins raising the city over several ticks, at the ground level around the given spot. */
    public static void start(class_3218 world, class_2338 around) {
        // Find the ground level around the chosen site: the median of a sample grid.
        int r = 56;
        List<Integer> heights = new ArrayList<>();
        // Samples every 8 blocks from -56 to 56: 15 × 15 = 225 heights, so the median is the 113th
        // (index 112).
        for (int x = -r; x <= r; x += 8) {
            for (int z = -r; z <= r; z += 8) {
                // The shift by 4 turns a block coordinate into the coordinate of the chunk that
                // holds it. That chunk is touched before its height is read.
                world.method_8497((around.method_10263() + x) >> 4, (around.method_10260() + z) >> 4);
                heights.add(world.method_8624(class_2902.class_2903.field_13203,
                        around.method_10263() + x, around.method_10260() + z) - 1);
            }
        }
        heights.sort(Integer::compare);
        int ground = Math.max(heights.get(heights.size() / 2), world.method_8615());
        // Capped so that ground + CLEAR_HEIGHT + 2, the lift height in liftIfInside, stays within
        // this world limit.
        ground = Math.min(ground, world.method_31600() - CLEAR_HEIGHT - 2);

        class_2338 center = new class_2338(around.method_10263(), ground, around.method_10260());
        active = new CityBuilder(world, center);
        Cultivation.LOGGER.info("Raising Glory City at {} ({} blocks)", center, active.placements.size());
        world.method_8503().method_3760().method_43514(class_2561.method_43470("The earth trembles... Glory City is rising.")
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        // Players must be moved before level() starts placing blocks where they stand.
        active.liftPlayers();
    }

    /**
     * Raises the city right now, before any player has joined. It runs in one blocking pass, a
     * one-time cost on a brand-new world instead of a slow visible build-up with a player standing in it.
     */
    public static void buildNow(class_3218 world, class_2338 around) {
        // fresh and firstSpawn must be set before start(). finish() reads them, and in this
        // blocking loop finish() runs before buildNow returns.
        fresh = true;
        firstSpawn = world.method_43126();
        start(world, around);
        long t = System.currentTimeMillis();
        // Steps every phase back to back in one call, with no ticks in between.
        while (active != null) {
            active.step();
        }
        Cultivation.LOGGER.info("Glory City built before players joined, in {} ms",
                System.currentTimeMillis() - t);
    }

    /** Moves players clear of the builder's volume before it begins. */
    private void liftPlayers() {
        for (class_3222 p : world.method_18456()) {
            liftIfInside(p);
        }
    }

    /**
     * Keeps an arriving player clear while the city is still being raised around them: once real
     * blocks stand where the terrain used to be, a player caught inside them would suffocate.
     */
    public static void liftIfBuilding(class_3222 p) {
        if (active != null && active.world == p.method_51469()) {
            active.liftIfInside(p);
        }
    }

    private void liftIfInside(class_3222 p) {
        // Only players standing over the build area are lifted.
        if (Math.abs(p.method_23317() - center.method_10263()) > 62 || Math.abs(p.method_23321() - center.method_10260()) > 62) {
            return;
        }
        // Lands the player over the plaza column (centre z + 18, as in CityState.plaza()), 50
        // blocks above ground and above the cleared air.
        p.method_14251(world, center.method_10263() + 0.5, center.method_10264() + CLEAR_HEIGHT + 2,
                center.method_10260() + 18.5, p.method_36454(), 30.0F);
        // A hard landing on city stone must not hurt.
        p.field_6017 = 0;
        // Both effects last 20 × 60 = 1,200 ticks, one minute at 20 ticks a second. They are
        // hidden from the particle and icon display options set here.
        p.method_6092(new class_1293(class_1294.field_5906, 20 * 60, 0, false, false, true));
        p.method_6092(new class_1293(class_1294.field_5907, 20 * 60, 4, false, false, true));
    }

    /**
     * Moves the world's bonus chest from the old spawn to beside the plaza, where arriving
     * cultivators actually look. The old chest is removed along with its torches, and a fresh one
     * with the bonus loot table is set near the plaza.
     */
    private void moveBonusChest(CityState state) {
        class_2960 bonus = class_39.field_850;

        // 1. Find and remove the old chest at the old spawn.
        if (firstSpawn != null) {
            // Scans a 49-block cube around the old spawn, about 117,000 positions. It stops at the
            // first chest with the bonus loot table.
            for (class_2338 p : class_2338.method_10097(firstSpawn.method_10069(-24, -24, -24), firstSpawn.method_10069(24, 24, 24))) {
                if (world.method_8321(p) instanceof class_2595 chest && bonus.equals(chest.method_54869())) {
                    class_2338 old = p.method_10062();
                    chest.method_54867(null, 0L); // removing it then spills no loot
                    world.method_8650(old, false);
                    // Only the torches beside the chest are cleared. Other blocks beside it stay.
                    for (class_2350 dir : class_2350.class_2353.field_11062) {
                        if (world.method_8320(old.method_10093(dir)).method_27852(class_2246.field_10336)) {
                            world.method_8650(old.method_10093(dir), false);
                        }
                    }
                    Cultivation.LOGGER.info("Removed the old bonus chest at {}", old);
                    break;
                }
            }
        }

        // 2. Put a fresh one beside the plaza, on the first free spot with solid ground under it.
        class_2338 plaza = state.plaza();
        // Spots tried in order around the plaza. The first one that fits wins.
        int[][] offsets = {{3, 3}, {-3, 3}, {3, -3}, {-3, -3}, {4, 0}, {-4, 0}, {0, 4}, {5, 5}, {-5, 5}};
        for (int[] o : offsets) {
            class_2338 p = plaza.method_10069(o[0], 0, o[1]);
            // Tries from 2 above plaza height down to 2 below. The highest fitting level at each
            // spot is used.
            for (int dy = 2; dy >= -2; dy--) {
                class_2338 at = p.method_10086(dy);
                // Needs two free blocks (the chest and the space above it) and a full-faced block
                // underneath.
                if (world.method_8320(at).method_26215() && world.method_8320(at.method_10084()).method_26215()
                        && world.method_8320(at.method_10074()).method_26212(world, at.method_10074())) {
                    world.method_8652(at, class_2246.field_10034.method_9564()
                            .method_11657(class_2281.field_10768, class_2350.field_11035), 3);
                    // The block entity is read back before the loot table is set. If the placement
                    // produced no chest, the chest stands without loot.
                    if (world.method_8321(at) instanceof class_2595 chest) {
                        chest.method_54867(bonus, world.method_8409().method_43055());
                    }
                    Cultivation.LOGGER.info("Bonus chest set beside the plaza at {}", at);
                    return;
                }
            }
        }
        Cultivation.LOGGER.warn("No room for the bonus chest beside the plaza");
    }

    /** Advances an in-progress build on the server thread. */
    public static void tick(class_3218 world) {
        // Only the world the build was started in advances it. Ticks from other worlds are
        // ignored.
        if (active != null && active.world == world) {
            active.step();
        }
    }

    private void step() {
        switch (phase) {
            case 0 -> level();
            case 1 -> place();
            case 2 -> connect();
            default -> finish();
        }
    }

    /** Clears everything up to CLEAR_HEIGHT and lays/extends foundation under every column. */
    private void level() {
        int r = 58;
        int side = 2 * r + 1;
        // Columns run row by row. For example, cursor 118 gives x = centre − 57, z = centre − 57.
        int end = Math.min(cursor + COLUMNS_PER_TICK, side * side);
        class_2338.class_2339 pos = new class_2338.class_2339();

        while (cursor < end) {
            int x = center.method_10263() - r + (cursor % side);
            int z = center.method_10260() - r + (cursor / side);

            // Clear the column above ground.
            for (int y = center.method_10264() + 1; y <= center.method_10264() + CLEAR_HEIGHT; y++) {
                pos.method_10103(x, y, z);
                if (!world.method_8320(pos).method_26215()) {
                    world.method_8652(pos, class_2246.field_10124.method_9564(), FLAGS);
                }
            }
            // A grass grade at ground level, then fill down through air, replaceable blocks, fluids
            // and tagged blocks until solid earth: dirt just below the surface, stone deeper down.
            pos.method_10103(x, center.method_10264(), z);
            // The surface block is set on every column, even where solid ground already stands.
            world.method_8652(pos, class_2246.field_10219.method_9564(), FLAGS);
            for (int d = 1; d <= FILL_DEPTH; d++) {
                pos.method_10103(x, center.method_10264() - d, z);
                class_2680 s = world.method_8320(pos);
                boolean loose = s.method_26215() || s.method_45474() || !s.method_26227().method_15769()
                        || s.method_26164(class_3481.field_15503);
                // Fill stops at the first solid block, so existing ground below is never
                // overwritten.
                if (!loose) {
                    break;
                }
                // The top three filled blocks get dirt and anything deeper gets stone.
                world.method_8652(pos, d <= 3 ? class_2246.field_10566.method_9564() : class_2246.field_10340.method_9564(), FLAGS);
            }
            cursor++;
        }

        if (cursor >= side * side) {
            phase = 1;
            cursor = 0;
        }
    }

    /** Places every recorded block, remembering which blocks need a connection fix-up. */
    private void place() {
        int end = Math.min(cursor + BLOCKS_PER_TICK, placements.size());
        while (cursor < end) {
            Map.Entry<Long, class_2680> entry = placements.get(cursor);
            // Positions are stored packed into longs and unpacked here.
            class_2338 pos = class_2338.method_10092(entry.getKey());
            class_2680 state = entry.getValue();
            world.method_8652(pos, state, FLAGS);

            class_2248 b = state.method_26204();
            // Connectable blocks are collected during placement. Because FLAGS skips neighbour
            // shape updates, their shapes are only correct once every neighbour stands.
            if (b instanceof class_2354 || b instanceof class_2544 || b instanceof class_2389
                    || b instanceof class_2510) {
                connectables.add(pos);
            }
            cursor++;
        }
        if (cursor >= placements.size()) {
            phase = 2;
            cursor = 0;
        }
    }

    /** Recomputes connection properties so fences, walls, panes and the like join up instead of standing alone. */
    private void connect() {
        // With nothing to connect, this phase ends on its first tick.
        int end = Math.min(cursor + BLOCKS_PER_TICK, connectables.size());
        while (cursor < end) {
            class_2338 pos = connectables.get(cursor);
            // Each block's shape is recomputed from its neighbours as they now stand.
            class_2680 updated = class_2248.method_9510(world.method_8320(pos), world, pos);
            world.method_8652(pos, updated, FLAGS);
            cursor++;
        }
        if (cursor >= connectables.size()) {
            phase = 3;
        }
    }

    private void finish() {
        // The farm goes up with the first build, once the centre is recorded.
        CityState farmState = CityState.get(world);
        // Runs only when the farm isn't recorded as built. The centre is written first because
        // CityFarm.build reads it.
        if (!farmState.farmBuilt) {
            farmState.built = true;
            farmState.centerX = center.method_10263();
            farmState.baseY = center.method_10264();
            farmState.centerZ = center.method_10260();
            CityFarm.build(world, farmState);
        }

        // Spawn some cultivators living in their houses.
        List<class_2338> homes = new ArrayList<>(blueprint.doorSpots);
        // Shuffled with a seed drawn from the world's random source, so the homes that get
        // villagers vary from build to build.
        Collections.shuffle(homes, new Random(world.method_8409().method_43055()));
        for (int i = 0; i < Math.min(14, homes.size()); i++) {
            class_1646 v = class_1299.field_6077.method_5883(world);
            // A null entity is skipped, but it still uses up its index i. Its role is not handed
            // to the next villager.
            if (v == null) {
                continue;
            }
            class_2338 p = homes.get(i);
            v.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5,
                    world.method_8409().method_43057() * 360f, 0f);
            v.method_5943(world, world.method_8404(p), class_3730.field_16474, null, null);
            // The first two are pill merchants, the next four the town's craftspeople; the rest fill the town.
            if (i < 2) {
                v.method_7195(v.method_7231().method_16921(class_3852.field_17055).method_16920(3));
                v.method_19625(150);
                v.method_5665(class_2561.method_43470("Pill Merchant").method_27692(class_124.field_1076));
                v.method_5971();
            } else if (i < 6) {
                // The town's craftspeople, so each of these shops exists somewhere in the city.
                class_3852[] trades = new class_3852[]{
                        Vendors.SPIRIT_WEAPONSMITH, Vendors.HERBALIST, Vendors.TALISMAN_SCRIBE, Vendors.ARRAY_MASTER};
                // i is 2 to 5 here, so i − 2 indexes trades 0 to 3, one villager per shop.
                v.method_7195(v.method_7231().method_16921(trades[i - 2]).method_16920(2));
                v.method_19625(20);
                v.method_5971();
            }
            world.method_8649(v);
        }

        // Guards at the blueprint's guard spots.
        for (class_2338 p : blueprint.guardSpots) {
            class_1439 g = class_1299.field_6147.method_5883(world);
            if (g == null) {
                continue;
            }
            g.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, 0f, 0f);
            g.method_6499(true); // never hostile to players
            g.method_5665(class_2561.method_43470("City Guard").method_27692(class_124.field_1065));
            g.method_5971();
            world.method_8649(g);
        }

        // Centre and base are written again here because the farm step above is skipped when the
        // farm already exists.
        CityState state = CityState.get(world);
        state.built = true;
        // A fresh build stands with its towers whole.
        state.towersRepaired = true;
        state.centerX = center.method_10263();
        state.baseY = center.method_10264();
        state.centerZ = center.method_10260();
        state.method_80();

        // The teaching quarter, added once the city stands.
        GloryCity.addInstitute(world, state);
        // On a fresh world the Sacred Quarter is raised too, unless it already stands.
        if (fresh && !state.expanded) {
            // Runs only on a fresh world, and only once, because expanded stays true after the
            // quarter is built.
            SacredQuarter.build(world, state);
        }
        // Then the city's skirt is started.
        CitySkirt.start(world, state, fresh);

        // Players spawn at the plaza from now on.
        world.method_8554(state.plaza(), 0.0F);
        if (fresh && world.method_8503().method_27728().method_28057().method_28030()) {
            // Only for worlds created with a bonus chest.
            moveBonusChest(state);
        }
        // Cleared so that a later build started through start() skips the fresh-world steps.
        fresh = false;

        world.method_8396(null, state.plaza(), class_3417.field_15195, class_3419.field_15250, 1.0f, 0.8f);
        world.method_8503().method_3760().method_43514(class_2561.method_43470("Glory City stands. ")
                .method_27695(class_124.field_1065, class_124.field_1067)
                .method_10852(class_2561.method_43470("No monster can spawn within its walls, and the soul array at its plaza deepens meditation.")
                        .method_27692(class_124.field_1054)), false);
        Cultivation.LOGGER.info("Glory City finished at {}", center);
        // Cleared last, after every finishing step, so isBuilding() stays true until the city is
        // complete.
        active = null;
    }
}
