/*
 * Registers the Law Shrine block and item, the Monument Chart and the Abyssal Law Pearl, and hooks
 * server events for pearl loot, the one-time Legend hint, the Domain key packet and the Phoenix
 * Rebirth death cancel. The player's level, Law id, fate boons, pending boons, energy and Domain
 * flag are read and written through the CultivationHolder cast in h(). The shrine drives
 * progression: useShrine opens a clickable Law menu for Legends or a boon menu for higher realms,
 * and chooseLaw and chooseBoon apply those picks. tick runs once per player tick, applying Law
 * passives and the open Domain every 20 ticks. The only shared mutable state is PHOENIX_READY,
 * which holds each player's rebirth-ready tick.
 */
package com.dg.cultivation.ascension;

import com.dg.cultivation.Cultivation;
import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.entity.BeastStars;
import com.dg.cultivation.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.tag.convention.v1.ConventionalBlockTags;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1538;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1806;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_20;
import net.minecraft.class_22;
import net.minecraft.class_221;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2540;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3620;
import net.minecraft.class_3738;
import net.minecraft.class_3965;
import net.minecraft.class_44;
import net.minecraft.class_4970;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_55;
import net.minecraft.class_7045;
import net.minecraft.class_77;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Ascension past the Legend realm: Law Shrines where a Legend chooses one of the
 * elemental Laws, Fate Soul blessings (see FateBoon), the Domain a Demigod can open
 * around themselves, and the Laws' passives.
 */
public final class Ascension {
    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private Ascension() {}

    /**
     * This is the channel the client uses to toggle the Domain. The receiver registered in init
     * never reads the payload; it only calls toggleDomain.
     */
    public static final class_2960 DOMAIN_KEY_ID = new class_2960("dgcultivation", "domain_key");
    /** S2C: bulk ore highlights for the Law of Earth passive. */
    public static final class_2960 ORE_SIGHT_ID = new class_2960("dgcultivation", "ore_sight");

    // ===== Law Shrine =====

    public static class LawShrine extends class_2248 {
        /**
         * The block settings are supplied by the LAW_SHRINE registration below.
         */
        public LawShrine(class_4970.class_2251 settings) { super(settings); }

        @Override
        public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
            // Only a use with class_1268.field_5808 is handled. Any other hand value returns
            // class_1269.field_5811 without touching the shrine.
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            // The menu logic runs only on the non-client side and only for a class_3222 player.
            // The success result below is returned on both sides.
            if (!world.field_9236 && player instanceof class_3222 sp) useShrine(sp);
            return class_1269.field_5812;
        }
    }

    /**
     * The block and its item are registered under the same id, "law_shrine", in two different
     * registries.
     */
    public static final class_2248 LAW_SHRINE = class_2378.method_10230(class_7923.field_41175,
            new class_2960("dgcultivation", "law_shrine"),
            new LawShrine(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_29292().method_9629(5.0f, 1200.0f).method_9626(class_2498.field_27197).method_9631(state -> 12)));
    public static final class_1792 LAW_SHRINE_ITEM = class_2378.method_10230(class_7923.field_41178,
            new class_2960("dgcultivation", "law_shrine"),
            new class_1747(LAW_SHRINE, new class_1792.class_1793().method_7894(class_1814.field_8904)) {
                @Override
                public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
                    tooltip.add(class_2561.method_43470("As a Legend, use it to choose your Law; meditate beside it for the Law Trial.").method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("Crafted: crying obsidian corners, gold block sides, an Abyssal Law Pearl in the centre").method_27692(class_124.field_1063));
                    tooltip.add(class_2561.method_43470("The pearl: slay an Elder Guardian in an ocean monument.").method_27692(class_124.field_1062));
                }
            });

    public static final class_1792 MONUMENT_CHART = class_2378.method_10230(class_7923.field_41178,
            new class_2960("dgcultivation", "monument_chart"),
            new class_1792(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907)) {
                @Override
                public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
                    // The stack in the used hand is the one spent, or the one returned unchanged,
                    // on every path below.
                    class_1799 stack = user.method_5998(hand);
                    // Away from the server the use reports success and leaves the chart untouched.
                    // The map is only made in a server world.
                    if (!(world instanceof class_3218 sw)) return class_1271.method_29237(stack, true);
                    // Outside that dimension the chart is kept and a failure result is returned,
                    // so the use does nothing.
                    if (sw.method_27983() != class_1937.field_25179) {
                        user.method_7353(class_2561.method_43470("The chart shows the seas of the Overworld. Unroll it there.").method_27692(class_124.field_1080), true);
                        return class_1271.method_22431(stack);
                    }
                    // The structure lookup searches up to 100 around the player's position. A null
                    // result means nothing was found, and the chart is not spent in that case.
                    class_2338 monument = sw.method_8487(class_7045.field_37043, user.method_24515(), 100, false);
                    if (monument == null) {
                        user.method_7353(class_2561.method_43470("The chart's ink stays blank: no ocean monument within reach.").method_27692(class_124.field_1080), true);
                        return class_1271.method_22431(stack);
                    }
                    // The map is centred on the monument's x and z and then marked with a "+"
                    // decoration at the monument's position.
                    class_1799 map = class_1806.method_8005(sw, monument.method_10263(), monument.method_10260(), (byte) 2, true, true);
                    class_1806.method_8002(sw, map);
                    class_22.method_110(map, monument, "+", class_20.class_21.field_98);
                    map.method_7977(class_2561.method_43470("Map to an Ocean Monument").method_27692(class_124.field_1062));
                    sw.method_8396(null, user.method_24515(), class_3417.field_17484, class_3419.field_15248, 1f, 1f);
                    user.method_7353(class_2561.method_43470("The ink spreads into a map. Elder Guardians wait in the monument it marks.").method_27692(class_124.field_1062), true);
                    // In creative mode the chart is not spent. The map still
                    // goes into the inventory, or is dropped when it does not fit.
                    if (user.method_31549().field_7477) {
                        if (!user.method_31548().method_7394(map)) user.method_7328(map, false);
                        return class_1271.method_22427(stack);
                    }
                    // Survival path, as a worked example: with 3 charts the stack drops to 2, the
                    // map goes to the inventory or is dropped, and the chart stack stays in hand.
                    // With 1 chart the stack becomes empty, so the map itself is returned and
                    // takes the chart's place in the hand.
                    stack.method_7934(1);
                    if (stack.method_7960()) return class_1271.method_22427(map);
                    if (!user.method_31548().method_7394(map)) user.method_7328(map, false);
                    return class_1271.method_22427(stack);
                }

                @Override
                public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
                    tooltip.add(class_2561.method_43470("Use it in the Overworld: it becomes a map to the nearest ocean monument.").method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("Its Elder Guardians carry Abyssal Law Pearls.").method_27692(class_124.field_1062));
                }
            });

    /**
     * This is a command tag added to a player once the Legend hint has been sent. Its presence is
     * what suppresses the hint on later checks.
     */
    private static final String PEARL_HINT = "dg_pearl_hint";
    public static final class_1792 LAW_PEARL = class_2378.method_10230(class_7923.field_41178,
            new class_2960("dgcultivation", "abyssal_law_pearl"),
            new class_1792(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8904)) {
                // This always returns true, for every pearl stack regardless of its contents.
                @Override
                public boolean method_7886(class_1799 stack) { return true; }

                @Override
                public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
                    tooltip.add(class_2561.method_43470("Grown over ages in the heart of an Elder Guardian, deep in an ocean monument.").method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("The centre of a Law Shrine.").method_27692(class_124.field_1076));
                }
            });

    /**
     * This must be called once during mod setup. Each call registers all the listeners again, so a
     * second call would double every hook.
     */
    public static void init() {
        // VoidGate's setup runs first, before any of the listeners below are registered.
        VoidGate.init();
        // The rebirth's cooldown counts this server's ticks: a server started later in the same process starts clean.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> PHOENIX_READY.clear());
        // Only the built-in table for class_1299.field_6086's loot id is changed. A table replaced
        // by a data pack comes from a non-builtin source and is left as is.
        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            if (source.isBuiltin() && id.equals(class_1299.field_6086.method_16351())) {
                // The added pool has one roll, is gated by the class_221 condition and holds a
                // single LAW_PEARL entry. It is added alongside the table's existing pools rather
                // than replacing them.
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0f)).method_356(class_221.method_939())
                        .method_351(class_77.method_411(LAW_PEARL)));
            }
        });
        // orElseThrow fails setup outright if ModItems.GROUP has no registry entry.
        ItemGroupEvents.modifyEntriesEvent(class_7923.field_44687.method_29113(ModItems.GROUP).orElseThrow()).register(entries -> {
            entries.method_45421(LAW_PEARL);
            entries.method_45421(MONUMENT_CHART);
        });
        // Legend hint: a one-time nudge when a player becomes a Legend
        // (flag survives relogs via the persistent command tag).
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The check runs every 100 server ticks, not every tick, to keep the per-player scan
            // cheap.
            if (server.method_3780() % 100 != 0) return;
            for (class_3222 p : server.method_3760().method_14571()) {
                if (p.method_5752().contains(PEARL_HINT)) continue;
                // The hint is sent only when the realm equals the last index of RANKS. A player
                // already beyond Legend when first checked never receives it.
                if (CultivationData.realm(h(p).dg$getLevel()) != CultivationData.RANKS.length - 1) continue;
                // The tag is added before the message is sent, so a player is nudged at most once.
                p.method_5780(PEARL_HINT);
                p.method_7353(class_2561.method_43470("You are a Legend. To go further you must comprehend a Law at a Law Shrine, and every "
                        + "shrine needs an Abyssal Law Pearl at its heart: they grow in the Elder Guardians of the ocean monuments. "
                        + "(Monument Charts are sold by the Librarian of Dragonrest and by seasoned wandering cultivators.)")
                        .method_27692(class_124.field_1062), false);
            }
        });
        // Network receivers may run off the server thread, so the toggle is handed to
        // server.execute before any player state changes.
        ServerPlayNetworking.registerGlobalReceiver(DOMAIN_KEY_ID, (server, player, handler, buf, sender) ->
                server.execute(() -> toggleDomain(player)));
        // Phoenix Rebirth (Fire's passive): cancel a killing blow.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) ->
                !(entity instanceof class_3222 player) || !phoenixRebirth(player));
    }

    /**
     * This assumes every player object implements CultivationHolder. If one does not, the cast
     * throws ClassCastException.
     */
    private static CultivationHolder h(class_1657 p) { return (CultivationHolder) p; }

    /**
     * This returns null when the stored Law id matches no Law, for example when no Law has been
     * chosen yet.
     */
    public static @Nullable Law law(class_1657 player) { return Law.byId(h(player).dg$getLaw()); }
    /** The law only works at Demigod realm and above. */
    public static @Nullable Law activeLaw(class_1657 player) {
        // At realm 5 or higher the chosen Law is returned. Below that it is null, even for a
        // Legend who has already picked a Law.
        return CultivationData.realm(h(player).dg$getLevel()) >= 5 ? law(player) : null;
    }
    /**
     * A boon that has never been chosen has no key in the compound, so it reads as 0 and every
     * bonus derived from it is zero.
     */
    public static int boons(class_1657 player, FateBoon boon) { return h(player).dg$getFateBoons().method_10550(boon.id); }
    public static int fate(class_1657 player) { return CultivationData.fate(h(player).dg$getLevel()); }

    /**
     * The scan covers 13 × 7 × 13 = 1183 block positions, six blocks each way horizontally and
     * three vertically. It returns on the first shrine it finds.
     */
    public static boolean nearShrine(class_3222 player) {
        class_2338 at = player.method_24515();
        for (class_2338 p : class_2338.method_10097(at.method_10069(-SHRINE_REACH, -3, -SHRINE_REACH), at.method_10069(SHRINE_REACH, 3, SHRINE_REACH))) {
            if (player.method_51469().method_8320(p).method_27852(LAW_SHRINE)) return true;
        }
        return false;
    }

    public static boolean inDraconicRuins(class_3222 player) {
        // This compares the player's dimension key with class_1937.field_25180.
        return player.method_51469().method_27983() == class_1937.field_25180;
    }

    /**
     * SHRINE_REACH is a compile-time constant, so nearShrine can use it even though it is declared
     * after that method.
     */
    private static final int SHRINE_REACH = 6;

    // ===== Law Shrine: choosing laws / spending fate boons =====

    static void useShrine(class_3222 player) {
        // The Void Gate may claim the shrine use first.
        if (VoidGate.fuse(player)) return;
        // The realm is worked out from the stored level, so one number drives all three branches
        // below.
        int level = h(player).dg$getLevel();
        int realm = CultivationData.realm(level);
        // Any realm below the last index of RANKS gets the dark-runes message and nothing else.
        if (realm < CultivationData.RANKS.length - 1) {
            player.method_7353(class_2561.method_43470("The shrine's runes stay dark. Only a Legend can comprehend a Law.").method_27692(class_124.field_1080), true);
            return;
        }
        Law law = law(player);
        // Exactly the last index of RANKS counts as Legend. Realms above it fall through to the
        // Demigod+ part below.
        if (realm == CultivationData.RANKS.length - 1) {
            // Legend: comprehension menu (re-choosable until Demigod).
            if (law == null) {
                player.method_7353(class_2561.method_43470("Choose the Law you will comprehend (you can change it until you become a Demigod):")
                        .method_27692(class_124.field_1065), false);
            } else {
                player.method_7353(class_2561.method_43470("You are comprehending the Law of " + law.displayName + ". Choose again to change it:")
                        .method_27694(s -> s.method_36139(law.color)), false);
            }
            // Every Law is listed, including the one currently chosen. Each entry's click runs
            // "/soul law <id>", using the same id that chooseLaw takes.
            for (Law l : Law.values()) {
                player.method_7353(class_2561.method_43470("  [" + l.displayName + "]")
                        .method_27694(s -> s.method_36139(l.color).method_10982(true)
                                .method_10958(new class_2558(class_2558.class_2559.field_11750, "/soul law " + l.id))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Click to choose"))))
                        .method_10852(class_2561.method_43470(" " + l.passive + ". Domain: " + l.domain.toLowerCase() + ".").method_27692(class_124.field_1080)), false);
            }
            // The trial reminder appears only after a Law has been picked.
            if (law != null) {
                player.method_7353(class_2561.method_43470("At Legend 5 stars with full soul force, meditate beside this shrine to face the Law Trial.")
                        .method_27692(class_124.field_1080), false);
            }
            return;
        }
        // Demigod+: shrine also spends fate boons.
        player.method_7353(class_2561.method_43470(CultivationData.title(level) + " \u00b7 Law of " + (law == null ? "?" : law.displayName))
                .method_27694(s -> s.method_36139(law == null ? 0xFFFFFF : law.color).method_10982(true)), false);
        // Only realm 5 gets the Spiritual God hint. Higher realms see just the title line and, if
        // any boons are pending, the boon menu.
        if (realm == 5) {
            player.method_7353(class_2561.method_43470("To become a Spiritual God and enter the Heavenly Fate realm, gather full soul force "
                    + "and meditate at a Law Shrine in the Draconic Ruins: the Nether.").method_27692(class_124.field_1080), false);
        }
        if (h(player).dg$getPendingBoons() > 0) sendBoonMenu(player);
    }

    /**
     * The return value is a result code: 1 when the Law was set, 0 when any check failed.
     */
    public static int chooseLaw(class_3222 player, String id) {
        Law law = Law.byId(id);
        int realm = CultivationData.realm(h(player).dg$getLevel());
        // The checks run in a fixed order: unknown id, then realm, then distance to a shrine. A
        // bad id is reported even to a player who could not choose anyway.
        if (law == null) {
            player.method_7353(class_2561.method_43470("Unknown Law.").method_27692(class_124.field_1061), false);
            return 0;
        }
        if (realm != CultivationData.RANKS.length - 1) {
            // Below Legend and above Legend get different refusals, because above Legend the Law
            // is fixed.
            player.method_7353(class_2561.method_43470(realm < CultivationData.RANKS.length - 1
                    ? "Only a Legend can comprehend a Law." : "Your Law is already part of you.").method_27692(class_124.field_1061), false);
            return 0;
        }
        if (!nearShrine(player)) {
            player.method_7353(class_2561.method_43470("You must stand beside a Law Shrine to choose a Law.").method_27692(class_124.field_1061), false);
            return 0;
        }
        // Choosing again at Legend simply overwrites the previous Law id. Nothing is refunded or
        // reset.
        h(player).dg$setLaw(law.id);
        class_3218 world = player.method_51469();
        world.method_14199(law.particle, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 60, 0.8, 1.0, 0.8, 0.05);
        world.method_8396(null, player.method_24515(), class_3417.field_14891, class_3419.field_15248, 1f, 0.7f);
        player.method_7353(class_2561.method_43470("You begin to comprehend the Law of " + law.displayName + ".")
                .method_27694(s -> s.method_36139(law.color)), false);
        // sync runs after the Law id changes, so the change is pushed out.
        Cultivation.sync(player, false);
        return 1;
    }

    /**
     * A zero or negative count is ignored, so pending boons can only go up here.
     */
    public static void onFatesGained(class_3222 player, int count) {
        if (count <= 0) return;
        // Fate Souls accumulate. Gaining 2 while 1 is still pending leaves 3 pending, and each
        // choice spends one.
        h(player).dg$setPendingBoons(h(player).dg$getPendingBoons() + count);
        player.method_7353(class_2561.method_43470("A Fate Soul forms within you!").method_27695(class_124.field_1075, class_124.field_1067), false);
        sendBoonMenu(player);
    }

    public static void sendBoonMenu(class_3222 player) {
        int pending = h(player).dg$getPendingBoons();
        // The menu refuses to open when nothing is pending. chooseBoon repeats this check, because
        // the clickable command can be sent at any time.
        if (pending <= 0) {
            player.method_7353(class_2561.method_43470("No Fate Soul is waiting for a blessing.").method_27692(class_124.field_1080), false);
            return;
        }
        player.method_7353(class_2561.method_43470("Choose a blessing for your Fate Soul (" + pending + " waiting):")
                .method_27692(class_124.field_1075), false);
        for (FateBoon b : FateBoon.values()) {
            // The "(have N)" suffix appears only when the player already holds at least one of
            // that boon.
            int have = boons(player, b);
            player.method_7353(class_2561.method_43470("  [" + b.displayName + "]")
                    .method_27694(s -> s.method_36139(0x7FE8FF).method_10982(true)
                            .method_10958(new class_2558(class_2558.class_2559.field_11750, "/soul fate " + b.id))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Click to choose"))))
                    .method_10852(class_2561.method_43470(" " + b.description + (have > 0 ? " (have " + have + ")" : ""))
                            .method_27692(class_124.field_1080)), false);
        }
    }

    public static int chooseBoon(class_3222 player, String id) {
        // As in chooseLaw, the result is 1 on success and 0 on any refusal.
        FateBoon b = FateBoon.byId(id);
        if (b == null) {
            player.method_7353(class_2561.method_43470("Unknown blessing.").method_27692(class_124.field_1061), false);
            return 0;
        }
        if (h(player).dg$getPendingBoons() <= 0) {
            player.method_7353(class_2561.method_43470("No Fate Soul is waiting for a blessing.").method_27692(class_124.field_1080), false);
            return 0;
        }
        class_2487 tag = h(player).dg$getFateBoons();
        // Boons stack. Each choice adds 1 to that boon's count in the compound and takes 1 from
        // pending.
        tag.method_10569(b.id, tag.method_10550(b.id) + 1);
        h(player).dg$setPendingBoons(h(player).dg$getPendingBoons() - 1);
        player.method_51469().method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.5, 1.0, 0.5, 0.05);
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_43154, class_3419.field_15248, 1f, 1.2f);
        player.method_7353(class_2561.method_43470("Your Fate Soul is blessed: " + b.displayName + " (" + b.description + ").")
                .method_27692(class_124.field_1075), false);
        // applyBonuses runs before sync, so the synced data already reflects the new boon.
        Cultivation.applyBonuses(player);
        Cultivation.sync(player, false);
        // The menu is reopened while any boon is still pending. For example, with 2 pending, one
        // choice leaves 1 and the menu appears again.
        if (h(player).dg$getPendingBoons() > 0) sendBoonMenu(player);
        return 1;
    }

    // ===== Bonuses from blessings and Laws, read by the rest of the mod =====

    private static final UUID BOON_HEALTH_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f10");
    /**
     * Each fixed UUID identifies one modifier. applyAttributes passes the same id on every call,
     * so each source keeps one identity per player.
     */
    private static final UUID BOON_ATTACK_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f11");
    private static final UUID BOON_SPEED_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f12");
    private static final UUID WIND_SPEED_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f13");
    private static final UUID EARTH_ARMOR_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f14");
    private static final UUID EARTH_KNOCKBACK_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f15");

    /**
     * Every modifier is set on every call, and ones that do not apply get 0. For example,
     * switching away from Wind sets WIND_SPEED_ID to 0.0.
     */
    public static void applyAttributes(class_3222 player) {
        Law law = activeLaw(player);
        int f = fate(player);
        Cultivation.setModifier(player, class_5134.field_23716, BOON_HEALTH_ID, "Fate Body",
                10.0 * boons(player, FateBoon.FATE_BODY), class_1322.class_1323.field_6328);
        Cultivation.setModifier(player, class_5134.field_23721, BOON_ATTACK_ID, "Fate Might",
                3.0 * boons(player, FateBoon.FATE_MIGHT), class_1322.class_1323.field_6328);
        Cultivation.setModifier(player, class_5134.field_23719, BOON_SPEED_ID, "Swift Fate",
                0.08 * boons(player, FateBoon.SWIFT_FATE), class_1322.class_1323.field_6330);
        // Law of Wind: +15% speed (+1%/fate). The Law of Earth modifiers are kept at zero.
        Cultivation.setModifier(player, class_5134.field_23719, WIND_SPEED_ID, "Law of Wind",
                law == Law.WIND ? 0.15 + 0.01 * f : 0.0, class_1322.class_1323.field_6330);
        Cultivation.setModifier(player, class_5134.field_23724, EARTH_ARMOR_ID, "Law of Earth", 0.0,
                class_1322.class_1323.field_6328);
        Cultivation.setModifier(player, class_5134.field_23718, EARTH_KNOCKBACK_ID, "Law of Earth", 0.0,
                class_1322.class_1323.field_6328);
    }

    /**
     * These helpers are linear in their boon count, except costMultiplier.
     */
    public static int extraSpiritSlots(class_1657 player) { return boons(player, FateBoon.SPIRIT_VESSEL); }
    public static double extraEnergy(class_1657 player) { return 150.0 * boons(player, FateBoon.DEEP_SOUL); }
    public static double extraRegen(class_1657 player) { return 0.5 * boons(player, FateBoon.DEEP_SOUL); }
    /**
     * Each ENDURING_SOUL boon multiplies cost by 0.75. One boon gives 0.75, and two give 0.5625.
     * With none, pow returns 1.0.
     */
    public static double costMultiplier(class_1657 player) { return Math.pow(0.75, boons(player, FateBoon.ENDURING_SOUL)); }
    public static double captureBonus(class_1657 player) { return 0.1 * boons(player, FateBoon.FATED_HUNTER); }

    /** Law of Wind: no fall damage. */
    public static boolean noFallDamage(class_1657 player) { return activeLaw(player) == Law.WIND; }

    // ===== The Domain =====

    private static final int DOMAIN_BASE_DRAIN = 3;
    private static final double DOMAIN_DRAIN_CUT_PER_FATE = 0.05;

    public static int domainRadius(class_1657 player) {
        // As an example, with fate 2 and one VAST_DOMAIN boon the radius is 6 + 2 + 3 = 11 blocks.
        return 6 + fate(player) + 3 * boons(player, FateBoon.VAST_DOMAIN);
    }

    /** Spirit-energy drain while a Domain is open (0 when closed). */
    public static double domainDrain(class_1657 player) {
        if (!h(player).dg$isDomainOn()) return 0.0;
        // Worked example: fate 4 and one ENDURING_SOUL boon give 3 × (1 − 0.2) × 0.75 = 1.8 per
        // application.
        return DOMAIN_BASE_DRAIN * (1.0 - DOMAIN_DRAIN_CUT_PER_FATE * fate(player)) * costMultiplier(player);
    }

    static void toggleDomain(class_3222 player) {
        // Without an active Law the Domain cannot be toggled either way. tick separately closes an
        // open Domain for a player who has no active Law.
        Law law = activeLaw(player);
        if (law == null) {
            player.method_7353(class_2561.method_43470("Only a Demigod who has comprehended a Law can open a Domain.").method_27692(class_124.field_1080), true);
            return;
        }
        boolean on = !h(player).dg$isDomainOn();
        // The 10-energy minimum applies only when opening. Closing is always allowed.
        if (on && h(player).dg$getEnergy() < 10.0) {
            player.method_7353(class_2561.method_43470("Not enough spirit energy to open your Domain.").method_27692(class_124.field_1080), true);
            return;
        }
        // The flag is set before the message is built, so domainRadius in the message reads the
        // current fate and boons.
        h(player).dg$setDomainOn(on);
        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(), on ? class_3417.field_14703 : class_3417.field_19344,
                class_3419.field_15248, 1f, 0.8f);
        player.method_7353(class_2561.method_43470(on ? "Domain of " + law.displayName + " opened (" + domainRadius(player) + " blocks)"
                : "Domain closed").method_27694(s -> s.method_36139(law.color)), true);
        Cultivation.sync(player, false);
    }

    public static void tick(class_3222 player) {
        Law law = activeLaw(player);
        // A player who drops below realm 5 or loses their Law has any open Domain switched off
        // quietly, with no message or sync.
        if (law == null) {
            if (h(player).dg$isDomainOn()) h(player).dg$setDomainOn(false);
            return;
        }
        // An open Domain closes when energy is 0 or below, or when the player is dead. Opening
        // it needs at least 10 energy (see toggleDomain).
        if (h(player).dg$isDomainOn()
                && (h(player).dg$getEnergy() <= 0 || !player.method_5805())) {
            h(player).dg$setDomainOn(false);
            player.method_7353(class_2561.method_43470("Your spirit energy runs dry and your Domain collapses.")
                    .method_27692(class_124.field_1080), true);
            Cultivation.sync(player, false);
        }
        // The crouch check runs every tick. The 30-tick effect is refreshed once it falls under 15
        // ticks left, so it lasts only while crouching continues.
        if (law == Law.SHADOW && player.method_5715()) {
            quiet(player, class_1294.field_5905, 30); // Law of Shadow: invisible while crouching
        }
        // Passives and the Domain run once per second.
        if (player.field_6012 % 20 != 0) return;

        passive(player, law);
        if (h(player).dg$isDomainOn()) domain(player, law);
    }

    /**
     * The default amplifier is 0.
     */
    private static void quiet(class_3222 player, class_1291 effect, int ticks) {
        quiet(player, effect, ticks, 0);
    }
    private static void quiet(class_3222 player, class_1291 effect, int ticks, int amplifier) {
        class_1293 cur = player.method_6112(effect);
        // The effect is reapplied only when it is missing, has under half its duration left, or
        // has a different amplifier. For example, with ticks 400 it is refreshed below 200. Called
        // once a second, it never lapses, and it is not re-sent every call.
        if (cur == null || cur.method_5584() < ticks / 2 || cur.method_5578() != amplifier) {
            player.method_6092(new class_1293(effect, ticks, amplifier, true, false, false));
        }
    }

    // ===== Phoenix Rebirth (Law of Fire, passive) =====

    private static final Map<UUID, Long> PHOENIX_READY = new HashMap<>();

    /** Cooldown before the rebirth returns (scales with Fate). */
    public static int phoenixCooldownSeconds(int fate) { return Math.max(60, 600 - 60 * fate); }

    /** Returns true if a lethal blow was cancelled into a rebirth. */
    static boolean phoenixRebirth(class_3222 player) {
        // This is called from the ALLOW_DEATH listener. Returning true makes that listener return
        // false, which stops the death.
        if (activeLaw(player) != Law.FIRE) return false;
        long now = player.method_5682().method_3780();
        // While the stored tick is still in the future the rebirth is spent, and the blow kills as
        // usual.
        if (PHOENIX_READY.getOrDefault(player.method_5667(), 0L) > now) return false;
        // The cooldown is stored in ticks, at 20 per second. At fate 3 the rebirth is ready again
        // 8400 ticks later. It is recorded before the revival steps run.
        PHOENIX_READY.put(player.method_5667(), now + 20L * phoenixCooldownSeconds(fate(player)));
        class_3218 world = player.method_51469();
        // Revive
        player.method_6033(player.method_6063());
        player.method_5646();
        player.method_6012();
        player.method_6092(new class_1293(class_1294.field_5918, 400, 0));
        player.method_6092(new class_1293(class_1294.field_5924, 200, 1));
        // Burst of flame
        int f = fate(player);
        // Every hostile() living entity within 6 blocks of the player's box is set on fire for 8
        // and takes 8 + 2 × fate damage. At fate 3 that is 14.
        for (class_1309 e : world.method_8390(class_1309.class,
                player.method_5829().method_1014(6.0), Ascension::hostile)) {
            e.method_5639(8);
            e.method_5643(world.method_48963().method_48794(), 8 + 2 * f);
        }
        world.method_14199(class_2398.field_11240, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 200, 1.5, 1.5, 1.5, 0.15);
        world.method_14199(class_2398.field_11239, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 1.0, 1.0, 1.0, 0.0);
        world.method_8396(null, player.method_24515(), class_3417.field_14931, class_3419.field_15248, 1f, 0.7f);
        world.method_8396(null, player.method_24515(), class_3417.field_14970, class_3419.field_15248, 1f, 0.5f);
        // The minutes use integer division. At fate 3, 420 / 60 gives "7 min". Every cooldown for
        // fate 0 to 9 is a whole number of minutes.
        player.method_7353(class_2561.method_43470("Phoenix Rebirth! You rise from the flames. (ready again in "
                + phoenixCooldownSeconds(f) / 60 + " min)").method_27694(s -> s.method_36139(Law.FIRE.color).method_10982(true)), false);
        return true;
    }

    public static int phoenixSecondsLeft(class_3222 player) {
        // As an example, a ready tick 1000 ticks in the future gives 50 seconds. A player with no
        // entry, or whose cooldown has passed, gets 0 through the max.
        return (int) Math.max(0L, (PHOENIX_READY.getOrDefault(player.method_5667(), 0L) - player.method_5682().method_3780()) / 20L);
    }

    // ===== Law of Earth: highlight nearby ore blocks (S2C) =====

    private static int oreColor(class_2680 s) {
        // The color is chosen from the block's registry path by substring, and the first match
        // wins. So "deepslate_gold_ore" becomes gold, and a path matching no name falls back to
        // white, 0xFFFFFF.
        String id = class_7923.field_41175.method_10221(s.method_26204()).method_12832();
        if (id.contains("diamond")) return 0x5FF5FF;
        if (id.contains("emerald")) return 0x40F070;
        if (id.contains("gold")) return 0xFFD84A;
        if (id.contains("iron")) return 0xE0B090;
        if (id.contains("redstone")) return 0xFF3030;
        if (id.contains("lapis")) return 0x3060FF;
        if (id.contains("copper")) return 0xE07A40;
        if (id.contains("debris")) return 0xA06040;
        if (id.contains("quartz")) return 0xF0F0F0;
        if (id.contains("coal")) return 0x404040;
        return 0xFFFFFF;
    }

    /** One bulk packet per ~3s - never per block. S2C: count, then pos+color. */
    static void oreSight(class_3222 player) {
        class_2338 at = player.method_24515();
        // With a radius of 8, the cube is 17 × 17 × 17 = 4913 positions around the player's block.
        int r = 8;
        class_2540 buf = PacketByteBufs.create();
        List<class_2338> found = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (class_2338 p : class_2338.method_10097(at.method_10069(-r, -r, -r), at.method_10069(r, r, r))) {
            class_2680 s = player.method_51469().method_8320(p);
            // Only blocks in the conventional ores tag count. Their colors come from oreColor in
            // the same order, so both lists stay index-aligned.
            if (!s.method_26164(ConventionalBlockTags.ORES)) continue;
            // The position is stored through method_10062 rather than the loop variable itself,
            // because the iterated position can be a reused mutable object.
            found.add(p.method_10062());
            colors.add(oreColor(s));
            // At most 256 ores are sent, so the packet size is bounded. When the cap is hit, only
            // the first ones in scan order are kept.
            if (found.size() >= 256) break;
        }
        // The order is: the count, then each position immediately followed by its color. The
        // client must read the fields in that same order.
        buf.method_10804(found.size());
        for (int i = 0; i < found.size(); i++) {
            buf.method_10807(found.get(i));
            buf.method_53002(colors.get(i));
        }
        ServerPlayNetworking.send(player, ORE_SIGHT_ID, buf);
    }

    private static void passive(class_3222 player, Law law) {
        // This runs only from tick's once-per-second step, so every duration here is at least long
        // enough to outlast the next call.
        switch (law) {
            case EARTH -> {
                // At fate 5 or higher the amplifier goes up from 1 to 2. A changed amplifier makes
                // quiet reapply the effect at once.
                quiet(player, class_1294.field_5917, 100, fate(player) >= 5 ? 2 : 1);
                // Because passive runs only when the age is a multiple of 20, this fires when the
                // age is a multiple of 60, which is every 3 seconds.
                if (player.field_6012 % 60 == 0) oreSight(player);
            }
            case SHADOW -> quiet(player, class_1294.field_5925, 400);
            case LIFE -> quiet(player, class_1294.field_5924, 100);
            case ICE -> player.method_32317(0); // Law of Ice: never freeze
            default -> { /* active ones live in domain/hits */ }
        }
    }

    /**
     * Entities with a custom name count as hostile only with a nonzero BeastStars
     * count.
     */
    private static boolean hostile(class_1309 e) {
        // A target must be a class_1569 and alive. Unnamed ones always qualify, and named ones
        // need a nonzero BeastStars count.
        return e instanceof class_1569 && e.method_5805()
                && (!e.method_16914() || BeastStars.stars(e) != 0);
    }

    private static void domain(class_3222 player, Law law) {
        class_3218 world = player.method_51469();
        int r = domainRadius(player);
        // Fate is read once and used to scale the damage in several cases below.
        int f = fate(player);
        // Circle of particles on the domain's edge.
        for (int i = 0; i < 24; i++) {
            // The 24 points are spaced by π/12, which is 15°, forming a full circle of radius r at
            // the player's height plus 0.3.
            double a = i * Math.PI / 12;
            world.method_14199(law.particle, player.method_23317() + Math.cos(a) * r, player.method_23318() + 0.3,
                    player.method_23321() + Math.sin(a) * r, 1, 0.0, 0.1, 0.0, 0.0);
        }
        // The box extends r horizontally and max(3, r/2) vertically. The distance filter then
        // keeps only a sphere of radius r. For example, with r = 11 a target must be within a
        // squared distance of 121.
        class_238 box = player.method_5829().method_1009(r, Math.max(3, r / 2.0), r);
        List<class_1309> foes = world.method_8390(
                class_1309.class, box, e -> hostile(e) && e.method_5858(player) <= r * r);
        // The caster is at distance 0 from themselves, so they always count among the allies and
        // receive the ally effects too.
        List<class_1657> allies = world.method_8390(class_1657.class, box,
                p -> p.method_5805() && p.method_5858(player) <= r * r);
        switch (law) { // the Law's effects on everyone inside the Domain
            case EARTH -> {
                foes.forEach(e -> {
                    e.method_6092(new class_1293(class_1294.field_5909, 40, 4));
                    e.method_6092(new class_1293(class_1294.field_5911, 40, 0));
                });
                allies.forEach(p -> p.method_6092(new class_1293(class_1294.field_5907, 40, 0, true, false)));
            }
            case SHADOW -> foes.forEach(e -> {
                e.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                e.method_6092(new class_1293(class_1294.field_5911, 60, 1));
                // Shadow also clears a mob's target when that target is a player.
                if (e instanceof class_1308 m && m.method_5968() instanceof class_1657) m.method_5980(null);
            });
            case LIFE -> {
                allies.forEach(p -> {
                    p.method_6092(new class_1293(class_1294.field_5924, 40, 1, true, false));
                    p.method_6025(1.0f);
                });
                // Only foes that pass method_5999 take the 3 + fate damage. The rest are left
                // untouched.
                foes.stream().filter(class_1309::method_5999)
                        .forEach(e -> e.method_5643(world.method_48963().method_48831(), 3 + f));
            }
            case ICE -> foes.forEach(e -> {
                // The freeze value only rises. It becomes the larger of the current value and
                // method_32315() + 60, so repeated seconds never lower it.
                e.method_32317(Math.max(e.method_32312(), e.method_32315() + 60));
                e.method_6092(new class_1293(class_1294.field_5909, 40, 2));
                e.method_5643(world.method_48963().method_48836(), 1.0f + f * 0.5f);
            });
            case FIRE -> foes.forEach(e -> {
                e.method_5639(3);
                e.method_5643(world.method_48963().method_48794(), 2.0f + f * 0.5f);
            });
            case THUNDER -> {
                if (!foes.isEmpty()) {
                    // One foe is picked at random from [0, foes.size()), so each second only one
                    // target is struck, for 5 + fate damage.
                    class_1309 t = foes.get(player.method_6051().method_43048(foes.size()));
                    class_1538 bolt = class_1299.field_6112.method_5883(world);
                    // The bolt is spawned only when the entity type creates one. The damage on the
                    // next line is applied either way.
                    if (bolt != null) { bolt.method_29495(t.method_19538()); bolt.method_29498(true); world.method_8649(bolt); }
                    t.method_5643(world.method_48963().method_48809(), 5 + f);
                }
            }
            case WIND -> {
                foes.forEach(e -> {
                    // The push direction is horizontal, from the player to the foe, with y set to
                    // 0.
                    class_243 out = e.method_19538().method_1020(player.method_19538()).method_18805(1, 0, 1);
                    // A foe almost directly above or below the player, with a squared length under
                    // 1.0e-4, is pushed along +x instead of being normalized from a near-zero
                    // vector.
                    out = out.method_1027() < 1.0e-4 ? new class_243(1, 0, 0) : out.method_1029();
                    // The push adds 0.8 along the normalized direction and 0.3 upward.
                    e.method_5762(out.field_1352 * 0.8, 0.3, out.field_1350 * 0.8);
                    e.field_6037 = true;
                    e.method_6092(new class_1293(class_1294.field_5909, 40, 0));
                });
                allies.forEach(p -> p.method_6092(new class_1293(class_1294.field_5904, 40, 1, true, false)));
            }
            default -> { }
        }
    }

    // ===== Active law hook: on-hit effects (attacker side) =====

    public static void onAttack(class_3222 player, class_1309 target) {
        // Attacks add nothing below realm 5 or without a Law. Laws without a case here get no
        // on-hit effect.
        Law law = activeLaw(player);
        if (law == null) return;
        int f = fate(player);
        class_3218 world = player.method_51469();
        switch (law) {
            // The heal is 1 + 0.2 per fate. At fate 5 that is 2.0.
            case LIFE -> player.method_6025(1.0f + f * 0.2f);
            case ICE -> {
                target.method_37222(new class_1293(class_1294.field_5909, 60, 1), player);
                // The freeze is raised the same way as in the Ice Domain, but with +40 instead of
                // +60.
                target.method_32317(Math.max(target.method_32312(), target.method_32315() + 40));
            }
            case THUNDER -> {
                // Each hit has a 25% chance to strike.
                if (player.method_6051().method_43057() < 0.25f) {
                    class_1538 bolt = class_1299.field_6112.method_5883(world);
                    if (bolt != null) { bolt.method_29495(target.method_19538()); bolt.method_29498(true); world.method_8649(bolt); }
                    // The bolt is cosmetic; the law's smite is dealt in a queued server task.
                    world.method_8503().method_18858(new class_3738(world.method_8503().method_3780(), () -> {
                        target.field_6008 = 0; // let it take damage even right after the hit
                        target.method_5643(world.method_48963().method_48809(), 3 + f);
                    }));
                }
            }
            default -> { /* passive / defensive laws */ }
        }
    }

    // ===== Status =====

    public static class_5250 statusLine(class_1657 player) {
        // Players without a Law get an empty text. The leading newline in the other case lets the
        // line be appended below other status text.
        Law law = law(player);
        if (law == null) return class_2561.method_43470("");
        // A Legend who has chosen a Law sees "(being comprehended)" until reaching realm 5, when
        // activeLaw starts returning it.
        String sub = activeLaw(player) == null ? " (being comprehended)" : "";
        return class_2561.method_43470("\nLaw of " + law.displayName + sub + ": " + law.passive)
                .method_27694(s -> s.method_36139(law.color));
    }
}
