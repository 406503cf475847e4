/*
 * Tracks each player's favor with three city families in a per-player record kept by FamilyFavor,
 * turns that favor into five standing tiers, and uses the tier to drive tasks, steward shops and
 * the Duan exposure story. Right-clicks on family NPCs go through interact, which answers with
 * chat buttons that run the /family subcommands registered in init; takeTask, giveItems and expose
 * each need the matching head near the player. Kills reported through onKill advance task
 * progress, and complete pays stones, level progress and favor, with addFavor announcing
 * promotions and the one-time Kin gift. The exposure runs in order: expose sets exposeStarted, the
 * once-a-second tick check starts the fight when an exposer enters the estate, and
 * onCultivatorKilled ends it by setting duanExposed, which the other steps check before acting.
 */
package com.dg.cultivation.city;

import com.dg.cultivation.Cultivation;
import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.artifact.Artifacts;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import com.dg.cultivation.pill.Herbs;
import com.dg.cultivation.pill.PillType;
import com.dg.cultivation.pill.Pills;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.spirit.SpiritType;
import com.dg.cultivation.stone.SpiritStones;
import com.dg.cultivation.storage.StorageRings;
import com.dg.cultivation.world.DarkGuild;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2546;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Favor, standing, tasks and shops of Glory City's sacred families, and the story of
 * exposing the Duan family's pact with the Dark Guild.
 *
 * Standing (favor) unlocks each family's finer wares, an Honored perk and, at Kin,
 * a one-time gift. Once exposed, the Duan family loses its seat in the city.
 */
public final class FamilyQuests {
    private FamilyQuests() {}

    /**
     * Display names of the standing tiers, indexed by the tier number that standing(int) returns;
     * kept parallel to STANDING_AT, so both arrays must stay the same length.
     */
    public static final String[] STANDINGS = {"Stranger", "Acquaintance", "Friend", "Honored", "Kin"};
    /**
     * Minimum favor for each tier, in ascending order; standing(int) relies on that order because
     * it keeps the last threshold reached. status reads STANDING_AT[st + 1] to show the gap to the
     * next tier, so only tier 4 may lack a next entry.
     */
    public static final int[] STANDING_AT = {0, 10, 30, 60, 100};
    /**
     * Boolean key written into the pact book's tag by pactLetter and checked by holdsPact; any
     * book item carrying it counts as the letter.
     */
    public static final String PACT_TAG = "DGDuanPact";
    /**
     * Passed to DarkGuild.ambush when the Duan fight starts.
     */
    public static final String DUAN_ALLY = "dg_duan_ally";

    /** Favor → standing tier 0..4. */
    public static int standing(int favor) {
        int s = 0;
        // Scans every threshold and keeps the highest index reached, e.g. favor 45 passes 0, 10
        // and 30 but not 60, giving 2 (Friend); favor 100 or more gives 4, and any value below 10,
        // including negatives, gives 0.
        for (int i = 0; i < STANDING_AT.length; i++) if (favor >= STANDING_AT[i]) s = i;
        return s;
    }

    /**
     * Returns this player's record from the FamilyFavor state of the player's current world,
     * looked up by the player's id; favor, gift flags, tasks, done counters, the hint flag and the
     * exposer flag all live in it, mostly under keys prefixed with the family id.
     */
    private static class_2487 rec(class_3222 p) {
        return FamilyFavor.get(p.method_51469()).of(p.method_5667());
    }

    /**
     * Flags that world's FamilyFavor state as changed after a record edit; callers that write to
     * the record call this right after the write.
     */
    private static void dirty(class_3222 p) {
        FamilyFavor.get(p.method_51469()).method_80();
    }

    // ----- favor -----

    public static int favor(class_3222 p, Family f) {
        return rec(p).method_10550(f.id + "_favor");
    }

    public static int standing(class_3222 p, Family f) {
        return standing(favor(p, f));
    }

    /**
     * Adds amount, which may be negative, and clamps the result at 0 so favor never goes below
     * zero. A promotion is found by comparing the tiers before and after, so one large gain that
     * skips tiers announces only the final tier, e.g. 25 + 40 = 65 jumps from Acquaintance to
     * Honored and shows only the Honored unlock text.
     */
    public static void addFavor(class_3222 p, Family f, int amount) {
        class_2487 r = rec(p);
        int before = r.method_10550(f.id + "_favor");
        int after = Math.max(0, before + amount);
        r.method_10569(f.id + "_favor", after);
        dirty(p);
        // The short favor note goes out with the second argument true, the promotion message below
        // with false; a negative amount already carries its own minus sign, so only non-negative
        // amounts get a plus.
        p.method_7353(class_2561.method_43470((amount >= 0 ? "+" : "") + amount + " favor with the "
                        + f.displayName).method_27692(f.color), true);
        // Only a rise in tier triggers the announcement, the sound and the gift check; losing
        // favor is silent.
        if (standing(after) > standing(before)) {
            p.method_7353(class_2561.method_43470("The " + f.displayName + " now counts you as ")
                    .method_27692(class_124.field_1065)
                    .method_10852(class_2561.method_43470(STANDINGS[standing(after)])
                            .method_27695(f.color, class_124.field_1067))
                    .method_10852(class_2561.method_43470(". " + unlockText(f, standing(after)))
                            .method_27692(class_124.field_1080)), false);
            p.method_51469().method_8396(null, p.method_24515(), class_3417.field_15195,
                    class_3419.field_15248, 0.8f, 1.2f);
            // Reaching Kin grants the family's gift once.
            if (standing(after) == 4 && !r.method_10577(f.id + "_gift")) {
                // The flag is set before the items are handed out and nothing here clears it, so
                // dropping below Kin and climbing back does not grant the gift again.
                r.method_10556(f.id + "_gift", true);
                for (class_1799 gift : kinGift(f, p.method_6051())) give(p, gift);
                p.method_7353(class_2561.method_43470("As kin of the " + f.displayName
                        + ", you receive the family's gift.").method_27692(f.color), false);
            }
        }
    }

    /**
     * Text appended to the promotion message for the new tier; tier 0 and any other value give an
     * empty string.
     */
    static String unlockText(Family f, int standing) {
        return switch (standing) {
            case 1 -> "Their steward will now trade with you.";
            case 2 -> "Their steward offers more, and cheaper.";
            case 3 -> "Honored: " + perkText(f) + ".";
            case 4 -> "Kin of the family: its best wares and its gift.";
            default -> "";
        };
    }

    /**
     * Describes the Honored perk for the promotion message; the switch has no default, so every
     * Family constant must appear here for it to compile.
     */
    public static String perkText(Family f) {
        return switch (f) {
            case YE -> "missions grant 25% more soul force and an extra point of merit";
            case SHEN -> "pill toxicity builds a quarter more slowly";
            case DUAN -> "demon beasts carry a quarter more spirit stones";
        };
    }

    /**
     * True only for a server-side player whose family is still present in FamilyFavor and whose
     * standing is at least 3 (Honored); any other player type returns false.
     */
    public static boolean honored(class_1657 p, Family f) {
        return p instanceof class_3222 sp
                && FamilyFavor.present(sp.method_51469(), f) && standing(sp, f) >= 3;
    }

    // ----- the work -----

    private enum Kind { HUNT, DARK, GIVE }

    /**
     * Builds a fresh task from a random pick of 0, 1 or 2 and the standing at the time it is
     * taken, so higher standing asks for more. The Ye family maps the picks to hunting, Dark Guild
     * kills or spirit stones; the Shen and Duan families use pick 2 for hunting and picks 0 and 1
     * for two different deliveries, so they never set DARK tasks.
     */
    private static class_2487 newTask(Family f, int standing, class_5819 r) {
        class_2487 q = new class_2487();
        int pick = r.method_43048(3);
        Kind kind;
        String item = "";
        int need;
        switch (f) {
            case YE -> {
                kind = pick == 0 ? Kind.HUNT : pick == 1 ? Kind.DARK : Kind.GIVE;
                item = "dgcultivation:spirit_stone";
                // Example at standing 2: hunt 5 beasts, defeat 3 Dark Guild cultivators (2 + 2/2
                // with integer division), or bring 10 spirit stones.
                need = kind == Kind.HUNT ? 3 + standing : kind == Kind.DARK ? 2 + standing / 2 : 6 + 2 * standing;
            }
            case SHEN -> {
                kind = pick == 2 ? Kind.HUNT : Kind.GIVE;
                item = pick == 0 ? "dgcultivation:spirit_grass" : "dgcultivation:blood_ginseng";
                // Pick 0 asks for 8 + 2·standing spirit grass and pick 1 for 3 + standing blood
                // ginseng, e.g. 10 grass or 4 ginseng at standing 1.
                need = kind == Kind.HUNT ? 3 + standing : pick == 0 ? 8 + 2 * standing : 3 + standing;
            }
            // Reached only for DUAN, the one Family constant not named above.
            default -> {
                kind = pick == 2 ? Kind.HUNT : Kind.GIVE;
                item = pick == 0 ? "minecraft:gold_ingot" : "dgcultivation:empty_spirit_crystal";
                // Gold ingots need 6 + 2·standing and empty spirit crystals 3 + standing, e.g. 6
                // ingots or 3 crystals at standing 0.
                need = kind == Kind.HUNT ? 3 + standing : pick == 0 ? 6 + 2 * standing : 3 + standing;
            }
        }
        q.method_10582("Kind", kind.name());
        // Only GIVE tasks keep an item id; the others store an empty string, which describe and
        // giveItems never read for them.
        q.method_10582("Item", kind == Kind.GIVE ? item : "");
        q.method_10569("Need", need);
        // Progress starts at zero and only onKill raises it; GIVE tasks never use it, since their
        // items are counted at hand-in.
        q.method_10569("Have", 0);
        return q;
    }

    /**
     * Builds the task text shown in chat: kill tasks show progress as have/need, while GIVE tasks
     * show the item's display name from the registry and no progress. Kind.valueOf throws if the
     * stored Kind is not an enum constant name.
     */
    private static String describe(class_2487 q) {
        Kind kind = Kind.valueOf(q.method_10558("Kind"));
        int need = q.method_10550("Need");
        return switch (kind) {
            case HUNT -> "slay " + need + " demon beasts (" + q.method_10550("Have") + "/" + need + ")";
            case DARK -> "defeat " + need + " Dark Guild cultivators (" + q.method_10550("Have") + "/" + need + ")";
            case GIVE -> "bring " + need + " "
                    + class_7923.field_41178.method_10223(new class_2960(q.method_10558("Item")))
                    .method_7848().getString();
        };
    }

    /**
     * Returns the family's open task compound, or null when the record has no task key; callers
     * test for null to tell that no task is open.
     */
    @Nullable
    private static class_2487 task(class_3222 p, Family f) {
        class_2487 r = rec(p);
        return r.method_10545(f.id + "_task") ? r.method_10562(f.id + "_task") : null;
    }

    /** Counts a slain beast or Dark Guild cultivator toward open family tasks. */
    public static void onKill(class_3222 p, boolean beast, boolean dark) {
        // Every family's task is checked, so one kill can advance a hunt for one family and a Dark
        // Guild task for another, and a kill reported with both flags true counts for either kind.
        for (Family f : Family.values()) {
            class_2487 q = task(p, f);
            if (q == null) continue;
            Kind kind = Kind.valueOf(q.method_10558("Kind"));
            if ((kind == Kind.HUNT && beast) || (kind == Kind.DARK && dark)) {
                // Progress is capped at Need, so extra kills never push Have above it; the done
                // message is sent again on each further matching kill until the player reports to
                // the head.
                q.method_10569("Have", Math.min(q.method_10550("Need"), q.method_10550("Have") + 1));
                dirty(p);
                if (q.method_10550("Have") >= q.method_10550("Need"))
                    p.method_7353(class_2561.method_43470("Task for the " + f.displayName
                            + " done: report to the family head.").method_27692(f.color), false);
            }
        }
    }

    /**
     * Pays out and closes a task: the task key is removed and the per-family done counter raised
     * before any reward is given.
     */
    private static void complete(class_3222 p, Family f, class_2487 q) {
        Kind kind = Kind.valueOf(q.method_10558("Kind"));
        // Standing is read before the addFavor call at the end, so the stone reward uses the tier
        // the task was done at: 3 + 2·standing, e.g. 7 stones at Friend (2).
        int st = standing(p, f);
        class_2487 r = rec(p);
        r.method_10551(f.id + "_task");
        r.method_10569(f.id + "_done", r.method_10550(f.id + "_done") + 1);
        dirty(p);
        int stones = 3 + 2 * st;
        SpiritStones.give(p, stones);
        // Completing a family task also grants a little level progress.
        int level = ((CultivationHolder) p).dg$getLevel();
        Cultivation.gain(p, CultivationData.cost(level)
                * CultivationData.missionShare(level) / 2.0, false);
        p.method_7353(class_2561.method_43470("The " + f.displayName + " thanks you: " + stones + " spirit stones.")
                .method_27692(f.color), false);
        // Dark Guild tasks give 8 favor, hunts 6 and deliveries 5; this call may announce a
        // promotion and grant the Kin gift.
        addFavor(p, f, kind == Kind.DARK ? 8 : kind == Kind.HUNT ? 6 : 5);
    }

    // ----- talking to the family -----

    @Nullable
    private static Family familyOf(WanderingCultivatorEntity npc) {
        // Maps the NPC's sect to a family by name; null means the NPC belongs to no sacred family.
        return Family.byName(npc.sect());
    }

    /** Right-click handler for family heads and stewards. False if this NPC is neither. */
    public static boolean interact(WanderingCultivatorEntity npc, class_1657 player) {
        // Returns false for NPCs of no family, for players that are not server players and for
        // rogue NPCs.
        Family f = familyOf(npc);
        if (f == null || !(player instanceof class_3222 p)
                || npc.temper() == WanderingCultivatorEntity.Temper.ROGUE) return false;
        // Chat prefix in the form <Title Name> in the family color; an NPC without a title shows
        // only its personal name.
        class_5250 name = class_2561.method_43470("<").method_10852(class_2561.method_43470(npc.title() == null
                ? npc.personalName() : npc.title() + " " + npc.personalName()).method_27692(f.color))
                .method_27693("> ");
        int st = standing(p, f);

        // The steward sells their house's goods.
        if (f.stewardTitle().equals(npc.title())) {
            if (st < 1) {
                p.method_7353(name.method_27661().method_10852(class_2561.method_43470("The " + f.displayName
                        + " trades only with its friends. Do something for the family head first.")
                        .method_27692(class_124.field_1080)), false);
                return true;
            }
            // Offers are cleared and rebuilt from shop on every visit, so the wares and prices
            // follow the player's current standing.
            npc.method_8264().clear();
            npc.method_8264().addAll(shop(f, st));
            npc.method_8259(p);
            npc.method_17449(p, class_2561.method_43470(f.displayName + " Stores").method_27692(f.color), 1);
            return true;
        }
        // Family NPCs that are neither steward nor head fall through to false here.
        if (!f.headTitle().equals(npc.title())) return false;

        // The head greets you by standing.
        p.method_7353(name.method_27661().method_10852(class_2561.method_43470(greeting(f, st))
                .method_27692(class_124.field_1080)), false);
        p.method_7353(class_2561.method_43470("  Your standing: ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(STANDINGS[st]).method_27692(f.color))
                .method_10852(class_2561.method_43470(" (" + favor(p, f) + " favor)")
                        .method_27692(class_124.field_1063)), false);
        // Sometimes the head adds a remark (see FamilyBanter).
        if (p.method_6051().method_43057() < 0.35f)
            p.method_7353(FamilyBanter.said(npc, f, FamilyBanter.remark(p.method_51469(), f)), false);

        // The Ye head takes the pact letter, or hints at the Duan family's secret.
        if (f == Family.YE && !FamilyFavor.get(p.method_51469()).duanExposed) {
            // Holding the pact letter cuts the head's usual talk short: the player gets only the
            // button that runs /family expose, and task handling is skipped for this visit.
            if (holdsPact(p)) {
                p.method_7353(name.method_27661().method_10852(class_2561.method_43470("...What is this? The Duan seal, "
                        + "and a pact with the Dark Guild! Show me everything.")
                        .method_27692(class_124.field_1065)), false);
                p.method_7353(class_2561.method_43470("  ").method_10852(button("Present the pact letter",
                        "/family expose")), false);
                return true;
            }
            // The Ye hint is given once per player, from Acquaintance on, and recorded under
            // ye_hint; the Shen hint below has no flag and repeats on every visit until the Duan
            // are exposed.
            if (st >= 1 && !rec(p).method_10577("ye_hint")) {
                rec(p).method_10556("ye_hint", true);
                dirty(p);
                p.method_7353(name.method_27661().method_10852(class_2561.method_43470("A word in confidence: the Duan family "
                        + "has grown rich too fast, and strangers visit their estate by night. If you "
                        + "ever find proof of wrongdoing, bring it to me.").method_27692(class_124.field_1054)), false);
            }
        }
        if (f == Family.SHEN && st >= 1 && !FamilyFavor.get(p.method_51469()).duanExposed)
            p.method_7353(name.method_27661().method_10852(class_2561.method_43470("Our herb-pickers say lights burn under the "
                    + "Duan manor at night. Below the floor, of all places.").method_27692(class_124.field_1062)), false);

        // With no open task the head only offers the button that asks for one.
        class_2487 q = task(p, f);
        if (q == null) {
            p.method_7353(class_2561.method_43470("  ").method_10852(button("Ask for a task", "/family task " + f.id)), false);
            return true;
        }
        Kind kind = Kind.valueOf(q.method_10558("Kind"));
        // Finished kill tasks complete just by talking to the head; GIVE tasks always need the
        // hand-over button, which runs giveItems.
        if (kind != Kind.GIVE && q.method_10550("Have") >= q.method_10550("Need")) {
            complete(p, f, q);
            return true;
        }
        p.method_7353(class_2561.method_43470("  Your task: " + describe(q) + ".").method_27692(class_124.field_1080), false);
        if (kind == Kind.GIVE)
            p.method_7353(class_2561.method_43470("  ").method_10852(button("Hand it over", "/family give " + f.id)), false);
        return true;
    }

    /**
     * Picks the greeting by standing tier; YE and DUAN have explicit lines and the default arm
     * covers SHEN.
     */
    private static String greeting(Family f, int st) {
        String[] lines = switch (f) {
            case YE -> new String[]{
                    "The Ye family keeps Glory City safe. What brings you to the City Lord's house?",
                    "Ah, it's you. Glory City could use more like you.",
                    "Welcome, friend of the Ye family.",
                    "The City Lord himself speaks well of you.",
                    "Kin of the Ye family, our house is yours."};
            case DUAN -> new String[]{
                    "The Duan family does business, not charity. What do you want?",
                    "You again. Perhaps you can be useful.",
                    "A friend of the Duan family is a fortunate person.",
                    "The Duan family remembers those who serve it well.",
                    "You are one of us now. Ask, and it is yours."};
            default -> new String[]{
                    "The Shen family tends the city's herbs and pills. Mind the garden.",
                    "Welcome back. The herbs are doing well this season.",
                    "A friend! Sit, have some tea.",
                    "The Shen family's cauldrons are always open to you.",
                    "Kin of the Shen family. Our recipes are yours."};
        };
        // Clamping keeps an out-of-range tier from indexing past the five lines.
        return lines[Math.min(st, lines.length - 1)];
    }

    /**
     * Returns bracketed chat text styled and bound to the given command, with a hover line naming
     * the command; players reach the /family subcommands through these buttons.
     */
    private static class_2561 button(String label, String command) {
        return class_2561.method_43470("[" + label + "]").method_27694(s -> s.method_10977(class_124.field_1075).method_30938(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, command))
                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                        class_2561.method_43470("Click to run " + command))));
    }

    /**
     * Finds a non-rogue NPC carrying this family's head title inside the player's bounding box
     * grown by 8 blocks in each direction, or null if none; it matches on title only, not on sect.
     */
    @Nullable
    private static WanderingCultivatorEntity headNear(class_3222 p, Family f) {
        return p.method_51469().method_8390(WanderingCultivatorEntity.class,
                        p.method_5829().method_1014(8.0), c -> f.headTitle().equals(c.title())
                                && c.temper() != WanderingCultivatorEntity.Temper.ROGUE)
                .stream().findFirst().orElse(null);
    }

    // ----- chat buttons -----

    private static int fail(class_3222 p, String why) {
        // Sends the reason as chat text and returns 0 as the command's result.
        p.method_7353(class_2561.method_43470(why).method_27692(class_124.field_1061), false);
        return 0;
    }

    private static int takeTask(class_3222 p, Family f) {
        // Refuses, in this order, families that FamilyFavor no longer lists, players away from the
        // head, and players who already hold a task for that family.
        if (!FamilyFavor.present(p.method_51469(), f)) return fail(p, "The " + f.displayName + " is gone.");
        if (headNear(p, f) == null)
            return fail(p, "Ask the head of the " + f.displayName + " in person, in their manor in the Sacred Quarter.");
        if (task(p, f) != null) return fail(p, "You already have a task for the " + f.displayName
                + ": " + describe(task(p, f)) + ".");
        // The task's size is fixed now from the current standing and does not grow if standing
        // rises later.
        class_2487 q = newTask(f, standing(p, f), p.method_6051());
        rec(p).method_10566(f.id + "_task", q);
        dirty(p);
        p.method_7353(class_2561.method_43470("The " + f.displayName + " asks you to " + describe(q) + ".")
                .method_27692(f.color), false);
        return 1;
    }

    private static int giveItems(class_3222 p, Family f) {
        // Needs the head nearby and an open GIVE task; kill tasks are refused here because they
        // complete by talking to the head.
        if (headNear(p, f) == null) return fail(p, "Bring it to the head of the " + f.displayName + ".");
        class_2487 q = task(p, f);
        if (q == null || Kind.valueOf(q.method_10558("Kind")) != Kind.GIVE)
            return fail(p, "The " + f.displayName + " hasn't asked you for anything.");
        // The item is resolved from the id stored when the task was created.
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(q.method_10558("Item")));
        int need = q.method_10550("Need");
        // In creative mode both the count check and the removal loop below are
        // skipped. The task then completes without taking any items.
        if (p.method_31548().method_18861(item) < need && !p.method_31549().field_7477)
            return fail(p, "You need " + need + " " + item.method_7848().getString()
                    + " (you have " + p.method_31548().method_18861(item) + ").");
        int left = need;
        // Removes items slot by slot until the need is met. Because of the check above, enough
        // items exist unless in creative mode.
        for (int i = 0; i < p.method_31548().method_5439() && left > 0 && !p.method_31549().field_7477; i++) {
            class_1799 s = p.method_31548().method_5438(i);
            if (s.method_31574(item)) {
                // Takes as many as this stack holds, up to what is still needed, e.g. need 10 with
                // stacks of 4 and 64 takes 4 and then 6.
                int take = Math.min(left, s.method_7947());
                s.method_7934(take);
                left -= take;
            }
        }
        // complete removes the task and pays out, so a second click finds no task and fails.
        complete(p, f, q);
        return 1;
    }

    // ----- the shops (priced in spirit stones; long standing means better wares and lower prices) -----

    private static int price(int full, int standing) {
        return Math.max(1, Math.round(full * (1f - 0.10f * (standing - 1))));
    }

    /**
     * Builds the steward's offer list for a family and standing, adding wares in order, each gated
     * by tier; all prices go through price except the Shen offers from Herbs.purchaseOffer.
     */
    static List<class_1914> shop(Family f, int st) {
        List<class_1914> list = new ArrayList<>();
        switch (f) {
            case YE -> {
                // Ye wares at every tier from 1: 3 flash talismans, 2 iron body pills and 2 empty
                // spirit crystals; the greater storage ring at tier 3 is listed before the tier 2
                // goods.
                list.add(SpiritStones.offer(new class_1799(ModItems.talisman("flash"), 3), price(4, st)));
                list.add(SpiritStones.offer(new class_1799(Pills.pill(PillType.IRON_BODY, 1), 2), price(8, st)));
                list.add(SpiritStones.offer(new class_1799(ModItems.EMPTY_SPIRIT_CRYSTAL, 2), price(6, st)));
                if (st >= 3) list.add(SpiritStones.offer(new class_1799(StorageRings.GREATER), price(52, st)));
                if (st >= 2) {
                    list.add(SpiritStones.offer(new class_1799(ModItems.greaterTalisman("shield")), price(10, st)));
                    list.add(SpiritStones.offer(new class_1799(Pills.pill(PillType.HEALING, 2), 2), price(14, st)));
                }
                if (st >= 3) list.add(SpiritStones.offer(new class_1799(ModItems.DIAMOND_SPIRIT_SWORD), price(40, st)));
                if (st >= 4) list.add(SpiritStones.offer(
                        new class_1799(ModItems.NETHERITE_SPIRIT_SWORD), price(64, st)));
            }
            case SHEN -> {
                // Herbs.purchaseOffer receives no standing, so these Shen offers get no discount
                // here.
                list.add(Herbs.purchaseOffer(0, 16));
                list.add(SpiritStones.offer(new class_1799(Pills.pill(PillType.HEALING, 0), 3), price(4, st)));
                list.add(SpiritStones.offer(new class_1799(Pills.pill(PillType.PURIFYING, 0), 2), price(4, st)));
                if (st >= 2) {
                    list.add(Herbs.purchaseOffer(1, 12));
                    list.add(SpiritStones.offer(new class_1799(Pills.pill(PillType.SOUL_GATHERING, 1), 2),
                            price(12, st)));
                    list.add(SpiritStones.offer(herb("pill_cauldron", 1), price(10, st)));
                }
                if (st >= 3) list.add(SpiritStones.offer(
                        new class_1799(Pills.pill(PillType.MARROW_CLEANSING, 2)), price(30, st)));
                if (st >= 4) list.add(SpiritStones.offer(
                        new class_1799(Pills.pill(PillType.MARROW_CLEANSING, 3)), price(52, st)));
            }
            default -> {
                // Duan wares: a stack of 6 and a shadow wolf spirit crystal from tier 1, a venom
                // spider crystal and a single item from tier 2, an ember drake crystal at tier 3
                // and essence at tier 4.
                list.add(SpiritStones.offer(new class_1799(class_1802.field_8695, 6), price(4, st)));
                list.add(SpiritStones.offer(SpiritCrystalItem.create(SpiritType.SHADOW_WOLF, 1), price(10, st)));
                if (st >= 2) {
                    list.add(SpiritStones.offer(
                            SpiritCrystalItem.create(SpiritType.VENOM_SPIDER, 2), price(18, st)));
                    list.add(SpiritStones.offer(new class_1799(class_1802.field_22019), price(24, st)));
                }
                if (st >= 3) list.add(SpiritStones.offer(
                        SpiritCrystalItem.create(SpiritType.EMBER_DRAKE, 2), price(40, st)));
                if (st >= 4) list.add(SpiritStones.offer(
                        new class_1799(SpiritStones.ESSENCE), price(60, st)));
            }
        }
        return list;
    }

    private static class_1799 herb(String id, int count) {
        // Looks up an item in the dgcultivation namespace by id; when the lookup returns
        // class_1802.field_8162 the stack uses class_1802.field_8317 instead.
        class_1792 item = class_7923.field_41178.method_10223(new class_2960("dgcultivation", id));
        return new class_1799(item == class_1802.field_8162 ? class_1802.field_8317 : item, count);
    }

    /** The one-time gift a family gives on reaching Kin. */
    private static List<class_1799> kinGift(Family f, class_5819 r) {
        // Ye gives a mission artifact plus essence, Shen two high pills and Duan two essence; the
        // random source only affects Ye's artifact.
        return switch (f) {
            case YE -> List.of(Artifacts.missionReward(r), new class_1799(SpiritStones.ESSENCE));
            case SHEN -> List.of(new class_1799(Pills.pill(PillType.MARROW_CLEANSING, 4)),
                    new class_1799(Pills.pill(PillType.SPIRIT_NURTURING, 3)));
            case DUAN -> List.of(new class_1799(SpiritStones.ESSENCE, 2));
        };
    }

    private static void give(class_3222 p, class_1799 s) {
        // Tries to insert the stack; when insertion reports failure the stack goes to method_7328
        // instead, so callers never check for space themselves.
        if (!p.method_31548().method_7394(s)) p.method_7328(s, false);
    }

    // ----- the sealed letter -----

    /** The pact letter. Shown to the Ye head it exposes the Duan family and lets you
     * bring its master to justice. */
    public static class_1799 pactLetter() {
        // Builds the book stack with a title, an author, three pages and PACT_TAG set on its tag;
        // holdsPact checks only the item type and the tag, not the text.
        class_1799 book = new class_1799(class_1802.field_8360);
        class_2487 nbt = book.method_7948();
        nbt.method_10582("title", "A Pact in Shadow");
        nbt.method_10582("author", "Head of the Duan Family");
        class_2499 pages = new class_2499();
        for (String page : new String[]{
                "To the Elders of the Dark Guild.\n\nThe Duan family accepts your terms. Our "
                        + "storehouses will hold your soul crystals, and our gates will open to "
                        + "your people by night.",
                "In return, the Duan family shall rule Glory City when the Ye family falls.\n\n"
                        + "The beast tide you promised must come before winter. We will see that "
                        + "the north wall's guards are elsewhere.",
                "Burn this letter once read.\n\n~ D."})
            pages.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470(page))));
        nbt.method_10566("pages", pages);
        nbt.method_10556(PACT_TAG, true);
        return book;
    }

    /**
     * Scans every inventory slot for the book item type with a tag whose PACT_TAG is true; expose
     * and the Ye head's dialogue both use it.
     */
    static boolean holdsPact(class_3222 p) {
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            class_1799 s = p.method_31548().method_5438(i);
            if (s.method_31574(class_1802.field_8360) && s.method_7985() && s.method_7969().method_10577(PACT_TAG)) return true;
        }
        return false;
    }

    /**
     * Starts the exposure: refuses if it has already ended, if no Ye head is near or if the player
     * lacks the letter. The letter stays in the inventory.
     */
    private static int expose(class_3222 p) {
        FamilyFavor state = FamilyFavor.get(p.method_51469());
        if (state.duanExposed)
            return fail(p, "The Duan family has already been brought to justice.");
        if (headNear(p, Family.YE) == null)
            return fail(p, "Show the letter to the head of the Ye family.");
        if (!holdsPact(p)) return fail(p, "You have no proof to show.");
        // exposeStarted lets watchConfrontation and onCultivatorKilled act, and the exposer flag
        // on this player's record is what lets the tick check start the fight for them; players
        // without the flag never trigger it.
        state.exposeStarted = true;
        state.method_80();
        rec(p).method_10556("exposer", true);
        dirty(p);
        p.method_7353(class_2561.method_43470("<").method_10852(
                        class_2561.method_43470(Family.YE.headTitle()).method_27692(Family.YE.color)).method_27693("> ")
                .method_10852(class_2561.method_43470("Treason! Go to the Duan estate, east along the avenue, and "
                        + "bring their head to justice. The Ye family's guards will hold the gates. "
                        + "Be careful: they won't go quietly, and the Dark Guild may come to their aid.")
                        .method_27692(class_124.field_1065)), false);
        return 1;
    }

    /** Each second: once the exposer enters the Duan estate the fight starts; if the
     * head has vanished during the fight, it is summoned again. */
    private static void watchConfrontation(class_3218 w) {
        // Stops early before the exposure starts, after it ends, and while the city is not
        // expanded. The estate box runs from centerX+20 to +53, baseY−8 to +20 and centerZ−106 to
        // −65.
        FamilyFavor state = FamilyFavor.get(w);
        if (!state.exposeStarted || state.duanExposed) return;
        CityState city = CityState.get(w.method_8503().method_30002());
        if (!city.expanded) return;
        class_238 estate = new class_238(city.centerX + 20, city.baseY - 8, city.centerZ - 106,
                city.centerX + 53, city.baseY + 20, city.centerZ - 66 + 1);
        // Only the first qualifying exposer is handled each second, because both branches below
        // return.
        for (class_3222 p : w.method_18456()) {
            if (p.method_7325() || p.method_7337() || !estate.method_1006(p.method_19538())) continue;
            if (!rec(p).method_10577("exposer")) continue;
            // The first arrival of an exposer starts the fight; startConfrontation sets duanFight,
            // so later seconds go to the re-summon branch instead.
            if (!state.duanFight) {
                startConfrontation(w, p, estate);
                return;
            }
            // findHead looks 16 blocks beyond the estate and ignores dead heads, so a head that
            // died or strayed far is summoned again with the same rogue temper, target and
            // 1.75/1.30 empowerment the fight gave it. Once onCultivatorKilled sets duanExposed,
            // the guard above stops this.
            WanderingCultivatorEntity head = findHead(w, estate);
            if (head == null) {
                head = summonDuanHead(w, p);
                if (head != null) {
                    head.setTemper(WanderingCultivatorEntity.Temper.ROGUE);
                    head.method_5980(p);
                    head.empower(1.75, 1.30);
                    p.method_7353(class_2561.method_43470("<").method_10852(class_2561.method_43470(Family.DUAN.headTitle())
                            .method_27692(Family.DUAN.color)).method_27693("> ").method_10852(class_2561.method_43470(
                            "You thought I'd run for good? This is my house!")
                            .method_27692(class_124.field_1079)), false);
                }
            }
            return;
        }
    }

    @Nullable
    private static WanderingCultivatorEntity findHead(class_3218 w, class_238 estate) {
        // Matches living NPCs of the Duan sect carrying the Duan head title within the given box
        // grown by 16 blocks, or returns null if none.
        return w.method_8390(WanderingCultivatorEntity.class, estate.method_1014(16.0),
                c -> Family.DUAN.displayName.equals(c.sect())
                        && Family.DUAN.headTitle().equals(c.title()) && c.method_5805())
                .stream().findFirst().orElse(null);
    }

    @Nullable
    private static WanderingCultivatorEntity summonDuanHead(class_3218 w, class_3222 p) {
        // The hall block sits at centerX+36, baseY+1, centerZ−96; if no HallBlockEntity is there,
        // nothing is summoned and null is returned. The head is summoned at the player's level.
        CityState city = CityState.get(w);
        class_2338 hallPos = new class_2338(city.centerX + 36, city.baseY + 1, city.centerZ - 96);
        return w.method_8321(hallPos) instanceof Family.HallBlockEntity hall
                ? hall.summonHead(w, ((CultivationHolder) p).dg$getLevel()) : null;
    }

    static void startConfrontation(class_3218 w, class_3222 p, class_238 estate) {
        // Collects every Duan sect NPC within 16 blocks of the estate, then marks the fight
        // started, so a second call returns without effect.
        List<WanderingCultivatorEntity> duan = w.method_8390(WanderingCultivatorEntity.class,
                estate.method_1014(16.0), c -> Family.DUAN.displayName.equals(c.sect()));
        FamilyFavor state = FamilyFavor.get(w);
        if (state.duanFight) return;
        state.duanFight = true;
        state.method_80();
        // If the head isn't around, summon it from the hall.
        if (duan.stream().noneMatch(c -> Family.DUAN.headTitle().equals(c.title()))) {
            WanderingCultivatorEntity head = summonDuanHead(w, p);
            // The summoned head joins the list so it turns rogue and is empowered with the rest.
            if (head != null) duan.add(head);
        }
        for (WanderingCultivatorEntity c : duan) {
            c.setTemper(WanderingCultivatorEntity.Temper.ROGUE);
            c.method_5980(p);
            // Only the head gets empower(1.75, 1.30); the others just turn rogue and target the
            // player.
            if (Family.DUAN.headTitle().equals(c.title())) c.empower(1.75, 1.30);
        }
        p.method_7353(class_2561.method_43470("<").method_10852(class_2561.method_43470(Family.DUAN.headTitle())
                .method_27692(Family.DUAN.color)).method_27693("> ").method_10852(class_2561.method_43470(
                "So the Ye dogs sent you. Then you die here, and the city falls all the same!")
                .method_27692(class_124.field_1079)), false);
        DarkGuild.ambush(p, 2, DUAN_ALLY); // the Dark Guild comes to their aid
        w.method_8396(null, p.method_24515(), class_3417.field_17266.comp_349(), class_3419.field_15251, 1f, 0.8f);
    }

    /** Replace the Duan wall banners in the estate, keeping their facing. */
    static void seizeDuanBanners(class_3218 w, CityState city) {
        // Walks every block in the box centerX+20..+52, baseY..+8, centerZ−107..−65 and swaps each
        // class_2246.field_10054 block for class_2246.field_10139, copying the
        // class_2546.field_11722 property so the replacement faces the same way.
        for (class_2338 q : class_2338.method_10094(city.centerX + 20, city.baseY, city.centerZ - 106 - 1,
                city.centerX + 52, city.baseY + 8, city.centerZ - 66 + 1)) {
            class_2680 s = w.method_8320(q);
            if (s.method_27852(class_2246.field_10054))
                w.method_8501(q, class_2246.field_10139.method_9564()
                        .method_11657(class_2546.field_11722, s.method_11654(class_2546.field_11722)));
        }
    }

    /** When the Duan head falls after the exposure, the family is done. */
    public static void onCultivatorKilled(class_3222 p, WanderingCultivatorEntity killed) {
        // Acts only while the exposure is running and only when the dead NPC has the Duan head
        // title; any player's kill counts, not only the exposer's. Setting duanExposed first makes
        // later calls return at once and stops watchConfrontation from summoning the head again.
        FamilyFavor state = FamilyFavor.get(p.method_51469());
        if (!state.exposeStarted || state.duanExposed
                || !Family.DUAN.headTitle().equals(killed.title())) return;
        state.duanExposed = true;
        state.method_80();
        class_3218 w = p.method_51469();
        CityState city = CityState.get(w.method_8503().method_30002());
        // The estate is seized and the remaining Duan vanish.
        seizeDuanBanners(w, city);
        // Every other Duan sect NPC within 64 blocks of the body gets a particle burst and is
        // removed.
        for (WanderingCultivatorEntity c : w.method_8390(WanderingCultivatorEntity.class,
                killed.method_5829().method_1014(64.0),
                c -> Family.DUAN.displayName.equals(c.sect()) && c != killed)) {
            w.method_14199(class_2398.field_11237, c.method_23317(), c.method_23318() + 1.0, c.method_23321(), 20, 0.3, 0.6, 0.3, 0.02);
            c.method_31472();
        }
        // Open Duan tasks are forfeit.
        for (class_3222 other : w.method_8503().method_3760().method_14571()) {
            // Only players online now are cleared; the loop runs over the server's player list,
            // and each record is read from that player's own world.
            rec(other).method_10551("duan_task");
        }
        // The killer gains 40 Ye favor, which can cross several tiers at once and trigger the Kin
        // gift.
        addFavor(p, Family.YE, 40);
        // The map is dropped at the body only if DuanSeal returns one.
        class_1799 map = DuanSeal.mansionMap(w, killed.method_24515());
        if (map != null) {
            killed.method_5775(map);
            p.method_7353(class_2561.method_43470("On the Duan head's body: a map to a Dark Spirit Sect hall.")
                    .method_27692(class_124.field_1064), false);
        }
        // Rewards go through give, so a full inventory does not block them.
        give(p, new class_1799(SpiritStones.ESSENCE, 2));
        give(p, Artifacts.missionReward(p.method_6051()));
        dirty(p);
        // Announced to every player on the server.
        w.method_8503().method_3760().method_43514(class_2561.method_43470("The Duan family's pact with the "
                        + "Dark Guild is exposed! " + p.method_5477().getString()
                        + " has brought its head to justice, and the Ye family seizes the Duan estate.")
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        w.method_8396(null, p.method_24515(), class_3417.field_15195, class_3419.field_15248, 1f, 1f);
    }

    // ----- /family -----

    private static int status(class_3222 p) {
        // Lists each family's standing, favor and the gap to the next tier, or marks the family
        // gone when FamilyFavor no longer lists it.
        p.method_7353(class_2561.method_43470("Glory City's sacred families:").method_27692(class_124.field_1065), false);
        for (Family f : Family.values()) {
            if (!FamilyFavor.present(p.method_51469(), f)) {
                p.method_7353(class_2561.method_43470("  " + f.displayName + ": exposed and gone")
                        .method_27692(class_124.field_1063), false);
                continue;
            }
            class_2487 q = task(p, f);
            int st = standing(p, f);
            // Example: favor 45 shows Friend with 15 to Honored (60 − 45); at Kin no next tier is
            // shown, which keeps STANDING_AT[st + 1] in range.
            class_5250 line = class_2561.method_43470("  " + f.displayName + ": ").method_27692(f.color)
                    .method_10852(class_2561.method_43470(STANDINGS[st] + " (" + favor(p, f) + " favor"
                            + (st < 4 ? ", " + (STANDING_AT[st + 1] - favor(p, f)) + " to "
                            + STANDINGS[st + 1] : "") + ")").method_27692(class_124.field_1080));
            if (q != null) line.method_10852(class_2561.method_43470("; task: " + describe(q)).method_27692(class_124.field_1063));
            p.method_7353(line, false);
        }
        return 1;
    }

    /**
     * Sets up DuanSeal and FamilyBanter, registers /family with its task, give and expose
     * subcommands, and schedules the confrontation check.
     */
    public static void init() {
        DuanSeal.init();
        FamilyBanter.init();
        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> dispatcher.register(
                class_2170.method_9247("family")
                        .executes(ctx -> status(ctx.getSource().method_9207()))
                        .then(class_2170.method_9247("task")
                                .then(class_2170.method_9244("family", StringArgumentType.word())
                                        .suggests((ctx, b) -> class_2172.method_9264(
                                                Arrays.stream(Family.values()).map(f -> f.id), b))
                                        .executes(ctx -> {
                                            // An unknown family id returns 0 without any message.
                                            Family f = Family.byId(StringArgumentType.getString(ctx, "family"));
                                            return f == null ? 0 : takeTask(
                                                    ctx.getSource().method_9207(), f);
                                        })))
                        .then(class_2170.method_9247("give")
                                .then(class_2170.method_9244("family", StringArgumentType.word())
                                        .suggests((ctx, b) -> class_2172.method_9264(
                                                Arrays.stream(Family.values()).map(f -> f.id), b))
                                        .executes(ctx -> {
                                            Family f = Family.byId(StringArgumentType.getString(ctx, "family"));
                                            return f == null ? 0 : giveItems(
                                                    ctx.getSource().method_9207(), f);
                                        })))
                        .then(class_2170.method_9247("expose")
                                .executes(ctx -> expose(ctx.getSource().method_9207())))));
        // Check the Duan confrontation once a second.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs on the server's overworld every 20 ticks.
            if (server.method_3780() % 20 == 0) watchConfrontation(server.method_30002());
        });
    }
}
