package com.dg.cultivation;

import com.dg.cultivation.ascension.Ascension;
import com.dg.cultivation.ascension.Law;
import com.dg.cultivation.formation.FormationBlocks;
import com.dg.cultivation.formation.Formations;
import com.dg.cultivation.registry.ModBlocks;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/** Meditation: a cultivator meditates by sitting down, that is sneaking on the ground. */
public final class Meditation {
    private Meditation() {}

    /** How far a Soul Gathering Array reaches a meditating player: blocks sideways (and 3 up or down). */
    private static final int ARRAY_REACH = 8;

    /** Whether the player meditates now: sneaking while standing on the ground. */
    public static boolean isMeditating(class_3222 player) {
        return player.method_5715() && player.method_24828();
    }

    /**
     * One second of meditation: soul force gathered, and at a peak beside a Law Shrine the
     * breakthrough, or word of what it still lacks.
     */
    static void meditate(class_3222 player) {
        CultivationHolder h = (CultivationHolder) player;
        int level = h.dg$getLevel();
        // A second gathers a sixtieth of a family task's share (missionShare) of the level's cost,
        // so a level takes 4 minutes in Qi Gathering (share 1/4), 20 as a Legend (1/20), 24 as a
        // Demigod and 28 in the Heavenly Fate; an array of tier t adds half of that per tier.
        double rate = CultivationData.cost(level) * CultivationData.missionShare(level) / 60.0;
        Cultivation.gain(player, rate * (1 + 0.5 * arrayTier(player)), false);
        if (!Cultivation.atPeak(level) || !Ascension.nearShrine(player)) return;
        Law law = Ascension.law(player);
        String lack = level == CultivationData.LEGEND_PEAK
                ? law == null ? "The shrine finds no Law in you to try. Use it to choose the Law you will comprehend." : null
                : Ascension.inDraconicRuins(player) ? null
                : "The heavens stay shut here. Only a Law Shrine in the Draconic Ruins, the Nether, opens the Heavenly Fate.";
        if (lack != null) {
            // After the status, so the action bar shows what is missing.
            player.method_7353(class_2561.method_43470(lack).method_27692(class_124.field_1080), true);
            return;
        }
        if (h.dg$getProgress() < CultivationData.cost(level)) return;
        player.method_7353(class_2561.method_43470(level == CultivationData.LEGEND_PEAK
                ? "The Law Trial: the Law of " + law.displayName + " weighs your soul and finds it worthy."
                : "The heavens open above the Draconic Ruins: you become a Spiritual God.")
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        Cultivation.breakthrough(player);
    }

    /** The highest tier of a working Soul Gathering Array within reach, 0 if none. */
    private static int arrayTier(class_3222 player) {
        class_2338 at = player.method_24515();
        int best = 0;
        for (class_2338 p : class_2338.method_10097(at.method_10069(-ARRAY_REACH, -3, -ARRAY_REACH),
                at.method_10069(ARRAY_REACH, 3, ARRAY_REACH))) {
            class_2680 s = player.method_51469().method_8320(p);
            if (s.method_27852(ModBlocks.SOUL_GATHERING_ARRAY) && s.method_11654(FormationBlocks.WEAR) < 5)
                best = Math.max(best, Formations.tier(s));
        }
        return best;
    }
}
