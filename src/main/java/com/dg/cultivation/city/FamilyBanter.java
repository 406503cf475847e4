/*
 * Picks spoken lines for the three families' cultivators and sends them as chat to players nearby.
 * `init` registers one end-of-world-tick handler that checks every 20 ticks against the shared
 * static `nextRemark` tick. When a remark is due and the city is expanded, it picks a random
 * player in the sacred quarter, then a random family cultivator within 16 blocks of that player.
 * The line comes from `remark` and is formatted by `said`. `remark` chooses its pools from the
 * `FamilyFavor` flags and the day count, and `pick` draws one line from them.
 */
package com.dg.cultivation.city;

import com.dg.cultivation.npc.WanderingCultivatorEntity;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5819;

/**
 * Gossip between the three noble families: players in the sacred quarter overhear
 * family members jabbing at one another. As the days pass the talk grows suspicious
 * of the Duan, and it changes once the Duan are exposed.
 */
public final class FamilyBanter {
    /**
     * Holds only static members and is never instantiated.
     */
    private FamilyBanter() {}

    /** Quiet stretches between chatter, in world ticks (about one and a half to three minutes). */
    private static final int MIN_GAP = 20 * 90;
    /**
     * The random extra added to `MIN_GAP` when the next remark is scheduled, so gaps run from 1800
     * to 3599 ticks.
     */
    private static final int EXTRA_GAP = 20 * 90;

    /**
     * The world tick from which the next remark may be spoken, or -1 before the first check. It is
     * static, so it is shared by every world this handler sees, and nothing here saves it.
     */
    private static long nextRemark = -1;

    /** Picks one line uniformly across all the given pools. */
    private static String pick(class_5819 random, String[]... pools) {
        // Treats the pools as one list laid end to end. For pools of 3, 3 and 3 the total is 9; an
        // index of 5 skips the first pool (i becomes 2) and returns the second pool's line at 2.
        int total = 0;
        for (String[] p : pools) total += p.length;
        int i = random.method_43048(total);
        for (String[] p : pools) {
            if (i < p.length) return p[i];
            i -= p.length;
        }
        // Reached only if the index passes every pool, which the loop does not allow for an index
        // below the total.
        return pools[0][0];
    }

    /**
     * Pools named X_ON_Y hold lines spoken by family X about family Y.
     */
    private static final String[] YE_ON_SHEN = {
            "The Shen would rather talk to a Blood Ginseng than to a person. Still, their pills are the best in the city.",
            "Ask a Shen the time and you'll get a lecture on which herbs bloom at that hour.",
            "A Shen once refused my coin because I called Frost Lotus \"the blue one\".",
            "The Shen steward sniffed my tea and told me the leaves were picked on a sad day. A sad day!",
            "Never let a Shen near your garden. They'll weed out everything that isn't a spirit herb, including your roses."
    };
    private static final String[] SHEN_ON_YE = {
            "The Ye would sell the moon if it were made of spirit stones.",
            "Lord Ye counts spirit stones in his sleep. The whole avenue can hear him.",
            "Bring the Ye a gift and they'll ask whether it comes in spirit stones.",
            "The Ye treasury has a treasury. I'm told it's for the spare spirit stones.",
            "Lovely people, the Ye. Just don't stand still near them or they'll charge you rent."
    };
    private static final String[] YE_ON_DUAN = {
            "The Duan count their gold behind closed shutters. Honest folk leave their windows open.",
            "Every time a Duan smiles at me, I check my purse.",
            "Where does the Duan money come from? Nobody ever sees them work for it."
    };
    private static final String[] SHEN_ON_DUAN = {
            "The Duan grow nothing but soul fire and secrets.",
            "Their garden is all dead bushes. What kind of family lets a garden die?",
            "A Duan bought our finest Frost Lotus and never asked what it was for. Strange people."
    };
    private static final String[] DUAN_ON_YE = {
            "Greedy? The Ye invented greedy. We merely keep our accounts private.",
            "The Ye guard the gates, the treasury, the spirit stones... and still they want more.",
            "Lord Ye looks down on everyone. Must be all those spirit stones he stands on."
    };
    private static final String[] DUAN_ON_SHEN = {
            "The Shen will sniff your herbs and tell you your grandmother picked them wrong.",
            "Talk to a Shen for an hour and you'll learn forty names for grass.",
            "The Shen pity anyone who can't tell Spirit Grass from ordinary grass. That's everyone."
    };
    /**
     * Drawn in one `pick` together with `DUAN_ON_YE` and `DUAN_ON_SHEN`, so each of those nine
     * lines is equally likely.
     */
    private static final String[] DUAN_DEFENSIVE = {
            "Shady? We're private. There's a difference.",
            "Whatever the Ye told you about us, it's jealousy.",
            "Our business is our own. Yours, I'm sure, is elsewhere."
    };

    // Once the Duan are exposed, the other families talk of the aftermath.
    private static final String[] YE_AFTER = {
            "The Duan estate flies our banners now. A little more upkeep, a great deal more peace.",
            "We found Duan gold in every wall of that manor. The city's coffers thank you.",
            "With the Duan gone, the Shen have found new ways to lecture me about herbs. I almost miss the treachery."
    };
    /**
     * Used only once `duanExposed` is set, mirroring `YE_AFTER`.
     */
    private static final String[] SHEN_AFTER = {
            "Without the Duan next door, even our lotus blooms brighter.",
            "The soil by the old Duan wall is healing. It will take a few seasons.",
            "The Ye took the Duan estate. Of course they did. More rooms for spirit stones."
    };

    // While the truth is still buried, the other families all suspect the Duan
    // of hiding something, and the Duan grow nervous.
    private static final String[] YE_SUSPECTS = {
            "My guards saw robed strangers slip into the Duan estate again last night.",
            "The Duan coffers swell while the city bleeds. Something stinks behind those walls.",
            "Why would an honest family need runes on its cellar? Keep your eyes open around the Duan.",
            "Three of our patrols have gone quiet near the Duan estate. I don't believe in coincidences."
    };
    private static final String[] SHEN_SUSPECTS = {
            "The soul fire in the Duan garden burns blacker every night.",
            "Our pickers won't go near the Duan walls after dark any more. They say the ground hums.",
            "Something under the Duan manor is drinking the life out of the soil. Our herbs by their wall are wilting.",
            "The Duan bought every Frost Lotus we had this month. Nobody needs that many for anything good."
    };
    /**
     * The Duan have no aftermath pool: once exposed they are not present, and the tick handler
     * returns before a Duan speaker talks.
     */
    private static final String[] DUAN_NERVOUS = {
            "Stop staring at our manor. There's nothing under it.",
            "Mind your own estates. All of you.",
            "The Ye have been watching our gate. Tell them we have nothing to hide. Tell them that.",
            "The cellar? We keep wine there. Only wine."
    };

    /** A random remark by a member of the speaking family, in the city's current mood. */
    public static String remark(class_3218 world, Family speaker) {
        class_5819 random = world.method_8409();
        // Read on every call, so a change to the flag shows up in the very next remark.
        boolean exposed = FamilyFavor.get(world).duanExposed;
        // Suspicion sets in from the twentieth day on.
        boolean suspicious = world.method_8532() / 24000L >= 20L;
        return switch (speaker) {
            // Once the Duan are exposed, the Ye talk of the aftermath one time in three and
            // otherwise jab at the Shen. Before that, from day 20 they voice suspicion three times
            // in four. Otherwise they jab at the Duan one time in three. So after day 20 an
            // unexposed Ye line is about 3/4 suspicion, 1/12 Duan jab and 1/6 Shen jab.
            case YE -> exposed
                    ? (random.method_43048(3) == 0 ? pick(random, YE_AFTER) : pick(random, YE_ON_SHEN))
                    : suspicious && random.method_43048(4) != 0 ? pick(random, YE_SUSPECTS)
                    : random.method_43048(3) == 0 ? pick(random, YE_ON_DUAN) : pick(random, YE_ON_SHEN);
            // Same shape as the Ye branch, with the Shen pools and the Ye as the everyday target.
            case SHEN -> exposed
                    ? (random.method_43048(3) == 0 ? pick(random, SHEN_AFTER) : pick(random, SHEN_ON_YE))
                    : suspicious && random.method_43048(4) != 0 ? pick(random, SHEN_SUSPECTS)
                    : random.method_43048(3) == 0 ? pick(random, SHEN_ON_DUAN) : pick(random, SHEN_ON_YE);
            // Ignores `exposed`. From day 20 a Duan speaker is nervous two times in three;
            // otherwise the line is uniform over the nine jabs and defences.
            case DUAN -> suspicious && random.method_43048(3) != 0 ? pick(random, DUAN_NERVOUS)
                    : pick(random, DUAN_ON_YE, DUAN_ON_SHEN, DUAN_DEFENSIVE);
        };
    }

    /** Wraps a remark as spoken by the cultivator, in chat. */
    static class_5250 said(WanderingCultivatorEntity npc, Family family, String line) {
        // Builds "<Title Name> line", or "<Name> line" for an untitled member. The name takes the
        // family colour and the line takes two `class_124` formats.
        return class_2561.method_43470("<").method_10852(class_2561.method_43470(
                        npc.title() == null ? npc.personalName() : npc.title() + " " + npc.personalName())
                        .method_27692(family.color)).method_27693("> ")
                .method_10852(class_2561.method_43470(line).method_27695(class_124.field_1080, class_124.field_1056));
    }

    /**
     * Registers a new handler on each call, so it should run once at startup.
     */
    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Acts in only one dimension, and only on every 20th tick of that world's time.
            if (world.method_27983() != class_1937.field_25179 || world.method_8510() % 20 != 0) return;
            long now = world.method_8510();
            // Re-arms the timer when it is unset or lies more than 3600 ticks ahead, as after
            // world time moves backward. For example, with now = 10000 and `nextRemark` = 20000,
            // the gap of 10000 resets it to 11800.
            if (nextRemark < 0 || nextRemark - now > MIN_GAP * 2) nextRemark = now + MIN_GAP;
            if (now < nextRemark) return;
            CityState city = CityState.get(world);
            // Returning here leaves `nextRemark` unchanged, so the check repeats every 20 ticks
            // until the city expands.
            if (!city.expanded) return;
            // Banter only happens where a player in the sacred quarter can hear it.
            List<class_3222> inQuarter = new ArrayList<>();
            for (class_3222 p : world.method_18456()) {
                // Players for whom `method_7325` is true are left out as listeners.
                if (SacredQuarter.contains(city, p.method_23317(), p.method_23321()) && !p.method_7325()) inQuarter.add(p);
            }
            if (inQuarter.isEmpty()) return;
            class_3222 listener = inQuarter.get(world.method_8409().method_43048(inQuarter.size()));
            // Candidates are cultivators within 16 blocks of the listener whose sect matches a
            // family's display name. They must not be `ROGUE` and must pass `method_5805`.
            List<WanderingCultivatorEntity> near = world.method_8390(WanderingCultivatorEntity.class,
                    listener.method_5829().method_1014(16),
                    npc -> Family.byName(npc.sect()) != null
                            && npc.temper() != WanderingCultivatorEntity.Temper.ROGUE && npc.method_5805());
            // With no candidate, the timer is not advanced, and another attempt follows 20 ticks
            // later.
            if (!near.isEmpty()) {
                WanderingCultivatorEntity speaker = near.get(world.method_8409().method_43048(near.size()));
                Family family = Family.byName(speaker.sect());
                // A Duan speaker after exposure ends this attempt silently, without rescheduling.
                if (!FamilyFavor.present(world, family)) return;
                class_2561 line = said(speaker, family, remark(world, family));
                // Every player within 24 blocks of the speaker's block gets the line, including
                // those outside the quarter.
                for (class_3222 p : world.method_8390(class_3222.class,
                        new class_238(speaker.method_24515()).method_1014(24), p -> true)) {
                    p.method_7353(line, false);
                }
                // The next remark is scheduled only after a line was actually sent.
                nextRemark = now + MIN_GAP + world.method_8409().method_43048(EXTRA_GAP);
            }
        });
    }
}
