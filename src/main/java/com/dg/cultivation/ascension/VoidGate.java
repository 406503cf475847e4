package com.dg.cultivation.ascension;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.formation.Formations;
import com.dg.cultivation.nether.Dragonrest;
import com.dg.cultivation.npc.Wanderers;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import com.dg.cultivation.peril.Peril;
import com.dg.cultivation.registry.ModItems;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1267;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The Void Key: three fragments (the temple guardian's heart, the City Lord's
 * token, the Dark Guild Grandmaster's seal) fuse into a key, which, used on an
 * End portal frame, summons the Void Sentinel. Defeating it at the Heavenly
 * Fate opens the End to the player.
 *
 * <p>A player at the Heavenly Fate holding the Heart and the Token but not the
 * Seal is hunted by the Dark Guild Grandmaster.
 */
public final class VoidGate {

    /** Has defeated the Void Sentinel: the portal lets this player in. */
    public static final String OPEN = "dg_void_open";
    /** The dragon temple's guardian (fragment I). */
    public static final String TEMPLE_GUARDIAN = "dg_temple_guardian";

    /** Tag on every gate boss; such bosses get a boss bar. */
    public static final String BOSS = "dg_gate_boss";
    /** The Dark Guild Grandmaster's own tag: he drops the seal when killed. */
    private static final String GRANDMASTER = "dg_grandmaster";
    /** The Sentinel, summoned on an End portal frame bearing the Void Key. */
    private static final String SENTINEL = "dg_void_sentinel";

    /**
     * Sect names are passed to setUp when the bosses spawn.
     */
    public static final String DARK_GUILD = "Dark Guild";
    public static final String THE_VOID = "The Void";

    private static class_2960 id(String name) {
        return new class_2960("dgcultivation", name);
    }

    /** Fragment I: dropped by the Dragon Temple's guardian. */
    public static final class_1792 HEART = class_2378.method_10230(class_7923.field_41178, id("dragon_guardian_heart"),
        new Fragment(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359(),
            "Torn from a Dragon Temple's guardian, still warm.",
            "One of three fragments of the Void Key."));

    /** Fragment II: won off the City Lord in a duel. */
    public static final class_1792 TOKEN = class_2378.method_10230(class_7923.field_41178, id("city_lord_token"),
        new Fragment(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359(),
            "The City Lord of Dragonrest's jade token, won in a duel.",
            "One of three fragments of the Void Key."));

    /** Fragment III: the Dark Guild Grandmaster's seal of office. */
    public static final class_1792 SEAL = class_2378.method_10230(class_7923.field_41178, id("grandmaster_seal"),
        new Fragment(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359(),
            "The Dark Guild Grandmaster's seal of office.",
            "One of three fragments of the Void Key."));

    /** The key itself, fused from the three fragments. */
    public static final class_1792 KEY = class_2378.method_10230(class_7923.field_41178, id("void_key"),
        new VoidKey(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359()));

    private VoidGate() {}

    /**
     * The cast assumes every player implements CultivationHolder.
     */
    static int level(class_1657 p) {
        return ((CultivationHolder) p).dg$getLevel();
    }

    /**
     * OPEN lives in the player's tag set and is added when a Sentinel dies nearby.
     */
    public static boolean isOpen(class_1657 p) {
        return p.method_5752().contains(OPEN);
    }

    /**
     * Returns true when a trip through the portal from the overworld is
     * refused: the player is below the Heavenly Fate or has not yet defeated
     * the Void Sentinel. Creative and spectator players always pass.
     */
    public static boolean portalRefuses(class_1657 p, class_1937 world) {
        // Only trips from the overworld are gated. Every other dimension always passes here.
        return world.method_27983() == class_1937.field_25179 && !p.method_7337() && !p.method_7325()
            && (level(p) < CultivationData.FIRST_FATE || !isOpen(p));
    }

    public static class_2561 refusal(class_1657 p) {
        // Too low a level is reported before a still-sealed portal, matching the order of the test
        // in portalRefuses.
        if (level(p) < CultivationData.FIRST_FATE) {
            return class_2561.method_43470("The void hurls you back: only a cultivator of the Heavenly Fate can bear the End.")
                .method_27692(class_124.field_1064);
        }
        return class_2561.method_43470("The portal is sealed. Defeat the Void Sentinel (summoned with a Void Key on a portal frame) to open it.")
            .method_27692(class_124.field_1064);
    }

    public static void init() {
        // The four items join the mod's own creative tab.
        ItemGroupEvents.modifyEntriesEvent(
            class_7923.field_44687.method_29113(ModItems.GROUP).orElseThrow())
            .register(entries -> {
                entries.method_45421(HEART);
                entries.method_45421(TOKEN);
                entries.method_45421(SEAL);
                entries.method_45421(KEY);
            });

        ServerLivingEntityEvents.AFTER_DEATH.register(VoidGate::onDeath);
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Bars refresh every 10 ticks. The hunt check runs every 200 ticks, about every ten
            // seconds at 20 ticks per second.
            int t = server.method_3780();
            if (t % 10 == 0) bossBars(server);      // live boss bars
            if (t % 200 == 0) {
                for (var p : server.method_3760().method_14571()) hunt(p);
            }
        });
    }

    // ---- the Void Key: three fragments in, one key out ----

    private static boolean has(class_1657 p, class_1792 item) {
        return p.method_31548().method_18861(item) > 0;
    }

    private static void take(class_1657 p, class_1792 item) {
        // Removes a single matching item, so extra copies of a fragment stay in the inventory.
        p.method_31548().method_29280(s -> s.method_31574(item), 1, p.field_7498.method_29281());
    }

    private static void give(class_1657 p, class_1799 s) {
        // If the inventory can't take the stack, it is dropped at the player rather than lost.
        if (!p.method_31548().method_7394(s)) p.method_7328(s, false);
    }

    /** Three fragments present at once become the key; otherwise lists which are missing. */
    static boolean fuse(class_3222 p) {
        // A player with no fragment gets neither a key nor a message.
        boolean any = has(p, HEART) || has(p, TOKEN) || has(p, SEAL);
        if (!any) return false;
        if (has(p, HEART) && has(p, TOKEN) && has(p, SEAL)) {
            // Fragments are taken only once all three are confirmed, so a partial set is never
            // consumed.
            take(p, HEART); take(p, TOKEN); take(p, SEAL);
            give(p, new class_1799(KEY));
            class_3218 w = p.method_51469();
            w.method_14199(class_2398.field_23190, p.method_23317(), p.method_23318() + 1.0,
                p.method_23321(), 80, 0.6, 0.8, 0.6, 0.05);
            w.method_8396(null, p.method_24515(), class_3417.field_14981, class_3419.field_15248, 0.8F, 1.3F);
            p.method_7353(class_2561.method_43470("The three fragments melt together into a Void Key. "
                + "Use it on an End portal frame to call the Void Sentinel.")
                .method_27695(class_124.field_1076, class_124.field_1067), false);
            return true;
        }
        // Each fragment name is coloured by whether the player holds it.
        p.method_7353(class_2561.method_43470("The fragments stir, but the key needs all three: ")
            .method_10852(part("the Dragon Guardian's Heart", has(p, HEART))).method_27693(", ")
            .method_10852(part("the City Lord's Token", has(p, TOKEN))).method_27693(", ")
            .method_10852(part("the Grandmaster's Seal", has(p, SEAL))).method_27693(".")
            .method_27692(class_124.field_1080), false);
        return false;
    }

    private static class_2561 part(String name, boolean held) {
        return class_2561.method_43470(name)
            .method_27692(held ? class_124.field_1060 : class_124.field_1061);
    }

    // ---- gate bosses ----

    /**
     * Spawns a gate boss with its own tag, title and boosted stats. Used for
     * both the Dark Guild Grandmaster and the Void Sentinel.
     */
    private static WanderingCultivatorEntity boss(class_3218 w, class_2338 at, int level,
                                                  String sect, String title, String tag,
                                                  double health, double attack) {
        WanderingCultivatorEntity c = Wanderers.WANDERING_CULTIVATOR.method_5883(w);
        // If the entity can't be created, the caller gets null and must stop there.
        if (c == null) return null;
        // Centred on the block, with a random facing from 0 to 360 degrees.
        c.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
            w.field_9229.method_43057() * 360.0f, 0.0f);
        // BOSS gives the bar. The second tag decides what the death drops or grants.
        c.method_5780(BOSS);
        c.method_5780(tag);
        c.setUp(level, WanderingCultivatorEntity.Temper.ROGUE, sect, UUID.randomUUID(), true);
        c.setTitle(title);
        c.empower(health, attack);
        c.method_5943(w, w.method_8404(at), class_3730.field_16467, null, null);
        c.method_5971();
        // Position, tags, title and stats are all set before the entity enters the world.
        w.method_8649(c);
        return c;
    }

    /**
     * A random standing spot between {@code min} and {@code max} blocks from
     * {@code around}: solid floor, two free blocks above, no fluid. Null after
     * 40 failed tries.
     */
    @Nullable
    static class_2338 spot(class_3218 w, class_2338 around, int min, int max) {
        class_5819 r = w.field_9229;
        for (int i = 0; i < 40; i++) {
            // A uniform angle and a distance between min and max. For min 10, max 16 and a roll of
            // 0.5, d is 13.
            double a = r.method_43058() * Math.PI * 2;
            double d = min + r.method_43058() * (max - min);
            int x = around.method_10263() + (int) Math.round(Math.cos(a) * d);
            int z = around.method_10260() + (int) Math.round(Math.sin(a) * d);
            // Scans from 6 above to 6 below the centre, so the highest fitting spot in that band
            // wins.
            for (int y = around.method_10264() + 6; y >= around.method_10264() - 6; y--) {
                class_2338 p = new class_2338(x, y, z);
                // Needs a solid top face on the floor block, air at feet and head, and no fluid in
                // the floor block.
                if (w.method_8320(p.method_10074()).method_26212(w, p.method_10074())
                    && w.method_8320(p).method_26215() && w.method_8320(p.method_10084()).method_26215()
                    && w.method_8316(p.method_10074()).method_15769()) {
                    return p;
                }
            }
        }
        return null;
    }

    // ---- the Grandmaster's hunt ----

    /** player -> the Grandmaster hunting them. */
    private static final Map<UUID, UUID> HUNTS = new HashMap<>();

    /**
     * At the Heavenly Fate with Heart and Token but no Seal, no Key and the End
     * not yet open: the Dark Guild Grandmaster may come for the player.
     */
    private static void hunt(class_3222 p) {
        if (!p.field_13974.method_14257().method_8388() || !p.method_5805()) return;
        if (level(p) < CultivationData.FIRST_FATE) return;
        if (!(has(p, HEART) && has(p, TOKEN) && !has(p, SEAL) && !has(p, KEY) && !isOpen(p))) return;
        class_3218 w = p.method_51469();
        if (w.method_8407() == class_1267.field_5801 || w.method_27983() == class_1937.field_25181) return;

        // A new Grandmaster is sent only when none is recorded, or the recorded one isn't found
        // alive in this world.
        UUID current = HUNTS.get(p.method_5667());
        if (current != null) {
            class_1297 e = w.method_14190(current);
            if (e != null && e.method_5805()) return;   // still on his heels
        }
        // Never inside Dragonrest or a warded formation.
        if (Dragonrest.contains(p)
            || Formations.isWarded(w, p.method_24515())) return;
        // Never inside an intact overworld city.
        if (Peril.inWardedCity(w, p.method_23317(), p.method_23318(), p.method_23321())) return;
        // One chance in six per check, so roughly once a minute on average while every condition
        // holds.
        if (p.method_6051().method_43048(6) != 0) return;

        class_2338 at = spot(w, p.method_24515(), 10, 16);
        // No standing spot means no hunt this round. The next try comes 200 ticks later.
        if (at == null) return;
        WanderingCultivatorEntity gm = boss(w, at, CultivationData.FIRST_FATE + 1,
            DARK_GUILD, "Dark Guild Grandmaster", GRANDMASTER, 4.0, 1.8);
        if (gm == null) return;
        gm.method_5980(p);
        // The hunt is recorded only after the spawn succeeds.
        HUNTS.put(p.method_5667(), gm.method_5667());
        w.method_14199(class_2398.field_11237, gm.method_23317(), gm.method_23318() + 1.0,
            gm.method_23321(), 60, 0.5, 1.0, 0.5, 0.03);
        w.method_8396(null, p.method_24515(), class_3417.field_15193, class_3419.field_15251, 1.2F, 0.5F);
        p.method_7353(class_2561.method_43470("\"The Heart and the Token, in one pair of hands... "
            + "The Void Key belongs to the Dark Guild.\" The Grandmaster of the Dark Guild has come for you!")
            .method_27695(class_124.field_1064, class_124.field_1067), false);
    }

    // ---- the Key, used on the portal: the Sentinel ----

    /**
     * The key on an End frame summons the Void Sentinel, unless the player is
     * below the Heavenly Fate, has already opened the End, or a Sentinel is
     * already nearby.
     */
    static class_1269 summonSentinel(class_3222 p, class_2338 frame, class_1799 key) {
        class_3218 w = p.method_51469();
        if (level(p) < CultivationData.FIRST_FATE) {
            p.method_7353(class_2561.method_43470("The key stays cold. "
                + "Only a cultivator of the Heavenly Fate can call the Void Sentinel.")
                .method_27692(class_124.field_1080), true);
            return class_1269.field_5814;
        }
        if (isOpen(p)) {
            p.method_7353(class_2561.method_43470("You have already defeated the Void Sentinel: "
                + "the End is open to you.").method_27692(class_124.field_1080), true);
            return class_1269.field_5814;
        }
        // Searches a 64-block box around the frame, so a second key can't stack Sentinels there.
        if (!w.method_8390(WanderingCultivatorEntity.class, new class_238(frame).method_1014(64.0),
            c -> c.method_5805() && c.method_5752().contains(SENTINEL)).isEmpty()) {
            p.method_7353(class_2561.method_43470("The Void Sentinel is already here.")
                .method_27692(class_124.field_1064), true);
            return class_1269.field_5814;
        }

        class_2338 at = spot(w, frame, 3, 8);
        // Falls back to the block above the frame when no ring spot is found.
        if (at == null) at = frame.method_10084();
        WanderingCultivatorEntity s = boss(w, at, CultivationData.FIRST_FATE + 2,
            THE_VOID, "Void Sentinel", SENTINEL, 6.0, 2.0);
        if (s == null) return class_1269.field_5814;
        s.setOrigin(WanderingCultivatorEntity.Origin.VOID);
        s.method_5980(p);
        // The key is spent only after the Sentinel exists, so a failed spawn keeps it. Players
        // in creative mode keep it too.
        if (!p.method_31549().field_7477) key.method_7934(1);

        w.method_14199(class_2398.field_23190, s.method_23317(), s.method_23318() + 1.0,
            s.method_23321(), 120, 0.6, 1.2, 0.6, 0.1);
        w.method_8396(null, frame, class_3417.field_14792, class_3419.field_15251, 1.0F, 1.4F);
        p.method_7353(class_2561.method_43470("The key dissolves into the frame. "
            + "From the void steps its Sentinel: \"Prove the Heavens chose you.\"")
            .method_27695(class_124.field_1076, class_124.field_1067), false);
        return class_1269.field_5812;
    }

    // ---- fragments drop with their kills ----

    private static void onDeath(class_1309 e, class_1282 source) {
        // Drops and rewards happen only in server worlds.
        if (!(e.method_37908() instanceof class_3218 w)) return;
        boolean byPlayer = source.method_5529() instanceof class_1657;
        Set<String> tags = e.method_5752();

        // The heart needs a player kill. The cast below relies on that same check.
        if (tags.contains(TEMPLE_GUARDIAN) && byPlayer) {
            e.method_5775(new class_1799(HEART));
            ((class_1657) source.method_5529()).method_7353(class_2561
                .method_43470("The guardian's heart falls from its chest, still burning: a fragment of the Void Key.")
                .method_27692(class_124.field_1065), false);
        }
        if (tags.contains(GRANDMASTER)) {
            // The Grandmaster drops his seal however he dies.
            e.method_5775(new class_1799(SEAL));
            // 4096 is the squared distance, a radius of 64 blocks.
            for (class_3222 p : w.method_18766(near -> near.method_5858(e) < 4096)) {
                p.method_7353(class_2561.method_43470("The Grandmaster falls. "
                    + "His seal of office lies in the ash: the last fragment of the Void Key.")
                    .method_27692(class_124.field_1064), false);
            }
        }
        if (tags.contains(SENTINEL)) {
            // Every nearby player at the Heavenly Fate gains passage to the End.
            for (class_3222 p : w.method_18766(near -> near.method_5858(e) < 4096
                && level(near) >= CultivationData.FIRST_FATE)) {
                p.method_5780(OPEN);
                p.method_7353(class_2561.method_43470("The Void Sentinel dissolves into starlight. "
                    + "The End is open to you.")
                    .method_27695(class_124.field_1076, class_124.field_1067), false);
            }
            w.method_8396(null, e.method_24515(), class_3417.field_15195, class_3419.field_15248, 1.0F, 1.0F);
        }
    }

    // ---- the boss bar: no fight rides unseen ----

    private static final Map<UUID, class_3213> BARS = new HashMap<>();

    private static void bossBars(MinecraftServer server) {
        // Holds every boss that was within 48 blocks of at least one player during this pass.
        Set<UUID> seen = new HashSet<>();
        for (class_3222 p : server.method_3760().method_14571()) {
            for (WanderingCultivatorEntity b : p.method_51469().method_8390(WanderingCultivatorEntity.class,
                p.method_5829().method_1014(48.0), c -> c.method_5805() && c.method_5752().contains(BOSS))) {
                // One bar per boss, keyed by its UUID. Its title and style are fixed when the bar
                // is first made.
                class_3213 bar = BARS.computeIfAbsent(b.method_5667(),
                    u -> new class_3213(b.method_5476(),
                        b.method_5752().contains(SENTINEL)
                            ? class_1259.class_1260.field_5783
                            : class_1259.class_1260.field_5784,
                        class_1259.class_1261.field_5791));
                // The bar is cleared once per pass, the first time the boss is met. Players who
                // walked away drop off, and each nearby player is then re-added.
                if (seen.add(b.method_5667())) bar.method_14094();
                // Health as a fraction of maximum, from 0 to 1.
                bar.method_5408(b.method_6032() / b.method_6063());
                bar.method_14088(p);
            }
        }
        // Bosses near no player, dead or gone, have their bars cleared and dropped. A returning
        // boss gets a fresh bar.
        BARS.entrySet().removeIf(e -> {
            if (seen.contains(e.getKey())) return false;
            e.getValue().method_14094();
            return true;
        });
    }

    /** A fragment: glinting, with a two-line tooltip. */
    static final class Fragment extends class_1792 {
        private final String line1;
        private final String line2;

        Fragment(class_1792.class_1793 settings, String line1, String line2) {
            super(settings);
            this.line1 = line1;
            this.line2 = line2;
        }

        @Override public boolean method_7886(class_1799 stack) {
            return true;
        }

        @Override public void method_7851(class_1799 stack, @Nullable class_1937 world,
                                          List<class_2561> tooltip, class_1836 context) {
            tooltip.add(class_2561.method_43470(line1).method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43470(line2).method_27692(class_124.field_1076));
            tooltip.add(class_2561.method_43470("Bring all three to a Law Shrine and use it.")
                .method_27692(class_124.field_1063));
        }
    }

    /** The key: right-click an END PORTAL FRAME to call the Sentinel. */
    static final class VoidKey extends class_1792 {
        VoidKey(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override public boolean method_7886(class_1799 stack) {
            return true;
        }

        @Override public class_1269 method_7884(class_1838 ctx) {
            if (!ctx.method_8045().method_8320(ctx.method_8037()).method_27852(class_2246.field_10398)) {
                // Any other block lets the use go on as normal.
                return class_1269.field_5811;     // only END_PORTAL_FRAME answers the key
            }
            // On the client the use ends here. Summoning runs only for a server player.
            if (ctx.method_8045().field_9236) return class_1269.field_5812;
            if (ctx.method_8036() instanceof class_3222 p) {
                return summonSentinel(p, ctx.method_8037(), ctx.method_8041());
            }
            return class_1269.field_5811;
        }

        @Override public void method_7851(class_1799 stack, @Nullable class_1937 world,
                                          List<class_2561> tooltip, class_1836 context) {
            tooltip.add(class_2561.method_43470("Use it on an End portal frame to call the Void Sentinel.")
                .method_27692(class_124.field_1076));
            tooltip.add(class_2561.method_43470("Defeat it, at the Heavenly Fate, and the End is open to you.")
                .method_27692(class_124.field_1080));
        }
    }
}
