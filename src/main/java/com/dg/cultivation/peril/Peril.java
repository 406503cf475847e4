package com.dg.cultivation.peril;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.Meditation;
import com.dg.cultivation.city.CityState;
import com.dg.cultivation.entity.BeastStars;
import com.dg.cultivation.entity.DemonBeast;
import com.dg.cultivation.formation.Formations;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.nether.Dragonrest;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.stone.SpiritStones;
import com.dg.cultivation.world.DarkGuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.tag.convention.v1.ConventionalBlockTags;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The world wakes up around the player's power.
 * <p>
 * <b>Qi resonance</b> — mining, chopping, fishing, sleeping or meditating while
 * exposed can draw beasts (or, at higher levels, the Dark Guild) to the cultivator.
 * <p>
 * <b>Heavenly-born beasts</b> — rare, stronger beasts that carry a boss bar and
 * scatter treasure when a player kills them.
 */
public final class Peril {

    private Peril() {
    }

    /** Command tag of a heavenly-born beast. */
    public static final String HEAVENLY = "dg_heavenly";
    /** Command tag of a siege beast. */
    public static final String SIEGE = "dg_siege";

    /**
     * Fixed ids let the Heavenly-born modifiers be found and replaced on any mob.
     */
    private static final UUID HEAVENLY_HEALTH = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f30");
    private static final UUID HEAVENLY_DAMAGE = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f31");
    private static final int HEAVENLY_ODDS = 200;

    public static void init() {
        // The cooldowns and wake-ups count this server's ticks: a server started later in the same process starts clean.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            COOLDOWNS.clear();
            WAKE.clear();
        });
        // Qi resonance: mining ore can wake a Stone Bear; chopping logs in the woods can drop a spider.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            // Only server worlds and server players count.
            if (!(world instanceof class_3218 sw) || !(player instanceof class_3222 sp)) return;
            if (!exposed(sp, pos)) return;
            // A block in both tags counts as ore.
            if (state.method_26164(ConventionalBlockTags.ORES)) mined(sw, sp, pos);
            else if (state.method_26164(class_3481.field_15475)) chopped(sw, sp, pos);
        });

        // A cultivator sleeping exposed has a small chance to be woken by an ambush.
        EntitySleepEvents.START_SLEEPING.register((entity, bed) -> {
            if (!(entity instanceof class_3222 sp)) return;
            if (!exposed(sp, bed)) return;
            if (sp.method_6051().method_43057() >= 0.12f || !ready(sp, "sleep", 12000)) return;
            // Footsteps come 60 to 119 ticks (3 to 6 seconds) after lying down. The random roll is
            // checked before ready(), so the 12000-tick cooldown starts only when an ambush is
            // actually scheduled.
            WAKE.put(sp.method_5667(), sp.method_5682().method_3780() + 60L + sp.method_6051().method_43048(60));
        });

        // Heavenly-born beasts drop the goods when they die.
        ServerLivingEntityEvents.AFTER_DEATH.register(Peril::onDeath);

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            wakeSleepers(server);
            // Once a second, which is what the counts in WILD_MEDITATION measure.
            if (server.method_3780() % 20 == 0) {
                meditators(server);
            }
            if (server.method_3780() % 10 == 0) {
                bossBars(server);
            }
        });

        YinMoon.init();
        Sieges.init();
    }

    /** The cultivation realm of the player's current level. */
    static int realm(class_1657 p) {
        return CultivationData.realm(((CultivationHolder) p).dg$getLevel());
    }

    /** Is this place safe from encounters? (intact overworld city / warded formation / Dragonrest). */
    public static boolean sheltered(class_3218 world, class_2338 p) {
        if (inWardedCity(world, p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5)) return true;
        if (Formations.isWarded(world, p)) return true;
        return Dragonrest.contains(world, p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5);
    }

    /** Is this place within the standing city while its ward holds? */
    public static boolean inWardedCity(class_3218 world, double x, double y, double z) {
        // Cities only shelter in the overworld.
        if (world.method_27983() != class_1937.field_25179) return false;
        CityState city = CityState.get(world);
        return city.intact() && city.contains(x, y, z);
    }

    /** Open qi conditions: overworld, survival-like game mode, alive, not peaceful, and not sheltered. */
    static boolean exposed(class_3222 sp, class_2338 at) {
        class_3218 w = sp.method_51469();
        return w.method_27983() == class_1937.field_25179
                && sp.field_13974.method_14257().method_8388()
                && sp.method_5805()
                && w.method_8407() != class_1267.field_5801
                && !sheltered(w, at);
    }

    // ------------------------------------------------------------------ cooldowns

    private static final Map<String, Long> COOLDOWNS = new HashMap<>();

    /** Per-player, per-cause cooldown in ticks. */
    static boolean cooling(class_3222 sp, String cause, int ticks) {
        // Keys join the player's UUID string with the cause, so each cause cools separately.
        String key = sp.method_5845() + cause;
        Long last = COOLDOWNS.get(key);
        return last != null && sp.method_5682().method_3780() - last < ticks;
    }

    static void cool(class_3222 sp, String cause) {
        COOLDOWNS.put(sp.method_5845() + cause, (long) sp.method_5682().method_3780());
    }

    /** Try the cooldown: returns true and starts it if the cause is ready. */
    static boolean ready(class_3222 sp, String cause, int ticks) {
        String key = sp.method_5845() + cause;
        long now = sp.method_5682().method_3780();
        Long last = COOLDOWNS.get(key);
        if (last != null && now - last < ticks) return false;
        COOLDOWNS.put(key, now);
        return true;
    }

    // ------------------------------------------------------------------ shared spawn logic

    static final List<class_1299<? extends class_1308>> LAND_BEASTS = List.of(
            ModEntities.SHADOW_WOLF, ModEntities.VENOM_SPIDER, ModEntities.BLAZING_BOAR, ModEntities.STONE_BEAR,
            ModEntities.SPIRIT_FOX, ModEntities.SKY_WRAITH, ModEntities.THUNDER_RHINO, ModEntities.FROST_LEOPARD);

    /** The beast that belongs in this biome, or a shadow wolf or venom spider if none is at home here. */
    static class_1299<? extends class_1308> beastFor(class_3218 w, class_2338 at) {
        List<class_1299<? extends class_1308>> home = new ArrayList<>();
        var hostiles = w.method_23753(at).comp_349().method_30966()
                .method_31004(class_1311.field_6302).method_34994();
        for (var s : hostiles) {
            for (var beast : LAND_BEASTS) {
                // A beast listed in several spawn entries is added once per entry, which raises
                // its weight. With no match the choice is 50/50 wolf or spider.
                if (s.field_9389 == beast) home.add(beast);
            }
        }
        return home.isEmpty()
                ? (w.field_9229.method_43056() ? ModEntities.SHADOW_WOLF : ModEntities.VENOM_SPIDER)
                : home.get(w.field_9229.method_43048(home.size()));
    }

    /** The heightmap surface point at [pos]'s column, or [pos] itself if its chunk is not loaded. */
    static class_2338 ground(class_3218 w, class_2338 pos) {
        // An unloaded column is not queried; the input position comes back unchanged.
        if (!w.method_22340(pos)) return pos;
        return new class_2338(pos.method_10263(),
                w.method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260()),
                pos.method_10260());
    }

    /**
     * A loaded, dry two-block air pocket on solid ground [minRadius..maxRadius] away:
     * on the surface, or within four blocks of the origin's height.
     */
    @Nullable
    static class_2338 spot(class_3218 w, class_2338 near, int minRadius, int maxRadius, boolean surface) {
        class_5819 r = w.field_9229;
        // Up to 30 random points on a ring between minRadius and maxRadius; null if none fits.
        for (int tries = 0; tries < 30; tries++) {
            double ang = r.method_43058() * Math.PI * 2;
            double rad = minRadius + r.method_43058() * (maxRadius - minRadius);
            int x = near.method_10263() + (int) Math.round(Math.cos(ang) * rad);
            int z = near.method_10260() + (int) Math.round(Math.sin(ang) * rad);
            // Shifting by 4 gives the chunk coordinate, rounding down for negative values too.
            if (!w.method_8393(x >> 4, z >> 4)) continue;
            // Surface spots must stay within 16 blocks of the origin's height.
            int top = surface ? w.method_8624(class_2902.class_2903.field_13203, x, z)
                    : near.method_10264() + 4;
            // On the surface only the heightmap block and the one below it are tried; otherwise
            // heights from four above to four below the origin.
            int lowest = surface ? top - 1 : near.method_10264() - 4;
            if (surface && Math.abs(top - near.method_10264()) > 16) continue;
            for (int y = top; y >= lowest; y--) {
                class_2338 p = new class_2338(x, y, z);
                // The block below has a solid top face, feet and head are air, and no fluid sits
                // below.
                if (w.method_8320(p.method_10074()).method_26212(w, p.method_10074())
                        && w.method_8320(p).method_26215()
                        && w.method_8320(p.method_10084()).method_26215()
                        && w.method_8316(p.method_10074()).method_15769()) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Spawn a mob and point it at the prey. */
    @Nullable
    static class_1308 summon(class_3218 w, class_1299<? extends class_1308> type,
                                class_2338 at, @Nullable class_1309 prey) {
        return summon(w, type, at, prey, null);
    }

    @Nullable
    static class_1308 summon(class_3218 w, class_1299<? extends class_1308> type,
                                class_2338 at, @Nullable class_1309 prey, @Nullable String tag) {
        class_1308 mob = type.method_5883(w);
        if (mob == null) return null;
        // The tag is added before the mob enters the world.
        if (tag != null) mob.method_5780(tag);
        mob.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
                w.field_9229.method_43057() * 360f, 0);
        // A mob that would collide is not added to the world.
        if (!w.method_17892(mob)) return null;
        mob.method_5943(w, w.method_8404(at), class_3730.field_16467, null, null);
        w.method_8649(mob);
        // The target is set after spawning, once the mob is in the world.
        if (prey != null) mob.method_5980(prey);
        return mob;
    }

    // ------------------------------------------------------------------ meditation

    /** Consecutive seconds each cultivator has meditated while exposed. */
    private static final Map<UUID, Integer> WILD_MEDITATION = new HashMap<>();

    private static void meditators(MinecraftServer server) {
        for (class_3222 sp : server.method_30002().method_18456()) {
            if (!Meditation.isMeditating(sp) || !exposed(sp, sp.method_24515())) {
                WILD_MEDITATION.remove(sp.method_5667());
                continue;
            }
            // Adds one second, starting at 1 for a new entry.
            int secs = WILD_MEDITATION.merge(sp.method_5667(), 1, Integer::sum);
            // After 30 seconds in the open, roughly every 15 seconds a chance to be found.
            if (secs < 30 || secs % 15 != 0) continue;
            // Realm 2 gives 30%; realm 16 or higher always passes.
            if (sp.method_6051().method_43057() >= 0.20f + 0.05f * realm(sp)) continue;
            // The cooldown is only checked here and started after a beast really spawns, so a
            // failed spot search does not use it up. mined, chopped and fished follow the same
            // order.
            if (cooling(sp, "meditate", 2400)) continue;
            class_3218 w = sp.method_51469();
            // Seeing the sky picks a surface spot; otherwise it searches near the player's own
            // height.
            class_2338 pocket = spot(w, sp.method_24515(), 12, 20, w.method_8311(sp.method_24515()));
            if (pocket == null || summon(w, beastFor(w, pocket), pocket, sp) == null) continue;
            cool(sp, "meditate");
            // Resetting to 0 means the next chance needs another full 30 seconds in the open.
            WILD_MEDITATION.put(sp.method_5667(), 0);
            sp.method_7353(class_2561.method_43470(
                    "Your gathering qi ripples out across the land... and something answers.")
                    .method_27692(class_124.field_1079), false);
            w.method_8396(null, pocket, class_3417.field_38068,
                    class_3419.field_15251, 1.5f, 0.6f);
        }
    }

    // ------------------------------------------------------------------ mining: earth qi

    private static void mined(class_3218 w, class_3222 sp, class_2338 pos) {
        // Below y 0 the chance doubles, from 2% to 4%.
        float chance = pos.method_10264() < 0 ? 0.04f : 0.02f;
        if (sp.method_6051().method_43057() >= chance || cooling(sp, "mine", 2400)) return;
        class_2338 pocket = spot(w, pos, 1, 4, false);
        if (pocket == null || summon(w, ModEntities.STONE_BEAR, pocket, sp) == null) return;
        cool(sp, "mine");
        w.method_14199(new class_2388(class_2398.field_11217, w.method_8320(pocket.method_10074())),
                pocket.method_10263() + 0.5, pocket.method_10264() + 0.5, pocket.method_10260() + 0.5,
                60, 0.8, 0.8, 0.8, 0.2);
        w.method_8396(null, pocket, class_3417.field_14733, class_3419.field_15251, 1.2f, 0.7f);
        sp.method_7353(class_2561.method_43470(
                "The earth qi you disturbed wakes a Stone Bear from the rock!")
                .method_27692(class_124.field_1079), false);
    }

    // ------------------------------------------------------------------ lumbering

    private static void chopped(class_3218 w, class_3222 sp, class_2338 pos) {
        class_6880<class_1959> biome = w.method_23753(pos);
        // Only in the three biome tags checked here; anywhere else chopping draws nothing.
        if (!biome.method_40220(class_6908.field_36517) && !biome.method_40220(class_6908.field_36516)
                && !biome.method_40220(class_6908.field_36515)) return;
        if (sp.method_6051().method_43057() >= 0.01f || cooling(sp, "chop", 2400)) return;
        // Drop the spider from the canopy above the player.
        class_2338 drop = null;
        // Tries heights 6 down to 2 above the player, each with a new offset of -2 to 2 on x and
        // z. The first two-block air gap wins.
        for (int up = 6; up >= 2 && drop == null; up--) {
            class_2338 c = sp.method_24515().method_10086(up)
                    .method_10069(sp.method_6051().method_43048(5) - 2, 0, sp.method_6051().method_43048(5) - 2);
            if (w.method_8320(c).method_26215() && w.method_8320(c.method_10084()).method_26215()) drop = c;
        }
        if (drop == null || summon(w, ModEntities.VENOM_SPIDER, drop, sp) == null) return;
        cool(sp, "chop");
        w.method_8396(null, drop, class_3417.field_15170, class_3419.field_15251, 1.5f, 0.6f);
        sp.method_7353(class_2561.method_43470(
                "Something drops from the canopy above you!")
                .method_27692(class_124.field_1079), false);
    }

    // ------------------------------------------------------------------ fishing: abyss tide

    public static void fished(class_3222 sp, class_2338 bobber) {
        class_3218 w = sp.method_51469();
        // Only while exposed, and only with the bobber in water.
        if (!exposed(sp, bobber) || !w.method_8316(bobber).method_15767(class_3486.field_15517)) return;
        // 4% per catch, with a 3600-tick cooldown.
        if (sp.method_6051().method_43057() >= 0.04f || cooling(sp, "fish", 3600)) return;
        class_1308 squid = null;
        // The iterator reuses one mutable position, so the spawn point is copied to an immutable
        // one before use. The first water block where a summon succeeds wins.
        for (class_2338 c : class_2338.method_25996(bobber.method_10074(), 3, 2, 3)) {
            if (w.method_8316(c).method_15767(class_3486.field_15517)) {
                squid = summon(w, ModEntities.ABYSSAL_SQUID, c.method_10062(), sp);
                if (squid != null) break;
            }
        }
        if (squid == null) return;
        cool(sp, "fish");
        w.method_14199(class_2398.field_11202, bobber.method_10263() + 0.5, bobber.method_10264() + 1,
                bobber.method_10260() + 0.5, 60, 1.0, 0.3, 1.0, 0.3);
        w.method_8396(null, bobber, class_3417.field_14737, class_3419.field_15251, 1.5f, 0.5f);
        sp.method_7353(class_2561.method_43470(
                "Something huge takes the bait... and pulls back!")
                .method_27692(class_124.field_1079), false);
    }

    // ------------------------------------------------------------------ sleep ambush

    /** player uuid -> server tick at which footsteps wake them. */
    private static final Map<UUID, Long> WAKE = new HashMap<>();

    private static void wakeSleepers(MinecraftServer server) {
        // Returning true drops the entry. Entries whose tick has not come stay. A player who is
        // offline, already awake or now sheltered is dropped without an ambush.
        WAKE.entrySet().removeIf(e -> {
            if (e.getValue() > server.method_3780()) return false;
            class_3222 sp = server.method_3760().method_14602(e.getKey());
            if (sp == null || !sp.method_6113() || !exposed(sp, sp.method_24515())) return true;
            sp.method_7358(true, true);
            sp.method_7353(class_2561.method_43470("You wake to footsteps around your bed!")
                    .method_27695(class_124.field_1079, class_124.field_1067), false);
            class_3218 w = sp.method_51469();
            // At level 3+ the Dark Guild ambushes; before that, a beast.
            if (((CultivationHolder) sp).dg$getLevel() >= 3) {
                // The second argument grows by one for every two realms: realm 4 passes 3.
                DarkGuild.ambush(sp, 1 + realm(sp) / 2, null);
            } else {
                class_2338 pocket = spot(w, sp.method_24515(), 4, 8, false);
                if (pocket != null) summon(w, beastFor(w, pocket), pocket, sp);
            }
            return true;
        });
    }

    // ------------------------------------------------------------------ heavenly-born beasts

    /** How many star rolls a beast gets: one, plus up to five more by the nearby cultivator's realm. */
    public static int starRolls(@Nullable class_1657 near) {
        if (near == null) return 1;
        // Realm 0 gives one roll; realm 5 or higher gives the cap of six.
        return 1 + Math.min(5, realm(near));
    }

    /**
     * Try to turn this freshly-spawned beast into a Heavenly-born one. Only near a
     * cultivator of realm 1 or higher, with odds of one in {@link #HEAVENLY_ODDS}.
     */
    public static void maybeHeavenly(class_3218 w, class_1308 mob, @Nullable class_1657 near) {
        if (near == null || realm(near) < 1) return;
        // One in HEAVENLY_ODDS, that is one spawn in 200.
        if (w.field_9229.method_43048(HEAVENLY_ODDS) != 0) return;
        // A Heavenly-born has at least three stars.
        if (BeastStars.stars(mob) < 3) {
            // Iterate a copy, because removing tags from the live set while looping over it would
            // fail. Old star tags go first so only the three-star tags from apply remain.
            for (String t : new HashSet<>(mob.method_5752())) {
                if (t.startsWith("dg_stars_")) mob.method_5738(t);
            }
            BeastStars.apply(mob, 3);
        }
        makeHeavenly(mob);
    }

    /** Transform any mob into a Heavenly-born. */
    public static void makeHeavenly(class_1308 mob) {
        mob.method_5780(HEAVENLY);

        // MULTIPLY_TOTAL by 2.0 triples max health (20 becomes 60), and 0.5 raises attack damage
        // by half (4 becomes 6).
        modify(mob.method_5996(class_5134.field_23716),
                HEAVENLY_HEALTH, 2.0);
        modify(mob.method_5996(class_5134.field_23721),
                HEAVENLY_DAMAGE, 0.5);
        // Heal to the new maximum; otherwise the mob keeps its old health under the raised cap.
        mob.method_6033(mob.method_6063());

        mob.method_5665(class_2561.method_43470("☯ Heavenly ")
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(mob.method_5864().method_5897().method_27661().method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470(" " + "★".repeat(BeastStars.stars(mob))).method_27692(class_124.field_1065)));
        mob.method_5880(true);
        mob.method_5971();
    }

    private static void modify(@Nullable class_1324 attr, UUID id, double amount) {
        if (attr == null) return;
        // Removing by id first means calling makeHeavenly twice replaces the modifier instead of
        // adding a second one with the same UUID.
        attr.method_6200(id);
        attr.method_26837(new class_1322(
                id, "Heavenly-born", amount, class_1322.class_1323.field_6331));
    }

    private static void onDeath(class_1309 entity, class_1282 source) {
        if (!entity.method_5752().contains(HEAVENLY)) return;
        // Only a kill credited to a player drops treasure; deaths to mobs or the environment drop
        // nothing extra.
        if (!(source.method_5529() instanceof class_3222 sp)) return;
        class_5819 r = sp.method_6051();
        // Realm 3 gives 30 to 37 stones. They drop in stacks of at most 64.
        int stones = 12 + realm(sp) * 6 + r.method_43048(8);
        while (stones > 0) {
            int c = Math.min(64, stones);
            entity.method_5775(new class_1799(SpiritStones.STONE, c));
            stones -= c;
        }
        if (r.method_43057() < 0.30f) {
            entity.method_5775(new class_1799(SpiritStones.ESSENCE));
        }
        if (entity instanceof DemonBeast db) {
            entity.method_5775(SpiritCrystalItem.create(db.spirit(), 6));
        }
        sp.method_7353(class_2561.method_43470(
                "The Heavenly-born beast falls, and its treasures scatter!")
                .method_27692(class_124.field_1075), false);
    }

    // ------------------------------------------------------------------ boss bars

    private static final Map<UUID, class_3213> BARS = new HashMap<>();

    private static void bossBars(MinecraftServer server) {
        Set<UUID> seen = new HashSet<>();
        for (class_3222 sp : server.method_3760().method_14571()) {
            // Searches a box grown 48 blocks on each side of the player.
            for (class_1308 m : sp.method_51469().method_8390(class_1308.class,
                    sp.method_5829().method_1014(48),
                    e -> e.method_5805() && e.method_5752().contains(HEAVENLY))) {
                // Each Heavenly-born mob gets one bar, kept across passes by its UUID. The first
                // player to see the mob in a pass clears the bar's viewers, so only players within
                // range this pass end up watching it.
                class_3213 bar = BARS.computeIfAbsent(m.method_5667(), id -> new class_3213(
                        m.method_5476(), class_1259.class_1260.field_5780, class_1259.class_1261.field_5791));
                if (seen.add(m.method_5667())) {
                    bar.method_14094();
                }
                // Health fraction from 0 to 1, refreshed every 10 ticks.
                bar.method_5408(m.method_6032() / m.method_6063());
                bar.method_14088(sp);
            }
        }
        // A bar whose mob no player saw this pass (dead, unloaded or more than 48 blocks from
        // everyone) loses its viewers and is dropped. A fresh bar is made if the mob is seen
        // again.
        BARS.entrySet().removeIf(e -> {
            if (seen.contains(e.getKey())) return false;
            e.getValue().method_14094();
            return true;
        });
    }

    public static boolean isSiege(class_1297 e) {
        return e.method_5752().contains(SIEGE);
    }
}
