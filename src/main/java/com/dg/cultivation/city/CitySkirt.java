/*
 * Chooses a site for the main city and, once the city stands, turns the ring of land around its
 * walls into smoothed, filled-in plains. pickSite asks plainsSite for a naturally level plains
 * site and falls back to flattestSite, which scores rings of candidates outward from spawn. start
 * stores a single job in the static active field, and tick or a synchronous loop then calls step
 * repeatedly. The first step loads the chunks and surveys the natural ground, and later steps walk
 * the bounding rectangle a few hundred columns at a time. After the last column, step clears the
 * tower tops, removes edge trees, plants groves, repaints the biomes, records the results on
 * CityState and clears active.
 */
package com.dg.cultivation.city;

import com.dg.cultivation.Cultivation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2975;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6544;
import net.minecraft.class_6808;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

/**
 * 荣耀主城外围的平原：城墙外 40 格内削平填实、铺成草地，基脚之下用土和石垫实，外缘平滑回落到
 * 原地面的高度；铺完后清理边缘的树、种树，并把环形带重绘为“平原”生物群系。
 *
 * <p>分帧做：每 tick 处理 {@link #COLUMNS_PER_TICK} 根立柱。
 */
public final class CitySkirt {

    /**
     * Width of the ring measured by distance(): columns 1 to 40 blocks from the core are laid.
     * clearEdgeTrees (38 to 46 and 38 to 52) and plantTrees (14 to 40) derive their bands from it.
     */
    public static final int WIDTH = 40;
    /** 每 tick 处理的立柱数。 */
    private static final int COLUMNS_PER_TICK = 400;
    /** 悬空立柱最深填到多深。 */
    private static final int FILL_DEPTH = 40;
    private static final int FLAGS = 18;

    /** 岛体（相对城心的几个矩形：x1, z1, x2, z2）。 */
    private static final int[][] CORE = {
            {-58, -58, 58, 58},
            {4, 58, 25, 79},
            {-60, -116, 60, -55},
    };
    /**
     * The core's extent plus WIDTH on every side: x from -60 - 40 = -100 to 60 + 40 = 100, and z
     * from -116 - 40 = -156 to 79 + 40 = 119. Every column the ring can touch therefore lies
     * inside this rectangle.
     */
    private static final int MIN_X = -100, MAX_X = 100, MIN_Z = -156, MAX_Z = 119;

    /**
     * At most one job exists; start replaces any running one, and step sets it back to null only
     * after the finishing work, so isWorking stays true until then.
     */
    private static CitySkirt active;

    private final class_3218 world;
    /**
     * Copied from CityState when the job is created, so the whole job works against one centre and
     * base height.
     */
    private final int cx, base, cz;
    private int cursor; // 立柱游标（逐根推进）
    private int[] ground; // 每根立柱的“天然”地面 Y（起铺时测一次）

    private static final int MAP = 1536;
    /**
     * Grid spacing for plainsMiddle; with 49 cells the grid reaches 24 × 64 = 1536 blocks on
     * either side of spawn.
     */
    private static final int CELL = 64;

    private CitySkirt(class_3218 world, CityState state) {
        this.world = world;
        this.cx = state.centerX;
        this.base = state.baseY;
        this.cz = state.centerZ;
    }

    // ---- 选址 ----

    /**
     * 荣耀主城的选址：先找 {@link #plainsSite}——平原里天然平坦的地；找不到再用
     * {@link #flattestSite} 兜底。
     */
    public static class_2338 pickSite(class_3218 world, class_2338 spawn) {
        // flattestSite starts from spawn and can only replace it, so pickSite always returns a
        // position; every candidate keeps spawn's Y.
        class_2338 site = plainsSite(world, spawn);
        return site != null ? site : flattestSite(world, spawn);
    }

    /** 平原或向日葵平原。 */
    private static boolean plainsBiome(class_6880<class_1959> b) {
        return b.method_40225(class_1972.field_9451) || b.method_40225(class_1972.field_9455);
    }

    /**
     * 找平原腹地：按 {@link #CELL} 格的栅格标出平原格，求每格到非平原（或栅格边缘）的距离，
     * 从最深、离出生点最近的格起逐一用 {@link #check} 检查；都不合格返回 null。
     */
    private static class_2338 plainsMiddle(class_3218 world, class_2338 spawn) {
        // Heights and biomes are asked of the generator at arbitrary coordinates, with the
        // generator's noise config and its sampler passed to each query.
        class_2794 gen = world.method_14178().method_12129();
        class_7138 noise = world.method_14178().method_41248();
        class_6544.class_6552 sampler = noise.method_42371();
        int sea = world.method_8615();
        long t = System.currentTimeMillis();
        // n / 2 = 24 is the centre index, so cells span offsets -24..24. shiftZ is added only to
        // the Z of the checked site, not to the survey grid.
        int n = 49, shiftZ = 18;

        // 1) 标出地表在海面以上的平原格。
        boolean[][] plains = new boolean[n][n];
        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {
            int x = spawn.method_10263() + (i - n / 2) * CELL, z = spawn.method_10260() + (j - n / 2) * CELL;
            int h = gen.method_16397(x, z, class_2902.class_2903.field_13194, world, noise);
            // Biome queries take quarter-resolution coordinates, e.g. block x = 130 becomes 130 >>
            // 2 = 32.
            plains[i][j] = h >= sea && plainsBiome(gen.method_12098().method_38109(x >> 2, h >> 2, z >> 2, sampler));
        }

        // 2) 广度优先求每格到非平原的距离（栅格边缘算作非平原）。
        int[][] depth = new int[n][n];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        // Edge cells and non-plains cells seed the queue at depth 0, and interior plains start at
        // MAX_VALUE. The search from all seeds at once, over eight neighbours, gives each cell its
        // Chebyshev distance in cells to the nearest non-plains cell or grid edge.
        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {
            boolean edge = i == 0 || j == 0 || i == n - 1 || j == n - 1;
            if (plains[i][j] && !edge) {
                depth[i][j] = Integer.MAX_VALUE;
            } else {
                depth[i][j] = 0;
                queue.add(new int[]{i, j});
            }
        }
        while (!queue.isEmpty()) {
            int[] c = queue.poll();
            for (int di = -1; di <= 1; di++) for (int dj = -1; dj <= 1; dj++) {
                int a = c[0] + di, b = c[1] + dj;
                // The value added to is always a finite popped depth, so +1 cannot overflow. A
                // cell improves only when a shorter path reaches it.
                if (a >= 0 && b >= 0 && a < n && b < n && depth[a][b] > depth[c[0]][c[1]] + 1) {
                    depth[a][b] = depth[c[0]][c[1]] + 1;
                    queue.add(new int[]{a, b});
                }
            }
        }

        // 3) 由深到浅、由近到远逐一检查。
        List<int[]> cells = new ArrayList<>();
        int deepest = 0;
        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {
            deepest = Math.max(deepest, depth[i][j]);
            // Only interior plains cells (depth ≥ 1) become candidates; `deepest` is kept for
            // logging.
            if (depth[i][j] >= 1) cells.add(new int[]{i, j});
        }
        // Deepest first; ties go to the smaller Manhattan distance from the grid centre, which is
        // the spawn cell.
        cells.sort(Comparator.<int[]>comparingInt(c -> -depth[c[0]][c[1]])
                .thenComparingInt(c -> Math.abs(c[0] - n / 2) + Math.abs(c[1] - n / 2)));
        int checked = 0;
        for (int[] c : cells) {
            // At most 150 candidates are checked, and only the first five rejections are logged in
            // detail.
            if (checked++ >= 150) break;
            class_2338 site = new class_2338(spawn.method_10263() + (c[0] - n / 2) * CELL, spawn.method_10264(),
                    spawn.method_10260() + (c[1] - n / 2) * CELL + shiftZ);
            String why = check(world, gen, noise, sampler, sea, site);
            if (why == null) {
                Cultivation.LOGGER.info("Glory City: the middle of a plains at {} ({} cells deep, deepest {}), {} tried, in {} ms",
                        site, depth[c[0]][c[1]], deepest, checked, System.currentTimeMillis() - t);
                return site;
            }
            if (checked <= 5) {
                Cultivation.LOGGER.info("Glory City: plains at {} ({} deep) passed over: {}",
                        site, depth[c[0]][c[1]], why);
            }
            // The category is read from check's message text: both relief messages contain
            // "above", so they count as hill. Rewording check changes the tally.
            String kind = why.contains("above") ? "hill" : why.contains("water") ? "water" : "notplains";
            // TALLY is static and only ever merged into here, so counts add up across searches.
            TALLY.merge(kind, 1, Integer::sum);
        }
        Cultivation.LOGGER.info("Glory City: failures {}", TALLY);
        Cultivation.LOGGER.info("Glory City: no plains middle passed ({} deep plains cells, deepest {}), in {} ms",
                cells.size(), deepest, System.currentTimeMillis() - t);
        return null;
    }

    /** 各类落选原因的计数。 */
    static final Map<String, Integer> TALLY = new TreeMap<>();

    /**
     * Eleven steps of 96 give the 1056-block reach of the plainsSite grid, which SEARCH reports in
     * the log.
     */
    private static final int SEARCH = 1056, STEP = 96;
    /** 城址四周要察看的范围（相对城心）。 */
    private static final int AREA_X1 = -116, AREA_X2 = 116;
    private static final int AREA_Z1 = -172, AREA_Z2 = 135;
    /** 候选点的采样高差上限。 */
    private static final int LEVEL = 14;

    /** 检查城址：合格返回 null，否则返回落选原因。 */
    private static String check(class_3218 world, class_2794 gen, class_7138 noise, class_6544.class_6552 sampler,
                                int sea, class_2338 site) {
        // A 32-block lattice over the area gives 8 x values (-116..108) and 10 z values
        // (-172..116), so n = 80 samples.
        int n = 0, wet = 0, open = 0;
        List<Integer> heights = new ArrayList<>();
        for (int dx = AREA_X1; dx <= AREA_X2; dx += 32)
            for (int dz = AREA_Z1; dz <= AREA_Z2; dz += 32) {
                int x = site.method_10263() + dx, z = site.method_10260() + dz;
                int h = gen.method_16397(x, z, class_2902.class_2903.field_13194, world, noise);
                heights.add(h);
                n++;
                if (gen.method_16397(x, z, class_2902.class_2903.field_13195, world, noise) < sea - 1) wet++;
                if (plainsBiome(gen.method_12098().method_38109(x >> 2, h >> 2, z >> 2, sampler))) open++;
            }
        heights.sort(Integer::compare);
        // Percentiles by sorted index: with n = 80, the median is index 40, the 90th percentile is
        // index 72 and the highest is index 79.
        int typical = heights.get(n / 2), high = heights.get(n * 9 / 10), top = heights.get(n - 1);
        // E.g. a median of 70 and a 90th percentile of 80 differ by 10 > 8, so the site is
        // rejected as hilly before water or biome are looked at.
        if (high - typical > 8)
            return "a tenth of it stands " + (high - typical) + "+ blocks above the rest (hills would be cut away)";
        if (top - typical > 20) return "a peak rises " + (top - typical) + " blocks above the rest";
        // With 80 samples, more than 8 wet points reject the site, and fewer than 64 plains points
        // (80 × 0.8) reject it too.
        if (wet > n / 10) return wet + "/" + n + " of it is under water";
        if (open < n * 0.8) return "only " + open + "/" + n + " of it is plains at the surface";
        return null;
    }

    /** 落城可接受的地表生物群系。 */
    private static boolean open(class_6880<class_1959> b) {
        return b.method_40225(class_1972.field_9451)
                || b.method_40225(class_1972.field_9455)
                || b.method_40225(class_1972.field_9449);
    }

    /**
     * 在出生点周围按栅格找天然平坦、少水、地表多为平原的城址；离出生点近的优先。
     * 找不到返回 null。
     */
    private static class_2338 plainsSite(class_3218 world, class_2338 spawn) {
        class_2794 gen = world.method_14178().method_12129();
        class_7138 noise = world.method_14178().method_41248();
        class_6544.class_6552 sampler = noise.method_42371();
        int sea = world.method_8615();
        long t = System.currentTimeMillis();

        // 1) 栅格扫：每点取九个采样点，高差不超过 LEVEL、也不低于海面太多的留作候选。
        int[] xs = {-116, 0, 116};
        // Nine points: the area's two edges and middle on each axis. The middle row -18 sits
        // halfway between AREA_Z1 and AREA_Z2 ((-172 + 135) / 2 = -18.5).
        int[] zs = {-172, -18, 135};
        Map<class_2338, Integer> rough = new HashMap<>();
        List<class_2338> level = new ArrayList<>();
        // A 23 × 23 grid of 529 points, spaced STEP apart, reaching 11 × 96 = 1056 blocks from
        // spawn.
        for (int i = -11; i <= 11; i++) for (int j = -11; j <= 11; j++) {
            int x = spawn.method_10263() + i * STEP, z = spawn.method_10260() + j * STEP;
            int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
            for (int dx : xs) {
                for (int dz : zs) {
                    int h = gen.method_16397(x + dx, z + dz, class_2902.class_2903.field_13195, world, noise);
                    min = Math.min(min, h); max = Math.max(max, h);
                    // This break leaves only the dz loop; the same test on the next line leaves
                    // the dx loop. Using min there is equivalent, since min ≤ h.
                    if (max - min > LEVEL || h < sea - 2) break; // 太陡或太低，不再看
                }
                if (max - min > LEVEL || min < sea - 2) break;
            }
            // Survivors have all nine heights within LEVEL and none below sea - 2; their spread is
            // kept in rough for sorting.
            if (max - min <= LEVEL && min >= sea - 2) {
                class_2338 c = new class_2338(x, spawn.method_10264(), z);
                level.add(c); rough.put(c, max - min);
            }
        }
        // Smallest spread first, then nearest to spawn by squared distance.
        level.sort(Comparator.<class_2338>comparingInt(rough::get).thenComparingDouble(p -> p.method_10262(spawn)));

        // 2) 细看最平的前 60 个：整片城址的高差、水面占比和地表生物群系，取分数最低的。
        class_2338 best = null; double bestScore = Double.MAX_VALUE;
        int checked = 0;
        for (class_2338 c : level) {
            // `checked` runs one past 60 on the break, which is why the log uses Math.min.
            if (checked++ >= 60) break;
            int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE, n = 0, wet = 0, lush = 0; boolean steep = false;
            // A 48-block lattice gives 5 × 7 = 35 points. Both loops stop once the spread exceeds
            // 18, and such a site is dropped anyway.
            for (int dx = AREA_X1; dx <= AREA_X2 && !steep; dx += 48)
                for (int dz = AREA_Z1; dz <= AREA_Z2 && !steep; dz += 48) {
                    int x = c.method_10263() + dx, z = c.method_10260() + dz;
                    int h = gen.method_16397(x, z, class_2902.class_2903.field_13194, world, noise);
                    min = Math.min(min, h); max = Math.max(max, h);
                    if (max - min > 18) steep = true;
                    n++;
                    if (gen.method_16397(x, z, class_2902.class_2903.field_13195, world, noise) < sea) wet++;
                    if (open(gen.method_12098().method_38109(x >> 2, h >> 2, z >> 2, sampler))) lush++;
                }
            // With 35 samples n / 8 = 4, so five or more wet points reject the site.
            if (steep || wet > n / 8) continue;
            // Example: spread 6, 2 of 35 wet, 30 of 35 lush, 960 blocks from spawn: 6 + 1.71 +
            // 1.14 + 3.2 ≈ 12.06. Relief dominates, and distance adds about one point per 300
            // blocks.
            double score = max - min + 30.0 * wet / n + 8.0 * (n - lush) / n
                    + Math.sqrt(c.method_10262(spawn)) / 300.0;
            // Strict < keeps the earlier site on ties, and earlier means flatter or nearer by the
            // sort above.
            if (score < bestScore) { bestScore = score; best = c; }
        }
        Cultivation.LOGGER.info("Glory City: {} level sites within {} blocks; best {} (score {}), {} looked at closely, in {} ms",
                level.size(), SEARCH, best, best == null ? "-" : (int) bestScore, Math.min(checked, level.size()),
                System.currentTimeMillis() - t);
        return best;
    }

    /**
     * 从出生点起逐圈向外找分数最低的城址；某圈找完后分数已不超过 12 就停。
     */
    private static class_2338 flattestSite(class_3218 world, class_2338 spawn) {
        class_2794 gen = world.method_14178().method_12129();
        class_7138 noise = world.method_14178().method_41248();
        int sea = world.method_8615();
        // Starting at spawn means a position is returned even if no candidate scores lower.
        class_2338 best = spawn;
        double bestScore = Double.MAX_VALUE;
        long t = System.currentTimeMillis();
        // Rings 0..5 at STEP 96 reach 480 blocks, with 1, 8, 16, 24, 32 and 40 candidates (121 at
        // most). The search stops after the first ring that leaves the best score at 12 or below.
        for (int ring = 0; ring <= 5 && bestScore > 12; ring++) {
            for (int i = -ring; i <= ring; i++) for (int j = -ring; j <= ring; j++) {
                if (Math.max(Math.abs(i), Math.abs(j)) != ring) continue; // 只看这一圈
                int x = spawn.method_10263() + i * STEP, z = spawn.method_10260() + j * STEP;
                // E.g. a ring-3 candidate scoring 10 becomes 25 and loses to a ring-0 candidate
                // scoring 24.
                double score = score(world, gen, noise, sea, x, z) + ring * 5; // 近者优先
                if (score < bestScore) { bestScore = score; best = new class_2338(x, spawn.method_10264(), z); }
            }
        }
        Cultivation.LOGGER.info("Glory City site: {} (score {}, spawn was {}, searched in {} ms)",
                best, (int) bestScore, spawn, System.currentTimeMillis() - t);
        return best;
    }

    /** 越低越好：高差为主，水面占比和过高的平均高度次之，草地类生物群系减分。 */
    private static double score(class_3218 world, class_2794 gen, class_7138 noise, int sea, int x, int z) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE, n = 0, wet = 0, grassy = 0;
        double sum = 0;
        // The same 80-point, 32-block lattice as check.
        for (int dx = AREA_X1; dx <= AREA_X2; dx += 32)
            for (int dz = AREA_Z1; dz <= AREA_Z2; dz += 32) {
                int h = gen.method_16397(x + dx, z + dz, class_2902.class_2903.field_13195, world, noise);
                min = Math.min(min, h); max = Math.max(max, h); sum += h; n++;
                if (h < sea) wet++;
                class_6880<class_1959> b = gen.method_12098()
                        .method_38109((x + dx) >> 2, h >> 2, (z + dz) >> 2, noise.method_42371());
                if (b.method_40225(class_1972.field_9451)
                        || b.method_40225(class_1972.field_9455)
                        || b.method_40225(class_1972.field_34470)
                        || b.method_40225(class_1972.field_9449)
                        || b.method_40225(class_1972.field_9409)
                        || b.method_40225(class_1972.field_9412)) grassy++;
            }
        double mean = sum / n;
        // Example: spread 10, 8 of 80 wet (12), mean sea + 30 (2 × 6 = 12), 60 of 80 grassy (-15):
        // 10 + 12 + 12 - 15 = 19. Scores can go below zero.
        return (max - min) + 120.0 * wet / n + Math.max(0, mean - (sea + 24)) * 2.0 - 20.0 * grassy / n;
    }

    /** 开始铺平原；{@code wait} 为真时当场同步做完。 */
    public static void start(class_3218 world, CityState state, boolean wait) {
        // Replaces any job in progress. With wait set, the loop runs step until step itself clears
        // active after the finishing work.
        active = new CitySkirt(world, state);
        Cultivation.LOGGER.info("Laying the plains around Glory City");
        if (wait) {
            long t = System.currentTimeMillis();
            while (active != null) active.step();
            Cultivation.LOGGER.info("Plains laid in {} ms", System.currentTimeMillis() - t);
        }
    }

    public static boolean isWorking() { return active != null; }

    public static void tick(class_3218 world) {
        // Ticks from any other world leave the job untouched.
        if (active != null && active.world == world) active.step();
    }

    /** 角楼所占的范围（相对城心）。 */
    static boolean cornerTower(int dx, int dz) {
        // A square band in each corner: both offsets at least 50 and neither above 60. E.g. (55,
        // 52) is inside, (55, 40) is not, and (61, 55) is not.
        return Math.abs(dx) >= 50 && Math.abs(dz) >= 50 && Math.max(Math.abs(dx), Math.abs(dz)) <= 60;
    }

    /** 角楼顶上允许留下的方块。 */
    private static boolean towerTop(class_2680 s) {
        return s.method_26215()
                || s.method_27852(class_2246.field_10252)
                || s.method_27852(class_2246.field_28896)
                || s.method_27852(class_2246.field_10205)
                || s.method_27852(class_2246.field_16541)
                || s.method_27852(class_2246.field_28892);
    }

    /** 清掉四座角楼顶上和楼外一圈地面上的土、树与植被。 */
    static void clearTowerTops(class_3218 world, CityState state) {
        // Tower centres sit at ±(r - 1) = ±55 from the city centre, and the ±6 scan covers offsets
        // 49..61 on each axis.
        int r = 50 + 6;
        int cleared = 0;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int sx : new int[]{-1, 1}) for (int sz : new int[]{-1, 1}) {
            int tx = state.centerX + sx * (r - 1), tz = state.centerZ + sz * (r - 1);
            for (int x = tx - 6; x <= tx + 6; x++) for (int z = tz - 6; z <= tz + 6; z++) {
                // 楼身（±5）从楼顶以上清，楼外一圈从地面以上清；城内的地面不碰。
                boolean tower = Math.abs(x - tx) <= 5 && Math.abs(z - tz) <= 5;
                int from = tower ? state.baseY + 23 : state.baseY + 1;
                // Ground-ring columns that fall inside the core (distance 0) are skipped. This
                // leaves the city's own ground alone while the tower body is still cleared from
                // above its top.
                if (from == state.baseY + 1 && distance(x - state.centerX, z - state.centerZ) == 0) continue;
                for (int y = from; y <= state.baseY + 48; y++) {
                    class_2680 s = world.method_8320(pos.method_10103(x, y, z));
                    // For the ground ring, a block is cleared if it is non-empty, holds no fluid,
                    // and is a log, a leaf, replaceable, or more than two blocks above the base.
                    // On a tower body, anything that towerTop does not allow is cleared.
                    boolean hit = from == state.baseY + 1
                            // 地面一圈：无液体的原木、树叶、可替换方块，以及地面两格以上的一切
                            ? !s.method_26215() && s.method_26227().method_15769()
                                    && (s.method_26164(class_3481.field_15475) || s.method_26164(class_3481.field_15503)
                                        || s.method_45474() || y > state.baseY + 2)
                            : !towerTop(s);
                    if (hit) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), FLAGS);
                        cleared++;
                    }
                }
            }
        }
        // The flag is set on the shared CityState before method_80 is called on it.
        state.towerTopsCleared = true;
        state.method_80();
        Cultivation.LOGGER.info("Glory City: cleared {} blocks of land and trees from the corner towers", cleared);
    }

    /** 到岛体的欧氏距离（取整）；岛体内为 0。 */
    static int distance(int dx, int dz) {
        int best = Integer.MAX_VALUE;
        for (int[] r : CORE) {
            // ox and oz are how far the point lies outside the rectangle on each axis, 0 when
            // inside. E.g. (70, 0) is 12 from the first rectangle, 56 from the third and 73 from
            // the second, so the result is 12.
            int ox = Math.max(0, Math.max(r[0] - dx, dx - r[2]));
            int oz = Math.max(0, Math.max(r[1] - dz, dz - r[3]));
            best = Math.min(best, (int) Math.round(Math.sqrt(ox * ox + oz * oz)));
        }
        return best;
    }

    private void step() {
        // Setup runs only on the first call: it loads the chunks of the rectangle plus a 32-block
        // margin, then takes the natural-ground survey that every later column reads.
        if (cursor == 0) {
            // 先把铺设范围（外扩 32 格）内的区块载入。
            for (int chx = (cx + MIN_X - 32) >> 4; chx <= (cx + MAX_X + 32) >> 4; chx++)
                for (int chz = (cz + MIN_Z - 32) >> 4; chz <= (cz + MAX_Z + 32) >> 4; chz++)
                    world.method_8497(chx, chz);
            ground = surveyGround();
        }
        // w = 201 and total = 201 × 276 = 55476 columns, so at 400 per tick the job takes 139
        // ticks.
        final int w = MAX_X - MIN_X + 1, total = w * (MAX_Z - MIN_Z + 1);
        int end = Math.min(cursor + COLUMNS_PER_TICK, total);
        class_2338.class_2339 pos = new class_2338.class_2339();
        class_5819 r = world.method_8409();
        int sea = world.method_8615();
        for (; cursor < end; cursor++) {
            // Row-major order: cursor 201 is dx = -100, dz = -155.
            int dx = MIN_X + cursor % w, dz = MIN_Z + cursor / w;
            int d = distance(dx, dz);
            if (d == 0 || d > WIDTH) continue; // 城内不铺，只铺外围 WIDTH 格
            int x = cx + dx, z = cz + dz;
            int natural = ground[(dx - MIN_X) + (dz - MIN_Z) * w];
            // Example: base 64, natural 80, d = 20 gives f = 0.5, ease = 0.5 and target 72. d = 40
            // gives target 80, and d = 1 gives ease ≈ 0.002 and target 64, so the ground meets the
            // wall flush and the outer edge meets untouched land.
            double f = d / (double) WIDTH;
            double ease = f * f * (3 - 2 * f); // smoothstep：贴着城墙整平，外缘回到原地面
            int target = (int) Math.round(base + (natural - base) * ease);
            // Read before anything is cleared, so the loop below reaches the highest block
            // standing in the column.
            int top = world.method_8624(class_2902.class_2903.field_13202, x, z);
            // 角楼处只清楼身以上的部分。
            boolean tower = cornerTower(dx, dz);
            // Tower columns keep everything up to max(target, base + 28). Blocks that hold fluid
            // are skipped, so water stays.
            for (int y = tower ? Math.max(target, base + 28) + 1 : target + 1; y <= top; y++) { // 清掉地面以上无液体的方块
                pos.method_10103(x, y, z);
                class_2680 s = world.method_8320(pos);
                if (!s.method_26215() && s.method_26227().method_15769())
                    world.method_8652(pos, class_2246.field_10124.method_9564(), FLAGS);
            }
            // Filling stops at the first solid block that is not replaceable, leaf or log and
            // holds no fluid. Empty, replaceable, fluid-holding, leaf and log blocks are
            // overwritten, to at most FILL_DEPTH below the target.
            for (int k = 1; k <= FILL_DEPTH; k++) { // 基脚向下填实：3 格土，往下是石头
                pos.method_10103(x, target - k, z);
                class_2680 s = world.method_8320(pos);
                if (!s.method_26215() && !s.method_45474() && s.method_26227().method_15769()
                        && !s.method_26164(class_3481.field_15503) && !s.method_26164(class_3481.field_15475))
                    break;
                world.method_8652(pos, (k <= 3 ? class_2246.field_10566 : class_2246.field_10340).method_9564(), FLAGS);
            }
            if (tower) continue; // 角楼处不铺草
            // E.g. with sea level 63, a target of 62 still counts as dry (62 ≥ 62), while 61 gets
            // dirt.
            boolean dry = target >= sea - 1; // 海面以下的铺面用泥土，不长草
            world.method_8652(pos.method_10103(x, target, z),
                    (dry ? class_2246.field_10219 : class_2246.field_10566).method_9564(), FLAGS);
            if (dry && world.method_8320(pos.method_10103(x, target + 1, z)).method_26215()) { // 随机摆草或花
                // Thresholds give the five choices 22%, 1.5%, 1.5%, 0.5% and 0.5%; the remaining
                // 74% of columns get nothing.
                float roll = r.method_43057();
                class_2248 deco = roll < 0.22f ? class_2246.field_10479 : roll < 0.235f ? class_2246.field_10182
                        : roll < 0.25f ? class_2246.field_10449 : roll < 0.255f ? class_2246.field_10554
                        : roll < 0.26f ? class_2246.field_9995 : null;
                if (deco != null) world.method_8652(pos, deco.method_9564(), FLAGS);
            }
        }
        // Edge trees are cleared before planting because the bands overlap at 38..40, so new trees
        // there survive. paintPlains records plainsLaid, and active is cleared last.
        if (cursor >= total) {
            CityState state = CityState.get(world);
            clearTowerTops(world, state);
            clearEdgeTrees();
            plantTrees();
            paintPlains();
            active = null;
        }
    }

    /**
     * 把平原外缘（距岛体 38~46 格）的树整棵砍掉：连通的原木不到 600 根才动手，连同周围非人工
     * 放置的树叶和两种蘑菇方块；再把外缘 38~52 格内没有原木支撑的散叶清掉。
     */
    private void clearEdgeTrees() {
        int removedTrees = 0, removedLeaves = 0;
        Set<Long> seen = new HashSet<>();
        class_2338.class_2339 pos = new class_2338.class_2339();
        // The scan box is the core plus 52 on each side (-112..112, -168..131), covering the outer
        // leaf band.
        for (int dx = -112; dx <= 112; dx++) for (int dz = -168; dz <= 131; dz++) {
            int dist = distance(dx, dz);
            if (dist < WIDTH - 2 || dist > WIDTH + 6) continue;
            int x = cx + dx, z = cz + dz;
            int top = world.method_8624(class_2902.class_2903.field_13202, x, z);
            for (int y = top; y >= base - 10; y--) {
                class_2680 s = world.method_8320(pos.method_10103(x, y, z));
                // seen holds packed keys of every log already visited, so each connected tree is
                // handled once even if many columns reach it.
                if (!s.method_26164(class_3481.field_15475) || seen.contains(pos.method_10063())) continue;
                // 每棵树只查它自己的连通体。
                List<class_2338> logs = new ArrayList<>();
                ArrayDeque<class_2338> todo = new ArrayDeque<>();
                todo.add(pos.method_10062()); seen.add(pos.method_10063());
                // The flood spreads through all 26 neighbouring blocks and stops at 600 logs.
                while (!todo.isEmpty() && logs.size() < 600) {
                    class_2338 l = todo.poll(); logs.add(l);
                    for (class_2338 q : class_2338.method_10097(l.method_10069(-1, -1, -1), l.method_10069(1, 1, 1)))
                        if (!seen.contains(q.method_10063()) && world.method_8320(q).method_26164(class_3481.field_15475)) {
                            seen.add(q.method_10063()); todo.add(q.method_10062()); }
                }
                // Groups of 600 or more logs are left standing, but their visited logs stay in
                // seen and are not examined again.
                if (logs.size() >= 600) continue;
                for (class_2338 l : logs)
                    for (class_2338 q : class_2338.method_10097(l.method_10069(-4, -2, -4), l.method_10069(4, 4, 4))) {
                        class_2680 b = world.method_8320(q);
                        if ((b.method_26164(class_3481.field_15503) && !(b.method_28498(class_2397.field_11200)
                                && b.method_11654(class_2397.field_11200)))
                                || b.method_27852(class_2246.field_10597) || b.method_27852(class_2246.field_10302))
                            world.method_8652(q, class_2246.field_10124.method_9564(), FLAGS);
                    }
                for (class_2338 l : logs) world.method_8652(l, class_2246.field_10124.method_9564(), FLAGS);
                removedTrees++;
            }
        }
        // 再扫一圈没有原木支撑的散叶（5 格内无原木）。
        for (int dx = -112; dx <= 112; dx++) for (int dz = -168; dz <= 131; dz++) {
            int dist = distance(dx, dz);
            if (dist < WIDTH - 2 || dist > WIDTH + 12) continue;
            int x = cx + dx, z = cz + dz;
            int top = world.method_8624(class_2902.class_2903.field_13202, x, z);
            for (int y = top; y >= base - 4; y--) {
                class_2680 s = world.method_8320(pos.method_10103(x, y, z));
                if (!s.method_26164(class_3481.field_15503) || (s.method_28498(class_2397.field_11200)
                        && s.method_11654(class_2397.field_11200))) continue;
                boolean held = false;
                for (class_2338 q : class_2338.method_10097(pos.method_10069(-5, -5, -5), pos.method_10069(5, 5, 5)))
                    if (world.method_8320(q).method_26164(class_3481.field_15475)) { held = true; break; }
                if (!held) { world.method_8652(pos, class_2246.field_10124.method_9564(), FLAGS); removedLeaves++; }
            }
        }
        Cultivation.LOGGER.info("Glory City: {} trees across the plains' edge taken down whole, {} loose leaves cleared", removedTrees, removedLeaves);
    }

    private int[] surveyGround() {
        int w = MAX_X - MIN_X + 1, h = MAX_Z - MIN_Z + 1;
        int[] raw = new int[w * h], out = new int[w * h];
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int i = 0; i < raw.length; i++) { // 逐根往下找原生地面：略过原木、树叶和可替换方块
            int x = cx + MIN_X + i % w, z = cz + MIN_Z + i / w;
            // The walk starts one below the height reported by that heightmap. It descends past
            // logs, leaves and replaceable blocks and never goes lower than base - FILL_DEPTH.
            int y = world.method_8624(class_2902.class_2903.field_13200, x, z) - 1;
            while (y > base - FILL_DEPTH) {
                class_2680 s = world.method_8320(pos.method_10103(x, y, z));
                if (!s.method_26164(class_3481.field_15475) && !s.method_26164(class_3481.field_15503)
                        && !s.method_45474()) break;
                y--;
            }
            raw[i] = y;
        }
        int[] window = new int[25];
        // A 5 × 5 median keeps single spikes out of the target: 24 columns at 70 and one at 90
        // give 70. Near the rectangle's edge the window is smaller, e.g. 9 values at a corner with
        // the median at index 4.
        for (int i = 0; i < raw.length; i++) { // 5×5 邻域取中位数，滤掉零星的异常值
            int ix = i % w, iz = i / w, n = 0;
            for (int ox = -2; ox <= 2; ox++) for (int oz = -2; oz <= 2; oz++) {
                int x = ix + ox, z = iz + oz;
                if (x >= 0 && x < w && z >= 0 && z < h) window[n++] = raw[x + z * w];
            }
            // Only the first n entries are sorted and read, so values left over from a larger
            // window do no harm.
            Arrays.sort(window, 0, n);
            out[i] = window[n / 2];
        }
        return out;
    }

    /** 在绿带上种几丛树。 */
    private void plantTrees() {
        class_2378<class_2975<?, ?>> features = world.method_30349().method_30530(class_7924.field_41239);
        // The first key is listed twice, so it is picked half the time.
        List<class_5321<class_2975<?, ?>>> kinds = List.of(
                class_6808.field_35905,
                class_6808.field_35905,
                class_6808.field_35907,
                class_6808.field_35912);
        class_5819 r = world.method_8409();
        class_2794 gen = world.method_14178().method_12129();
        int planted = 0;
        // 30 random grove centres, each kept only if 18..38 from the core. Indices 0, 3, ..., 27
        // (10 of the 30) get a single tree, and the rest get 3 to 6 trees.
        for (int grove = 0; grove < 30; grove++) {
            int gx = MIN_X + r.method_43048(MAX_X - MIN_X + 1), gz = MIN_Z + r.method_43048(MAX_Z - MIN_Z + 1);
            int d = distance(gx, gz);
            if (d < 18 || d > WIDTH - 2) continue;
            int trees = grove % 3 == 0 ? 1 : 3 + r.method_43048(4); // 偶尔孤树
            for (int t = 0; t < trees; t++) {
                // The first tree sits at the grove centre, and the others fall within ±6 blocks of
                // it.
                int dx = gx + (t == 0 ? 0 : r.method_43048(13) - 6);
                int dz = gz + (t == 0 ? 0 : r.method_43048(13) - 6);
                int distance = distance(dx, dz);
                if (distance < 14 || distance > WIDTH) continue; // 只种在绿带上
                int x = cx + dx, z = cz + dz;
                // A tree needs grass beneath the height reported by that heightmap, and any block
                // occupying the spot itself is cleared first.
                class_2338 site = new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
                if (!world.method_8320(site.method_10074()).method_27852(class_2246.field_10219)) continue; // 只种在草方块上
                if (!world.method_8320(site).method_26215()) // 清出落脚处
                    world.method_8652(site, class_2246.field_10124.method_9564(), FLAGS);
                Optional<class_6880.class_6883<class_2975<?, ?>>> feature = features.method_40264(kinds.get(r.method_43048(kinds.size())));
                // A tree counts only when the key resolves and placement reports success.
                if (feature.isPresent() && feature.get().comp_349().method_12862(world, gen, r, site)) planted++;
            }
        }
        Cultivation.LOGGER.info("Planted {} trees around Glory City", planted);
    }

    /** 把环形带地面附近及以上的生物群系改为平原，并把变化发给客户端。 */
    private void paintPlains() {
        class_6880<class_1959> plains =
                world.method_30349().method_30530(class_7924.field_41236).method_40290(class_1972.field_9451);
        // The floor is in quarter-resolution units: base 64 gives (64 - 24) >> 2 = 10, so cells
        // from y = 40 up are repainted.
        int floor = (base - 24) >> 2; // 更深处的群系保留
        List<class_2791> changed = new ArrayList<>();
        // Only the rectangle's chunks are repainted; step loaded them, with a margin, on its first
        // call.
        for (int chx = (cx + MIN_X) >> 4; chx <= (cx + MAX_X) >> 4; chx++)
            for (int chz = (cz + MIN_Z) >> 4; chz <= (cz + MAX_Z) >> 4; chz++) {
                class_2791 chunk = world.method_8497(chx, chz);
                chunk.method_38257((bx, by, bz, sampler) -> {
                    // +2 takes the middle block of the four-block cell, e.g. cell bx = 10 covers x
                    // 40..43 and is tested at 42.
                    int dx = (bx << 2) + 2 - cx, dz = (bz << 2) + 2 - cz;
                    // Every other cell returns the chunk's current biome, so the callback keeps it
                    // unchanged.
                    return by >= floor && distance(dx, dz) <= WIDTH ? plains : chunk.method_16359(bx, by, bz);
                }, world.method_14178().method_41248().method_42371());
                chunk.method_12008(true);
                changed.add(chunk);
            }
        // Passes the repainted chunks on in one call after all of them are updated.
        world.method_14178().field_17254.method_49421(changed);
        CityState state = CityState.get(world);
        state.plainsLaid = true;
        state.method_80();
        Cultivation.LOGGER.info("Glory City's plains laid ({} chunks repainted)", changed.size());
    }

}
