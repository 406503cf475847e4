/*
 * Runs a recurring night event whose schedule is kept in saved overworld data: an end-of-tick hook
 * on the overworld picks the Yin Moon day, announces it at dusk, and reschedules it after dawn.
 * While active() reports the night, a sleep hook refuses beds. Every 200 ticks yinNight raises
 * beasts near exposed players, or calls prowlOutsideWalls to gather beasts in a ring beyond the
 * walls for players inside an intact city. A separate 600-tick pass spawns storm creatures while
 * the method_8546 check holds. Three in-memory sets limit per-player messages and the Dark Guild
 * ambush to once per night, and each announcement empties them.
 */
package com.dg.cultivation.peril;

import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.city.CityState;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.world.DarkGuild;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_6908;

/**
 * The Yin Moon: a night of dread. The Dark Guild is abroad, beasts gather beyond Glory City's
 * walls, and nobody may sleep at all. It comes again every seven to ten days.
 */
public final class YinMoon {
    /**
     * Offsets within a 24000-tick day. The announcement fires from DUSK, but active() reports the
     * night only from NIGHT until DAWN, so players get 1000 ticks of warning before sleep is
     * refused and beasts appear.
     */
    private static final long DUSK = 12000L;
    private static final long NIGHT = 13000L;
    private static final long DAWN = 23000L;
    /**
     * Players already hunted, stalked or warned during the current Yin Moon. Unlike State, these
     * sets are not saved, so after a restart a player can receive the message or ambush again.
     */
    private static final Set<UUID> HUNTED = new HashSet<>();
    private static final Set<UUID> STALKED = new HashSet<>();
    private static final Set<UUID> WATCHERS = new HashSet<>();
    /**
     * The same string is passed to Peril.summon and searched for in each mob's method_5752 set
     * when prowlOutsideWalls counts the gathered beasts.
     */
    private static final String YIN = "dg_yin";

    private YinMoon() {}

    static void init() {
        // While the Yin Moon is active, the sleeper gets a message and field_7531 comes back as
        // the refusal. Returning null leaves the decision to the rest of the game.
        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleep) -> {
            if (player.method_37908() instanceof class_3218 world && active(world)) {
                player.method_7353(class_2561.method_43470("The Yin Moon glares down. No one sleeps tonight.")
                        .method_27692(class_124.field_1064), true);
                return class_1657.class_1658.field_7531;
            }
            return null;
        });
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Only the overworld drives the schedule, so it advances once per tick rather
            // than once per loaded world.
            if (world.method_27983() != class_1937.field_25179) return;
            State st = State.get(world);
            // Day index and time of day come from the same clock; for example, 250500 gives day 10
            // at time 10500.
            long day = world.method_8532() / 24000L;
            long time = world.method_8532() % 24000L;
            // With no saved schedule, the first Yin Moon lands 3 to 6 days ahead; for example, day
            // 2 with a roll of 1 gives day 6.
            if (st.yinDay < 0) { st.yinDay = day + 3 + world.field_9229.method_43048(4); st.method_80(); }
            // If the scheduled day has already passed without a dawn, for example because time
            // skipped over it, a new day is picked instead of waiting forever, and that day is
            // announced afresh (which empties the once-per-night sets).
            if (day > st.yinDay) { st.yinDay = day + 7 + world.field_9229.method_43048(4); st.announced = false; st.method_80(); }
            // The announcement fires once, on the first tick from DUSK onward. Setting announced
            // before messaging keeps later ticks of the same night from repeating it.
            if (day == st.yinDay && time >= DUSK && time < DAWN && !st.announced) {
                st.announced = true;
                st.method_80();
                HUNTED.clear();
                STALKED.clear();
                WATCHERS.clear();
                for (class_3222 p : world.method_18456()) {
                    p.method_7353(class_2561.method_43470("The moon rises pale and cold: a Yin Moon. Tonight the beasts"
                            + " will gather and the Dark Guild will hunt. Find shelter, or be ready.")
                            .method_27695(class_124.field_1064, class_124.field_1067), false);
                }
                world.method_8396(null, world.method_43126(), class_3417.field_14564.comp_349(), class_3419.field_15256, 4f, 0.5f);
            }
            // After dawn on the Yin Moon day, the next one is set 7 to 10 days later; for example,
            // day 29 with a roll of 0 gives day 36. An unannounced night never reaches this
            // branch, and the passed-day check above reschedules it instead.
            if (day == st.yinDay && time >= DAWN && st.announced) {
                st.yinDay = day + 7 + world.field_9229.method_43048(4);
                st.announced = false;
                st.method_80();
                for (class_3222 p : world.method_18456()) {
                    p.method_7353(class_2561.method_43470("The Yin Moon sets. Dawn comes.").method_27692(class_124.field_1080), false);
                }
            }
            // Both passes run only in the overworld, because this hook returns early in every
            // other world. Their 200- and 600-tick cadences count method_8510 rather than the time
            // of day.
            if (world.method_8510() % 200L == 0L && active(world)) yinNight(world);
            if (world.method_8510() % 600L == 0L && world.method_8546()) storm(world);
        });
    }

    public static boolean active(class_3218 world) {
        // Other dimensions read the overworld's clock and schedule, so the night holds in every
        // dimension at once.
        if (world.method_27983() != class_1937.field_25179) world = world.method_8503().method_30002();
        State st = State.get(world);
        long day = world.method_8532() / 24000L;
        long time = world.method_8532() % 24000L;
        return day == st.yinDay && time >= NIGHT && time < DAWN;
    }

    private static void yinNight(class_3218 world) {
        CityState city = CityState.get(world);
        for (class_3222 player : world.method_18456()) {
            // Players failing the method_8388 game-mode check are skipped, and so is everyone when
            // difficulty equals field_5801.
            if (!player.field_13974.method_14257().method_8388() || world.method_8407() == class_1267.field_5801) continue;
            // Inside an intact city, players are never stalked or ambushed. They only trigger the
            // gathering beyond the walls.
            if (city.intact() && city.contains(player.method_23317(), player.method_23318(), player.method_23321())) {
                prowlOutsideWalls(world, city, player);
                continue;
            }
            if (!Peril.exposed(player, player.method_24515())) continue;
            // On each pass, an exposed player has a one-in-two chance of a beast spawning 16 to 28
            // blocks away. STALKED.add is true only on the first addition, so the warning shows
            // once per night while spawns continue.
            if (player.method_6051().method_43057() < 0.5f) {
                class_2338 spot = Peril.spot(world, player.method_24515(), 16, 28, world.method_8311(player.method_24515()));
                if (spot != null) {
                    class_1299<? extends class_1308> beast = Peril.beastFor(world, spot);
                    if (Peril.summon(world, beast, spot, player, YIN) != null && STALKED.add(player.method_5667())) {
                        player.method_7353(class_2561.method_43470("Something is stalking you under the Yin Moon...")
                                .method_27692(class_124.field_1064), false);
                    }
                }
            }
            // Players at level 3 or above face a 15% chance on each pass. Once they are in HUNTED,
            // they are not ambushed again until the next announcement.
            if (((CultivationHolder) player).dg$getLevel() >= 3 && !HUNTED.contains(player.method_5667())
                    && player.method_6051().method_43057() < 0.15f) {
                HUNTED.add(player.method_5667());
                player.method_7353(class_2561.method_43470("Under the Yin Moon, the Dark Guild hunts!")
                        .method_27692(class_124.field_1064), false);
                DarkGuild.ambush(player);
            }
        }
    }

    /** Beyond the walls, a mass gathers. The ward holds them back, tenuously. */
    private static void prowlOutsideWalls(class_3218 world, CityState city, class_3222 player) {
        int r = 56;
        class_2338 center = new class_2338(city.centerX, city.baseY, city.centerZ);
        long nearby = world.method_8390(class_1308.class,
                new class_238(center).method_1009(r + 60, 40, r + 60),
                e -> e.method_5805() && e.method_5752().contains(YIN)).size();
        // The cap of 12 counts every live tagged mob near the center, stalkers included, and it is
        // shared by all players in the city during the same pass.
        if (nearby >= 12 || player.method_6051().method_43057() >= 0.5f) return;
        // The bearing from the center to the player, jittered by up to half a radian either way,
        // puts beasts on the player's side of the city.
        double ang = Math.atan2(player.method_23321() - center.method_10260(), player.method_23317() - center.method_10263())
                + (player.method_6051().method_43058() - 0.5);
        // The distance from the center is 56 × 1.45 + 12 plus 0 to 15, giving 93.2 to 108.2
        // blocks, before rounding to whole blocks.
        double dist = r * 1.45 + 12 + player.method_6051().method_43048(16);
        class_2338 around = Peril.ground(world, center.method_10069(
                (int) Math.round(Math.cos(ang) * dist), 0, (int) Math.round(Math.sin(ang) * dist)));
        class_2338 spot = Peril.spot(world, around, 0, 8, true);
        // A spot that Peril.spot finds inside the city is discarded, so nothing spawns within the
        // walls.
        if (spot == null || city.contains(spot.method_10263(), spot.method_10264(), spot.method_10260())) return;
        class_1299<? extends class_1308> beast = Peril.beastFor(world, spot);
        if (Peril.summon(world, beast, spot, null, YIN) != null && WATCHERS.add(player.method_5667())) {
            player.method_7353(class_2561.method_43470("Beasts are gathering beyond Glory City's walls under the"
                    + " Yin Moon. The ward holds them back... for now.").method_27692(class_124.field_1064), false);
        }
    }

    /** Thunderstorm: thunder rhinos stampede in open biomes, sky wraiths dive down elsewhere. */
    private static void storm(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            // Only players for whom both Peril.exposed and method_8311 hold at their position are
            // considered, and then only on a 20% roll.
            if (!Peril.exposed(player, player.method_24515()) || !world.method_8311(player.method_24515())) continue;
            if (player.method_6051().method_43057() >= 0.2f) continue;
            // Peril.ready is checked after the roll with key "storm" and 1800, so failed rolls
            // never reach it.
            if (!Peril.ready(player, "storm", 1800)) continue;
            class_6880<class_1959> biome = world.method_23753(player.method_24515());
            // Any one of the three biome tags counts as open ground.
            boolean open = biome.method_40220(class_6908.field_37392)
                    || biome.method_40220(class_6908.field_36513)
                    || biome.method_40220(class_6908.field_36497);
            if (open) {
                // A herd holds 2 or 3 rhinos. Only the first spot is checked; the rest sit at
                // offsets (3,2) and (6,4) from it.
                int herd = 2 + player.method_6051().method_43048(2);
                class_2338 spot = Peril.spot(world, player.method_24515(), 20, 30, true);
                if (spot == null) continue;
                for (int i = 0; i < herd; i++) {
                    Peril.summon(world, ModEntities.THUNDER_RHINO,
                            spot.method_10069(i * 3, 0, i * 2), player);
                }
                player.method_7353(class_2561.method_43470("Thunder shakes the ground: a Thunder Rhino stampede!")
                        .method_27692(class_124.field_1054), false);
            } else {
                // A wraith appears 14 to 19 blocks above the player, shifted −8 to 8 blocks on
                // each horizontal axis. It is skipped unless the block there passes method_26215.
                class_2338 spot = player.method_24515().method_10086(14 + player.method_6051().method_43048(6))
                        .method_10069(player.method_6051().method_43048(17) - 8, 0,
                                player.method_6051().method_43048(17) - 8);
                if (!world.method_8320(spot).method_26215()) continue;
                Peril.summon(world, ModEntities.SKY_WRAITH, spot, player);
                player.method_7353(class_2561.method_43470("Something dives out of the storm clouds!")
                        .method_27692(class_124.field_1054), false);
            }
        }
    }

    /**
     * Schedule shared by all dimensions. The two siege days are stored and loaded alongside the
     * Yin Moon fields.
     */
    static final class State extends class_18 {
        private static final String KEY = "dg_peril";

        long yinDay = -1;
        boolean announced;
        long citySiegeDay = -1;
        long wardSiegeDay = -1;

        static State get(class_3218 world) {
            class_3218 over = world.method_8503().method_30002();
            // The state is always kept on the overworld's storage, so every dimension shares one
            // instance and one saved record.
            return over.method_17983().method_17924(new class_18.class_8645<>(State::new, State::fromNbt, null), KEY);
        }

        /**
         * A missing day key reads back as −1, the same as a fresh State, so the tick hook then
         * schedules a new Yin Moon.
         */
        private static State fromNbt(class_2487 nbt) {
            State st = new State();
            st.yinDay = nbt.method_10545("YinDay") ? nbt.method_10537("YinDay") : -1;
            st.announced = nbt.method_10577("Announced");
            st.citySiegeDay = nbt.method_10545("CitySiegeDay") ? nbt.method_10537("CitySiegeDay") : -1;
            st.wardSiegeDay = nbt.method_10545("WardSiegeDay") ? nbt.method_10537("WardSiegeDay") : -1;
            return st;
        }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10544("YinDay", yinDay);
            nbt.method_10556("Announced", announced);
            nbt.method_10544("CitySiegeDay", citySiegeDay);
            nbt.method_10544("WardSiegeDay", wardSiegeDay);
            return nbt;
        }
    }
}
