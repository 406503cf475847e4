package com.dg.cultivation.peril;

import com.dg.cultivation.Cultivation;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.city.CityBuilder;
import com.dg.cultivation.city.CityState;
import com.dg.cultivation.entity.DarkCultivatorEntity;
import com.dg.cultivation.formation.FormationBlocks;
import com.dg.cultivation.formation.Formations;
import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.stone.SpiritStones;
import com.dg.cultivation.world.DarkGuild;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3620;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** Two open-world sieges.
 *
 *  - GLORY CITY ASSAULT: every 12-20 days, at dusk, if a player is near the city, a beast
 *    tide attacks it in three waves of siege-tagged beasts. Every 2 seconds the siege mobs
 *    are steered: a living target is kept, otherwise the nearest player within 24 blocks,
 *    then their assigned ward or the plaza. Each siege beast inside the walls drains the
 *    city's Ward Stone (dgcultivation:city_ward_stone) by one. At zero the city is open to
 *    monsters until someone repairs it by right-clicking the stone with spirit stones
 *    (2 per stone, up to 100) or one Spirit Essence. Clearing all three waves before dawn
 *    rewards the nearby defenders with spirit stones.
 *
 *  - WARD SIEGE: every 6-9 days, at night, a Dark Guild band attacks a Warding Array within
 *    48 blocks of a survival or adventure player of level 3 or more. The mobs carry a tag
 *    naming the target ward, so the same 2-second hook steers them at it, and while they
 *    stand within 5 blocks of it they raise that array's WEAR. Nearby players are warned. */
public final class Sieges {
    private Sieges() {}

    // ===== GLORY CITY'S WARD STONE =====

    static final class WardStone extends class_2248 {
        WardStone(class_4970.class_2251 s) { super(s); }

        @Override
        public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
            // Only one hand is handled, so a single click isn't processed twice.
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            if (!world.field_9236 && world instanceof class_3218 sw) {
                CityState city = CityState.get(sw.method_8503().method_30002());
                class_1799 held = player.method_6047();
                int missing = WARD_MAX - city.wardHealth;
                if (missing > 0 && (held.method_31574(SpiritStones.STONE) || held.method_31574(SpiritStones.ESSENCE))) {
                    boolean essence = held.method_31574(SpiritStones.ESSENCE);
                    // Stones are rounded up so an odd gap still fills: 7 missing takes 4 stones,
                    // and 4 × 2 = 8 is capped at 100. An Essence always costs exactly one and
                    // refills fully, whatever is missing.
                    int used = essence ? 1 : Math.min(held.method_7947(), (missing + PER_STONE - 1) / PER_STONE);
                    if (!player.method_31549().field_7477) held.method_7934(used);
                    // Read before healing so the city-wide restoration notice is sent only on the
                    // shattered-to-intact change.
                    boolean wasBroken = !city.intact();
                    city.wardHealth = essence ? WARD_MAX
                            : Math.min(WARD_MAX, city.wardHealth + used * PER_STONE);
                    city.method_80();
                    sw.method_14199(class_2398.field_11207,
                            pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5,
                            40, 0.4, 0.6, 0.4, 0.05);
                    sw.method_8396(null, pos, class_3417.field_14891,
                            class_3419.field_15245, 1.0f, 1.2f);
                    player.method_7353(class_2561.method_43470("The runes drink in the stones' qi: Glory City's ward "
                            + city.wardHealth + "/" + WARD_MAX + " (" + used
                            + (essence ? " Spirit Essence" : " spirit stones") + ").")
                            .method_27692(class_124.field_1075), false);
                    if (wasBroken) for (class_3222 p : sw.method_18456())
                        p.method_7353(class_2561.method_43470("Glory City's ward is restored! Monsters are kept out once more.")
                            .method_27695(class_124.field_1065, class_124.field_1067), false);
                    return class_1269.field_5812;
                }
                player.method_7353(class_2561.method_43470("Glory City's Ward Stone: " + city.wardHealth + "/" + WARD_MAX
                        + (city.intact() ? ". While it holds, monsters can't enter the city."
                        : ". SHATTERED: the city is unprotected!")
                        + (missing > 0 ? " Repair it with spirit stones (" + PER_STONE
                        + " a stone) or a Spirit Essence (fully)." : "")).method_27692(
                                city.intact() ? class_124.field_1075 : class_124.field_1061), false);
            }
            return class_1269.field_5812;
        }
    }

    // ===== STATE =====

    public static final int WARD_MAX = 100;
    private static final int PER_STONE = 2;
    private static final String WARD_TAG = "dg_ward_";
    private static final long DUSK = 12000L, NIGHT = 13000L, DAWN = 23000L;

    // unbreakable, glowing anchor of the city's ward
    public static final class_2248 WARD_STONE = class_2378.method_10230(class_7923.field_41175,
            new class_2960("dgcultivation", "city_ward_stone"),
            new WardStone(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014)
                    .method_9629(-1.0F, 3.6E06F).method_9631(s -> 12).method_9626(class_2498.field_23265)));
    public static final class_1792 WARD_STONE_ITEM = class_2378.method_10230(class_7923.field_41178,
            new class_2960("dgcultivation", "city_ward_stone"),
            new class_1747(WARD_STONE, new class_1792.class_1793().method_7894(class_1814.field_8904)));

    private static boolean cityActive;
    private static int wave;
    private static long nextWave;

    // ===== INIT =====

    static void init() {
        // The flag outlives a server in the same process: a world opened after one left mid-siege starts without it.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            cityActive = false;
            placeWardStone(server.method_30002());
        });

        // No sneaking past a siege: beds stay shut while the horde is at the walls.
        EntitySleepEvents.ALLOW_SLEEPING.register((player, pos) -> {
            if (cityActive && player.method_37908().method_27983() == class_1937.field_25179) {
                player.method_7353(class_2561.method_43470(
                        "The beast tide is at the walls. There's no sleeping now.")
                        .method_27692(class_124.field_1061), true);
                return class_1657.class_1658.field_7531;
            }
            // null gives no verdict, leaving the decision to other handlers and the normal rules.
            return null;
        });

        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Both sieges, like the sleep block, run only in the overworld.
            if (world.method_27983() != class_1937.field_25179) return;
            if (world.method_8510() % 20 == 0) placeWardStone(world);
            if (world.method_8510() % 20 == 0) citySiege(world);
            if (world.method_8510() % 40 == 0) {
                steer(world);
                drainCity(world);
                drainWards(world);
            }
            // Ward sieges are checked once every 600 ticks, at tick 300 of each cycle.
            if (world.method_8510() % 600 == 300) wardSiege(world);
        });
    }

    // ===== THE WARD STONE =====

    /** Once the city is built, its Ward Stone is placed on the plaza: mirrored across the
        plaza's center (along X) from the Mission Board if one is found nearby, otherwise at
        a fixed offset from the plaza. The first free spot on solid ground around that point
        is used, or the point itself if there is none. */
    static void placeWardStone(class_3218 w) {
        CityState city = CityState.get(w);
        if (!city.built || city.wardStonePlaced || CityBuilder.isBuilding()) return;
        // Returns early until the city is built and the stone placed, so this check costs little
        // after the first success.
        w.method_22350(city.plaza()); // make sure the plaza's chunk is loaded
        class_2338 plaza = city.plaza();
        // look for the Mission Board around the plaza and mirror its position across the center
        class_2338 at = plaza.method_10069(-3, 0, -15);
        for (class_2338 p : class_2338.method_10097(plaza.method_10069(-20, -2, -20), plaza.method_10069(20, 2, 20)))
            if (w.method_8320(p).method_27852(ModBlocks.MISSION_BOARD)) {
                // Mirrors the board's X across the plaza center. A plaza at x 100 and a board at x
                // 94 put the stone at x 106.
                at = p.method_10069(2 * (plaza.method_10263() - p.method_10263()), 0, 0);
                break;
            }
        class_2338 placed = null;
        for (class_2338 p : class_2338.method_25996(at, 2, 1, 2))
            if (w.method_8320(p).method_26215() && w.method_8320(p.method_10074()).method_26212(w, p.method_10074())) {
                // Kept as an immutable copy because the scan's positions may be reused.
                placed = p.method_10062();
                break;
            }
        // Falling back to the target point means the stone is still placed, and the flag set, even
        // with no free solid spot.
        if (placed == null) placed = at;
        w.method_8652(placed, WARD_STONE.method_9564(), 3);
        city.wardStonePlaced = true;
        city.method_80();
        Cultivation.LOGGER.info("Glory City: Ward Stone placed at {}", placed.method_23854());
    }

    // ===== GLORY CITY'S ASSAULT =====

    private static class_238 cityArea(CityState city, int grow) {
        // With grow 80 the box reaches 136 blocks out, enough to count beasts spawned 70-79 blocks
        // away (plus up to 8 sideways) as still part of the siege.
        int r = 56 + grow;
        return new class_238(city.centerX - r, city.baseY - 30, city.centerZ - r,
                city.centerX + r + 1, city.baseY + 80, city.centerZ + r + 1);
    }

    private static List<class_1308> siegeMobs(class_3218 w, class_238 box) {
        return w.method_8390(class_1308.class, box,
                m -> m.method_5805() && Peril.isSiege(m));
    }

    private static void broadcast(class_3218 w, class_2561 t) {
        for (class_3222 p : w.method_18456()) p.method_7353(t, false);
    }

    private static void citySiege(class_3218 w) {
        CityState city = CityState.get(w);
        if (!city.built || w.method_8407() == class_1267.field_5801) return;
        YinMoon.State s = YinMoon.State.get(w);
        long day = w.method_8532() / 24000L, t = w.method_8532() % 24000L;
        if (s.citySiegeDay < 0) {
            s.citySiegeDay = day + 12 + w.field_9229.method_43048(9); // 12-20 days between assaults
            s.method_80();
        }

        if (!cityActive) {
            // Checked every 20 ticks but only in the 12000-13000 dusk hour. If nobody is within
            // 200 blocks then, the day stays due and the next dusk tries again.
            if (day >= s.citySiegeDay && t >= DUSK && t < NIGHT) {
                class_2338 c = new class_2338(city.centerX, city.baseY, city.centerZ);
                boolean crowd = !w.method_18766(p -> p.method_24515().method_10262(c) < 40000.0
                        && !p.method_7325()).isEmpty();
                if (!crowd) return; // no siege unless someone is within 200 blocks of the city
                cityActive = true;
                wave = 0;
                // Waves are timed against time of day, not world time: with DUSK at 12000 they
                // land at 13500, 15000 and 16500.
                nextWave = DUSK + 1500;
                broadcast(w, class_2561.method_43470("Scouts on Glory City's walls see a beast tide gathering. It will "
                        + "strike the city tonight in three waves! Every beast that gets inside drains the "
                        + "Ward Stone on the plaza (" + city.wardHealth + "/" + WARD_MAX + ").")
                        .method_27695(class_124.field_1061, class_124.field_1067));
                w.method_8396(null, c, class_3417.field_17266.comp_349(), class_3419.field_15251, 64f, 1f);
            }
            return;
        }

        // Siege night: three waves 1500 ticks apart. The siege is won once every wave has come
        // and no siege beast is left near the city; at dawn the remaining beasts vanish and
        // the siege ends unwon.
        class_238 area = cityArea(city, 80);
        // Any time from 23000 through to the next 12000 ends the siege. The dusk-window start
        // means the waves themselves always fall before this.
        boolean dawn = t >= DAWN || t < DUSK;
        if (!dawn) {
            if (wave < 3 && t >= nextWave) { spawnWave(w, city); wave++; nextWave += 1500; }
            else if (wave >= 3 && siegeMobs(w, area).isEmpty()) endCitySiege(w, s, day, true);
        } else {
            for (class_1308 m : siegeMobs(w, area)) m.method_31472();
            endCitySiege(w, s, day, false);
        }
    }

    private static void spawnWave(class_3218 w, CityState city) {
        class_2338 c = new class_2338(city.centerX, city.baseY, city.centerZ);
        int near = w.method_18766(p -> p.method_24515().method_10262(c) < 40000.0 && !p.method_7325()).size();
        // Two players near the city on the second wave (wave 1): 5 + 4 + 2 = 11 beasts. 16 is the
        // hard cap.
        int count = Math.min(16, 5 + 2 * near + wave * 2);
        int spawned = 0;
        // Up to 8 tries per beast, so a wave can come in smaller than count when spots fail.
        for (int i = 0; i < count * 8 && spawned < count; i++) {
            // Outside the walls, 70-79 blocks out, from a random side of the city.
            int dir = w.field_9229.method_43048(4);
            int dist = 70 + w.field_9229.method_43048(10), side = w.field_9229.method_43048(17) - 8;
            // Directions 0 and 1 come from the -Z and +Z sides, 2 and 3 from +X and -X. side
            // shifts up to 8 blocks along the wall.
            int dx = dir == 0 ? side : dir == 1 ? side : dir == 2 ? dist : -dist;
            int dz = dir == 0 ? -dist : dir == 1 ? dist : side;
            class_2338 at = Peril.spot(w, Peril.ground(w, c.method_10069(dx, 0, dz)), 0, 10, true);
            if (at == null) continue;
            class_1299<? extends class_1308> type = Peril.LAND_BEASTS.get(w.field_9229.method_43048(Peril.LAND_BEASTS.size()));
            if (Peril.summon(w, type, at, null, Peril.SIEGE) != null) spawned++;
        }
        broadcast(w, class_2561.method_43470("Wave " + (wave + 1) + " of the beast tide hits Glory City! ("
                + spawned + " beasts)").method_27692(class_124.field_1061));
        w.method_8396(null, c, class_3417.field_17266.comp_349(), class_3419.field_15251, 64f, 0.8f);
    }

    private static void endCitySiege(class_3218 w, YinMoon.State s, long day, boolean won) {
        cityActive = false;
        // Won or lost, the next assault is 12-20 days after this one.
        s.citySiegeDay = day + 12 + w.field_9229.method_43048(9);
        s.method_80();
        CityState city = CityState.get(w);
        if (!won) {
            broadcast(w, class_2561.method_43470("Dawn breaks and the beast tide recedes from Glory City.")
                    .method_27692(class_124.field_1080));
            return;
        }
        class_2338 c = new class_2338(city.centerX, city.baseY, city.centerZ);
        for (class_3222 p : w.method_18766(
                other -> other.method_24515().method_10262(c) < 22500.0 && !other.method_7325())) {
            // Only defenders within 150 blocks who are not spectating are rewarded, with 10 + 4
            // per realm (realm 2 gives 18).
            int stones = 10 + 4 * Peril.realm(p);
            SpiritStones.give(p, stones);
            p.method_7353(class_2561.method_43470("The beast tide is broken! The City Lord rewards Glory City's "
                    + "defenders: " + stones + " spirit stones.").method_27695(class_124.field_1065, class_124.field_1067), false);
        }
    }

    // ===== THE STEERING HOOK & THE WARD'S GRIND =====

    private static void steer(class_3218 w) {
        CityState city = CityState.get(w);
        // A mob near several players is steered once per player. That repeats the same decision,
        // so unlike the ward drain it needs no dedup set.
        for (class_3222 viewer : w.method_18456()) {
            for (class_1308 m : w.method_8390(class_1308.class, viewer.method_5829().method_1014(96),
                    mob -> mob.method_5805() && Peril.isSiege(mob))) {
                // keep a living target; otherwise chase a nearby player, or march on the
                // assigned ward or, failing that, the city's plaza
                class_1309 target = m.method_5968();
                // A mob already fighting something alive is left alone, so steering never pulls it
                // off a fight.
                if (target != null && target.method_5805()) continue;
                class_1657 prey = w.method_18460(m, 24);
                // Creative and spectator players are not chased.
                if (prey != null && !prey.method_7337() && !prey.method_7325()) {
                    m.method_5980(prey);
                    continue;
                }
                class_2338 goal = wardOf(m);
                if (goal == null && city.built) goal = city.plaza();
                // Only mobs of this type have navigation to send to a goal. Others just keep their
                // own AI.
                if (goal != null && m instanceof class_1314 pa)
                    pa.method_5942().method_6337(goal.method_10263() + 0.5, goal.method_10264(), goal.method_10260() + 0.5, 1.1);
            }
        }
    }

    private static void drainCity(class_3218 w) {
        CityState city = CityState.get(w);
        if (!city.built || !city.intact()) return;
        int inside = 0;
        for (class_1308 m : siegeMobs(w, cityArea(city, 0)))
            if (city.contains(m.method_23317(), m.method_23318(), m.method_23321())) inside++;
        if (inside == 0) return;
        // One point per beast inside per 40-tick pass. Ten beasts empty a full ward in 20 seconds.
        city.wardHealth = Math.max(0, city.wardHealth - inside);
        city.method_80();
        class_2338 c = new class_2338(city.centerX, city.baseY, city.centerZ);
        for (class_3222 p : w.method_18766(other -> other.method_24515().method_10262(c) < 22500.0))
            p.method_7353(class_2561.method_43470("Glory City's ward: " + city.wardHealth + "/" + WARD_MAX
                    + " (" + inside + " beasts inside the walls)")
                    .method_27692(city.wardHealth > 30 ? class_124.field_1065 : class_124.field_1061), true);
        // Broadcast only once: the next pass returns early because the ward is no longer intact.
        if (!city.intact()) {
            broadcast(w, class_2561.method_43470("Glory City's Ward Stone shatters! Monsters can enter the city until "
                    + "it's repaired with spirit stones.").method_27695(class_124.field_1079, class_124.field_1067));
            w.method_8396(null, city.plaza(), class_3417.field_15081, class_3419.field_15245, 8f, 0.5f);
        }
    }

    /**
     * Reads back the position stored by wardSiege as a packed long. A tag that doesn't parse is
     * skipped, and a mob with none marches on the plaza instead.
     */
    private static class_2338 wardOf(class_1308 m) {
        for (String t : m.method_5752()) if (t.startsWith(WARD_TAG))
            try {
                return class_2338.method_10092(Long.parseLong(t.substring(WARD_TAG.length())));
            } catch (NumberFormatException ignored) {}
        return null;
    }

    // ===== WARD SIEGE =====

    private static void wardSiege(class_3218 w) {
        if (w.method_8407() == class_1267.field_5801) return;
        YinMoon.State s = YinMoon.State.get(w);
        long day = w.method_8532() / 24000L, t = w.method_8532() % 24000L;
        if (s.wardSiegeDay < 0) {
            s.wardSiegeDay = day + 6 + w.field_9229.method_43048(4);
            s.method_80();
        }
        // Once due, the siege can only start between 14000 and 20000. Being checked every 600
        // ticks, that is about ten chances a night.
        if (day < s.wardSiegeDay || t < 14000L || t > 20000L) return;

        for (class_3222 p : w.method_18456()) {
            if (!p.field_13974.method_14257().method_8388()) continue;
            // Players under level 3 never draw a ward siege.
            if (((CultivationHolder) p).dg$getLevel() < 3) continue;
            // a target: one of the Warding Arrays within 48 blocks, picked at random
            List<class_2338> wards = Formations.wardsNear(w, p.method_24515(), 48);
            if (wards.isEmpty()) continue;
            class_2338 ward = wards.get(w.field_9229.method_43048(wards.size()));
            int tier = Formations.tier(w.method_8320(ward));
            int rank = Math.min(4, Peril.realm(p));
            // rank is capped at 4, so a band has 2 to 4 members.
            int size = 2 + rank / 2;
            int came = 0;
            for (int i = 0; i < size; i++) {
                // Spawns in a ring 3 to 8 blocks beyond the array's radius, trying the other spot
                // mode if the first finds nothing.
                class_2338 at = Peril.spot(w, ward, Formations.wardRadius(tier) + 3,
                        Formations.wardRadius(tier) + 8, false);
                if (at == null) at = Peril.spot(w, ward, Formations.wardRadius(tier) + 3,
                        Formations.wardRadius(tier) + 8, true);
                if (at == null) continue;
                DarkCultivatorEntity d = DarkGuild.squatter(w, at, rank, i == 0 && rank >= 2);
                if (d == null) continue;
                d.method_5780(Peril.SIEGE);
                // Stores the ward's packed position so steering and WEAR can find the target
                // again.
                d.method_5780(WARD_TAG + ward.method_10063());
                came++;
            }
            // The next siege is scheduled only after a band actually appeared, so a failed spawn
            // retries on the next pass.
            if (came == 0) continue;
            s.wardSiegeDay = day + 6 + w.field_9229.method_43048(4);
            s.method_80();
            for (class_3222 near : w.method_18766(other -> other.method_24515().method_10262(ward) < 4096.0))
                near.method_7353(class_2561.method_43470("A Dark Guild band is attacking your Warding Array at "
                        + ward.method_10263() + " " + ward.method_10264() + " " + ward.method_10260()
                        + "! Every moment they stand by it wears it down.")
                        .method_27695(class_124.field_1064, class_124.field_1067), false);
            // At most one band per pass, aimed at the first qualifying player found.
            return;
        }
    }

    /** Siege mobs within 5 blocks of the array they were sent at raise its WEAR by one per
        pass (every 40 ticks), up to 5. Players near an array that reaches 5 are told. */
    private static void drainWards(class_3218 w) {
        Set<UUID> seen = new HashSet<>();
        for (class_3222 viewer : w.method_18456()) {
            for (class_1308 m : w.method_8390(class_1308.class, viewer.method_5829().method_1014(96),
                    mob -> mob.method_5805() && Peril.isSiege(mob))) {
                // Without this set a mob seen by two players would add two WEAR per pass.
                if (!seen.add(m.method_5667())) continue;
                class_2338 ward = wardOf(m);
                // 25 is the squared distance, so 5 blocks, measured from the array block's center
                // at its base height.
                if (ward == null || m.method_5649(ward.method_10263() + 0.5, ward.method_10264(), ward.method_10260() + 0.5) > 25)
                    continue;
                // The tagged ward may sit in an unloaded chunk, and reading it there would load
                // it.
                if (!w.method_22340(ward)) continue;
                class_2680 st = w.method_8320(ward);
                // The array may have been broken or replaced since the mob was tagged. WEAR stops
                // at 5.
                if (!st.method_27852(ModBlocks.WARDING_ARRAY) || st.method_11654(FormationBlocks.WEAR) >= 5) continue;
                int wear = st.method_11654(FormationBlocks.WEAR) + 1;
                w.method_8501(ward, st.method_11657(FormationBlocks.WEAR, wear));
                w.method_14199(class_2398.field_11251, ward.method_10263() + 0.5, ward.method_10264() + 0.3,
                        ward.method_10260() + 0.5, 20, 0.4, 0.2, 0.4, 0.02);
                w.method_8396(null, ward, class_3417.field_26979, class_3419.field_15245, 1f, 0.6f);
                // Reaching 5 is announced once, since later passes skip arrays already at 5.
                if (wear >= 5) for (class_3222 p : w.method_18766(
                        near -> near.method_24515().method_10262(ward) < 4096.0))
                    p.method_7353(class_2561.method_43470("The Warding Array's runes go dark! It wards nothing until "
                            + "repaired with spirit stones.").method_27695(class_124.field_1079, class_124.field_1067), false);
            }
        }
    }

    // ===== API =====

    public static boolean cityUnderSiege() { return cityActive; }
}
