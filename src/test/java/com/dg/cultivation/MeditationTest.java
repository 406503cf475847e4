/*
 * Meditation, sitting through sit's two flags, turns ticks into soul force at a rate tested both
 * alone and beside a tier 3 Soul Gathering Array. A Legend at the peak is then held at full
 * progress by Cultivation.gain, and breaks through only at a Law Shrine after a law is chosen by
 * command. Chat is cleared with said before each step so every text check sees only that step's
 * messages.
 */
package com.dg.cultivation;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.ascension.Ascension;
import com.dg.cultivation.formation.FormationBlocks;
import com.dg.cultivation.registry.ModBlocks;

import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 31: meditation gathers soul force, and the Law Trial at a Law Shrine. */
class MeditationTest {
    private static void sit(class_3222 p) {
        p.method_5660(true);
        p.method_24830(true);
    }

    @Test
    void meditationGathersSoulForceFasterBesideASoulArray() {
        class_3222 p = at("T31sit", 8000, 0);
        sit(p);
        // 200 ticks are ten seconds at twenty ticks each.
        TestServer.ticks(200);
        // Ten seconds, each a sixtieth of a quarter of the first level's 100.
        assertEquals(10 * 100 * 0.25 / 60, h(p).dg$getProgress(), 1e-9);
        p.method_51469().method_8501(p.method_24515().method_10069(3, 0, 0),
                ModBlocks.SOUL_GATHERING_ARRAY.method_9564().method_11657(FormationBlocks.TIER, 3));
        // The progress already gathered is subtracted so only the second 200 ticks are measured.
        double before = h(p).dg$getProgress();
        TestServer.ticks(200);
        // 2.5 times the plain rate: about 10.42 against 4.17.
        assertEquals(2.5 * 10 * 100 * 0.25 / 60, h(p).dg$getProgress() - before, 1e-9);
    }

    @Test
    void aLegendAtFullSoulForceBreaksThroughAtAShrineOnlyWithALaw() {
        class_3222 p = level(at("T31trial", 8100, 0), CultivationData.LEGEND_PEAK);
        double full = CultivationData.cost(CultivationData.LEGEND_PEAK);
        // Soul force stops at full, however much a task brings, and the status shows it full.
        said(p);
        // Even double the cost neither lifts the level past the peak nor raises progress beyond
        // full.
        Cultivation.gain(p, 2 * full, false);
        assertEquals(CultivationData.LEGEND_PEAK, h(p).dg$getLevel());
        assertEquals(full, h(p).dg$getProgress(), 1e-9);
        assertTrue(text(p).contains("Legend 5 stars \u00b7 100% to the next level"));
        p.method_51469().method_8501(p.method_24515().method_10069(2, 0, 0), Ascension.LAW_SHRINE.method_9564());
        sit(p);
        said(p);
        // One second is enough for the shrine to answer, yet the level stays at the peak.
        TestServer.ticks(20);
        assertTrue(text(p).contains("The shrine finds no Law in you to try."));
        assertEquals(CultivationData.LEGEND_PEAK, h(p).dg$getLevel());
        // The command returns 1 when it succeeds, which the later Fire trial depends on.
        assertEquals(1, TestServer.run(p, "soul law fire"));
        said(p);
        TestServer.ticks(20);
        String told = text(p);
        assertTrue(told.contains("The Law Trial: the Law of Fire weighs your soul and finds it worthy."));
        assertTrue(told.contains("Breakthrough! You reach Demigod 1 star."));
        assertEquals(CultivationData.DEMIGOD, h(p).dg$getLevel());
    }
}
