package com.dg.cultivation.world;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.artifact.ArtifactKind;
import com.dg.cultivation.artifact.Artifacts;
import com.dg.cultivation.city.CityState;
import com.dg.cultivation.entity.DarkCultivatorEntity;
import com.dg.cultivation.formation.Formations;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.spirit.SpiritType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * The Dark Guild wandering bands. Periodically a small band of Dark
 * Cultivators ambushes a cultivator in the overworld, outside an intact
 * city's plaza and outside wards. From higher ranks a band may be led by a
 * Dark Guild Elder, who drops extra spoils when killed. A player carrying an
 * active Dark Guild Token gets a five-second warning before the band arrives.
 */
public final class DarkGuild {
    private DarkGuild() {
    }

    /**
     * Fixed ids let a later call find and replace the same modifier instead of stacking a second
     * one.
     */
    private static final UUID HEALTH_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f20");
    private static final UUID DAMAGE_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f21");
    /** Guild cooldown between ambushes: 15 minutes. */
    private static final long COOLDOWN_TICKS = 18_000L;
    /** Member hit per rank 0..4. */
    private static final double[] MEMBER_HIT = {4.5, 7.0, 10.5, 12.0, 22.0};
    /** Elder hit per rank; zero means no elder at that rank. */
    private static final double[] ELDER_HIT = {0, 0, 15.5, 18.0, 33.0};
    /**
     * Kept in memory only, and emptied when a server starts, so cooldowns reset on server restart.
     * Entries are never removed otherwise.
     */
    private static final Map<UUID, Long> LAST_AMBUSH = new HashMap<>();

    public static void init() {
        // Both maps count this server's ticks, and a server started later in the same process counts from 0.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            LAST_AMBUSH.clear();
            WARNED.clear();
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // A warned player's band arrives once the deadline has passed.
            class_3218 overworld = server.method_30002();
            // This runs every tick, before the once-a-second gate, so a warned band lands on its
            // exact deadline tick. The entry is dropped whether or not a band spawns.
            WARNED.entrySet().removeIf(e -> {
                if (e.getValue() > server.method_3780()) {
                    return false;
                }
                class_3222 target = server.method_3760().method_14602(e.getKey());
                // Eligibility is not checked again here. A player who entered a ward or the plaza
                // during the warning is still ambushed.
                if (target != null && target.method_5805()) {
                    ambush(target);
                }
                return true; // fired — or the target is gone and the order lapses
            });
            // Rolls happen once every 20 ticks, one per second.
            if (server.method_3780() % 20 != 0) {
                return;
            }
            for (class_3222 p : overworld.method_18456()) {
                if (!eligible(p, overworld)) {
                    continue;
                }
                // The default of minus the cooldown lets a player with no record pass at once,
                // even at tick 0: 0 − (−18 000) = 18 000, which is not below the cooldown.
                long last = LAST_AMBUSH.getOrDefault(p.method_5667(), -COOLDOWN_TICKS);
                if (server.method_3780() - last < COOLDOWN_TICKS) {
                    continue;
                }
                // At one roll a second, 1 in 300 averages about five minutes of eligible time
                // at night, and 1 in 600 about ten.
                int odds = overworld.method_23886() ? 300 : 600;
                if (p.method_6051().method_43048(odds) == 0) {
                    // A Dark Guild Token gives a five-second warning before
                    // the band arrives.
                    if (Artifacts.active(p, ArtifactKind.DARK_GUILD_TOKEN)) {
                        // The cooldown starts at the warning, so no second roll or warning comes
                        // while the order is pending. It still applies if the band later finds no
                        // spot.
                        LAST_AMBUSH.put(p.method_5667(), (long) server.method_3780());
                        // 100 ticks is the five-second warning.
                        WARNED.put(p.method_5667(), server.method_3780() + 100L);
                        p.method_7353(class_2561.method_43470("Your Dark Guild Token grows cold... a band is closing in. Five seconds.")
                                .method_27692(class_124.field_1064), false);
                        overworld.method_8396(null, p.method_24515(), class_3417.field_19167,
                                class_3419.field_15248, 0.8f, 0.5f);
                        continue;
                    }
                    // If no member can be placed, no cooldown is recorded and the player is rolled
                    // again the next second.
                    ambush(p);
                }
            }
        });
    }

    // Player UUID → tick at which the warned band arrives.
    private static final Map<UUID, Long> WARNED = new HashMap<>();

    /** Eligible: survival, alive, not peaceful, level 3+, outside a protected plaza, outside wards. */
    private static boolean eligible(class_3222 p, class_3218 world) {
        if (!p.field_13974.method_14257().method_8388() || !p.method_5805()) {
            return false;
        }
        if (world.method_8407() == class_1267.field_5801) {
            return false;
        }
        if (((CultivationHolder) p).dg$getLevel() < 3) {
            return false;
        }
        // No ambushes within 100 blocks of an intact city's plaza.
        CityState city = CityState.get(world);
        if (city.intact() && p.method_24515().method_10262(city.plaza()) < 10_000) {
            return false;
        }
        return !Formations.isWarded(world, p.method_24515());
    }

    /**
     * Spawn a band for {@code player} now. Returns how many members actually
     * arrived (0 when no spot was found nearby).
     */
    public static int ambush(class_3222 player) {
        class_5819 random = player.method_6051();
        int rank = CultivationData.rank(((CultivationHolder) player).dg$getLevel());
        // Ranks above 4 share the rank-4 band size.
        int r = Math.min(rank, MEMBER_HIT.length - 1);
        // Band size by rank: 2, 2–3, 3, 3–4, then 4.
        int size = switch (r) {
            case 0 -> 2;
            case 1 -> 2 + random.method_43048(2);
            case 2 -> 3;
            case 3 -> 3 + random.method_43048(2);
            default -> 4;
        };
        // The overload works out the rank again, drawing from the same random.
        return ambush(player, size, null);
    }

    /** Spawn a band of {@code size}, optionally scoreboard-tagged. */
    public static int ambush(class_3222 player, int size, @Nullable String tag) {
        class_3218 world = player.method_51469();
        class_5819 random = player.method_6051();
        int rank = CultivationData.rank(((CultivationHolder) player).dg$getLevel());
        int r = Math.min(rank, MEMBER_HIT.length - 1);
        // There is one draw per band. Ranks 0 and 1 have chance 0, so they never get an elder.
        boolean elder = random.method_43057() < ELDER[r];
        int arrived = 0;
        for (int i = 0; i < size; i++) {
            // Only the first slot can be the elder. If that placement fails, the band comes
            // without one.
            DarkCultivatorEntity d = spawnNear(world, player, random, rank, elder && i == 0);
            if (d != null) {
                if (tag != null) {
                    d.method_5780(tag);
                }
                arrived++;
            }
        }
        // A size of 0 or below, or a band with no spot found, sets no cooldown and sends no
        // message.
        if (arrived > 0) {
            LAST_AMBUSH.put(player.method_5667(), (long) world.method_8503().method_3780());
            player.method_7353(class_2561.method_43470(
                    "Killing intent closes in from the shadows... the Dark Guild has come for you!")
                    .method_27695(class_124.field_1064, class_124.field_1067), false);
            world.method_8396(null, player.method_24515(), class_3417.field_15193,
                    class_3419.field_15251, 1.0f, 0.6f);
        }
        return arrived;
    }

    /** Elder chance per rank. */
    private static final float[] ELDER = {0f, 0f, 0.15f, 0.20f, 0.25f};

    /** Place one band member 14–22 blocks out on solid, dry ground, or give up after 12 tries. */
    private static DarkCultivatorEntity spawnNear(class_3218 world, class_3222 player, class_5819 random, int rank, boolean elder) {
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.method_43058() * Math.PI * 2.0;
            // The distance runs from 14 to just under 22 blocks from the player, in any direction.
            double dist = 14 + random.method_43058() * 8;
            int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * dist);
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            // Height comes from the heightmap column, so a surface more than 12 blocks above or
            // below the player's feet is rejected.
            if (Math.abs(y - player.method_23318()) > 12) {
                continue; // not on the same terrain layer
            }
            class_2338 pos = new class_2338(x, y, z);
            if (!world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())
                    || !world.method_8316(pos.method_10074()).method_15769()) {
                continue; // no standing spots on lava/water/air
            }
            DarkCultivatorEntity d = ModEntities.DARK_CULTIVATOR.method_5883(world);
            // If the entity cannot be created, the search ends at once without another try.
            if (d == null) {
                return null;
            }
            d.method_5808(x + 0.5, y, z + 0.5, random.method_43057() * 360f, 0f);
            // Try again when the entity does not fit at the spot.
            if (!world.method_17892(d)) {
                continue;
            }
            d.method_5943(world, world.method_8404(pos), class_3730.field_16467, null, null);
            // The member is scaled before it is added to the world, so it enters at its final
            // health.
            strengthen(d, rank, elder);
            d.method_5980(player); // they came for you
            world.method_8649(d);
            world.method_14199(class_2398.field_11237,
                    d.method_23317(), d.method_23318() + 1, d.method_23321(), 25, 0.3, 0.8, 0.3, 0.02);
            return d;
        }
        return null;
    }

    /**
     * Spawn one persistent Dark Cultivator at {@code pos}. Returns it, or null
     * if the entity could not be created.
     */
    public static DarkCultivatorEntity squatter(class_3218 world, class_2338 pos, int rank, boolean elder) {
        DarkCultivatorEntity d = ModEntities.DARK_CULTIVATOR.method_5883(world);
        if (d == null) {
            return null;
        }
        d.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                world.field_9229.method_43057() * 360f, 0f);
        d.method_5943(world, world.method_8404(pos), class_3730.field_16474, null, null);
        strengthen(d, rank, elder);
        d.method_5971(); // squatters never despawn
        world.method_8649(d);
        return d;
    }

    /** Scale a fresh Dark Cultivator to {@code rank}; an elder is stronger and named. */
    private static void strengthen(DarkCultivatorEntity d, int rank, boolean elder) {
        // Rank is clamped only for table lookups. The tag and health use the raw rank, so health
        // keeps growing past rank 4 while the hit stays at the rank-4 value.
        int r = Math.min(rank, MEMBER_HIT.length - 1);
        // Ranks without an elder hit value cannot have an elder.
        elder &= ELDER_HIT[r] > 0;
        d.method_5780("dg_rank_" + rank);
        // Health: +30% per rank, another +150% for an elder.
        double hp = 0.3 * rank + ((elder && r >= 2) ? 1.5 : 0.0);
        modify(d.method_5996(class_5134.field_23716), HEALTH_ID, hp);
        // Refill after raising the maximum, or the mob would keep its old health.
        d.method_6033(d.method_6063());
        if (elder) {
            d.method_5780("dg_elder");
            d.method_5665(class_2561.method_43470("Dark Guild Elder")
                    .method_27695(class_124.field_1064, class_124.field_1067));
            d.method_5880(true);
            // Better blade from rank 3.
            d.method_5673(class_1304.field_6173,
                    new class_1799(rank >= 3 ? class_1802.field_22025 : class_1802.field_8556));
            d.method_5946(class_1304.field_6173, 0.1f);
            d.method_5971(); // the leader stays on his post
        }
        // Low-rank members get a basic sword that never drops.
        if (!elder && r <= 1) {
            d.method_5673(class_1304.field_6173,
                    new class_1799(r == 0 ? class_1802.field_8091 : class_1802.field_8528));
            d.method_5946(class_1304.field_6173, 0.0f);
        }
        // Damage: base value so that base plus the weapon's bonus meets the
        // rank's hit value, never below 1.
        class_1324 attack = d.method_5996(class_5134.field_23721);
        if (attack != null) {
            attack.method_6200(DAMAGE_ID);
            double weapon = d.method_6047().method_7926(class_1304.field_6173)
                    .get(class_5134.field_23721).stream()
                    .filter(m -> m.method_6182() == class_1322.class_1323.field_6328)
                    .mapToDouble(class_1322::method_6186).sum();
            double hit = elder ? ELDER_HIT[r] : MEMBER_HIT[r];
            attack.method_6192(Math.max(1.0, hit - weapon));
        }
    }

    private static void modify(class_1324 attr, UUID id, double amount) {
        // A zero bonus, as for a rank-0 member, returns before the removal, so an earlier modifier
        // with this id stays in place.
        if (attr == null || amount <= 0) {
            return;
        }
        // Removing first lets a second call replace the modifier, because adding one whose id is
        // already present fails.
        attr.method_6200(id);
        attr.method_26837(new class_1322(
                id, "Dark Guild strength", amount,
                class_1322.class_1323.field_6330));
    }

    /**
     * Elder death loot: 30% a relic weapon, 50% a spirit crystal, 2–4
     * talismans, 1–3 empty spirit crystals and 25% a Dark Guild Token.
     */
    public static void dropElderSpoils(class_3218 world, DarkCultivatorEntity elder) {
        class_5819 r = world.method_8409();
        List<class_1792> relics = List.of(
                ModItems.FROSTBITE_EDGE, ModItems.MOONSHADOW_KATANA,
                ModItems.THUNDERCLAP_SABRE, ModItems.BLOODMOON_CLEAVER,
                ModItems.SOUL_REAPER_SCYTHE);
        // Each spoil is rolled on its own draw. The relic is picked evenly from the five.
        if (r.method_43057() < 0.30f) {
            elder.method_5775(new class_1799(relics.get(r.method_43048(relics.size()))));
        }
        if (r.method_43057() < 0.5f) {
            SpiritType[] types = SpiritType.values();
            // The crystal has a random type and a stack of 1–3.
            elder.method_5775(SpiritCrystalItem.create(types[r.method_43048(types.length)], 1 + r.method_43048(3)));
        }
        elder.method_5775(new class_1799(ModItems.randomTalisman(r), 2 + r.method_43048(3)));
        elder.method_5775(new class_1799(ModItems.EMPTY_SPIRIT_CRYSTAL, 1 + r.method_43048(3)));
        if (r.method_43057() < 0.25f) {
            elder.method_5775(new class_1799(ModItems.artifact(ArtifactKind.DARK_GUILD_TOKEN)));
        }
    }
}
