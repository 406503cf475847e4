/*
 * Tests the ascension path end to end on a test server. It covers choosing a Law beside a Law
 * Shrine with /soul law, spending Fate Souls with /soul fate, the shrine's own menu, the one-time
 * Legend hint, the Law Pearl drop, the monument chart, the Domain key and the Laws' effects in
 * combat and at rest. The shrine helper builds a shrine the way a player would, by crafting it at
 * a table and placing it, and the Void Gate tests reuse it. Each test works at its own x
 * coordinate so blocks and mobs from one stay clear of another, and the combat test swaps the
 * player's random source back to a new Random before it ends.
 */
package com.dg.cultivation.ascension;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.Cultivation;
import com.dg.cultivation.CultivationData;
import com.dg.cultivation.TestServer;
import com.dg.cultivation.registry.ModEntities;

import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7045;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Jobs 9, 10 and 26: the /soul commands, the Law Shrine, and the Laws at work. */
public class AscensionTest {
    /**
     * Four levels under the Legend peak. The tests treat this level as a Legend: the Law and
     * shrine checks accept it, and the Demigod checks still refuse it.
     */
    static final int LEGEND = CultivationData.LEGEND_PEAK - 4;

    /** The player crafts a Law Shrine at a crafting table (two blocks north) and places it on the ground dx blocks east. */
    static void shrine(class_3222 p, int dx) {
        // The table goes two blocks north (negative z) of the player's block and is opened with
        // use. That makes field_7512 below the table's screen, not the 2x2 inventory screen.
        class_2338 table = p.method_24515().method_10069(0, 0, -2);
        p.method_51469().method_8501(table, class_2246.field_9980.method_9564());
        use(p, table);
        // The nine cells are read row by row. C goes in the corners, G on the edges, and P in the
        // centre takes a Law Pearl.
        String cells = "CGCGPGCGC";
        // Cells 1 to 9 follow the result slot at index 0 on the table's screen.
        for (int i = 0; i < 9; i++) p.field_7512.method_7611(1 + i).method_7673(new class_1799(
                cells.charAt(i) == 'C' ? class_1802.field_22421 : cells.charAt(i) == 'G' ? class_1802.field_8494 : Ascension.LAW_PEARL));
        p.field_7512.method_7601(p, 0);
        // Using the block one below and dx east puts the shrine at the player's own height, so the
        // tests reach it at offset (dx, 0, 0).
        use(p, p.method_24515().method_10069(dx, -1, 0));
    }

    @Test
    void soulLawChoosesTheLawBesideAShrine() {
        class_3222 p = at("T3law", 3000, 0);
        level(p, LEGEND);
        shrine(p, 2);
        // The messages so far are drained here, so the text read next holds only what the command
        // printed.
        TestServer.said(p);
        assertEquals(1, TestServer.run(p, "soul law fire"));
        assertTrue(TestServer.text(p).contains("You begin to comprehend the Law of Fire."));
        assertEquals(Law.FIRE, Ascension.law(p));
        // A Legend's Law is held but not yet at work.
        assertNull(Ascension.activeLaw(p));
    }

    @Test
    void soulLawRefusesUnknownIdsNonLegendsFarShrinesAndDemigods() {
        class_3222 p = at("T3lawNo", 3100, 0);
        // A non-Legend gets "Unknown Law." for an unknown id before being told about the Legend
        // rule, so the id is checked first.
        shrine(p, 6);
        assertEquals(0, TestServer.run(p, "soul law gravity"));
        assertEquals("Unknown Law.", TestServer.text(p));
        assertEquals(0, TestServer.run(p, "soul law fire"));
        assertEquals("Only a Legend can comprehend a Law.", TestServer.text(p));
        level(p, LEGEND);
        p.method_5808(3099.5, 64, 0.5, 0, 0); // seven blocks off: out of reach
        TestServer.said(p);
        assertEquals(0, TestServer.run(p, "soul law fire"));
        assertEquals("You must stand beside a Law Shrine to choose a Law.", TestServer.text(p));
        p.method_5808(3100.5, 64, 0.5, 0, 0); // six blocks off: in reach
        // Ice is accepted at six blocks, after fire was refused at seven, which puts the edge of
        // reach between the two.
        assertEquals(1, TestServer.run(p, "soul law ice"));
        // Once the player is a Demigod the Law can't be changed, and the Law chosen as a Legend
        // becomes the active one.
        level(p, CultivationData.DEMIGOD);
        TestServer.said(p);
        assertEquals(0, TestServer.run(p, "soul law fire"));
        assertEquals("Your Law is already part of you.", TestServer.text(p));
        assertEquals(Law.ICE, Ascension.activeLaw(p));
    }

    @Test
    void soulFateSpendsAFateSoulOnABoon() {
        class_3222 p = at("T3fate", 3200, 0);
        level(p, CultivationData.FIRST_FATE + CultivationData.STARS); // fate 2: two Fate Souls
        assertTrue(TestServer.text(p).contains("Choose a blessing for your Fate Soul (2 waiting):"));
        // Max health is read before any blessing, so each Fate Body can be checked as a step of
        // +10 from it: first health + 10, then health + 20.
        float health = p.method_6063();
        assertEquals(1, TestServer.run(p, "soul fate fate_body"));
        String said = TestServer.text(p);
        assertTrue(said.contains("Your Fate Soul is blessed: Fate Body (+10 max health)."));
        assertTrue(said.contains("(1 waiting)"), "the menu comes again while a Fate Soul waits");
        assertEquals(health + 10, p.method_6063(), 1e-4);
        assertEquals(1, TestServer.run(p, "soul fate fate_body"));
        assertEquals(health + 20, p.method_6063(), 1e-4);
        TestServer.said(p);
        // The same boon taken twice is counted twice, so one boon can be stacked.
        assertEquals(2, Ascension.boons(p, FateBoon.FATE_BODY));
        assertEquals(0, TestServer.run(p, "soul fate fate_body"));
        assertEquals("No Fate Soul is waiting for a blessing.", TestServer.text(p));
        // With no Fate Soul waiting, an unknown id still gets its own reply, so the id is judged
        // before the waiting count.
        assertEquals(0, TestServer.run(p, "soul fate luck"));
        assertEquals("Unknown blessing.", TestServer.text(p));
    }

    @Test
    void lawShrineRefusesBelowLegendAndOffersTheLawsToALegend() {
        class_3222 p = at("T3shrine", 3300, 0);
        shrine(p, 1);
        class_2338 pos = p.method_24515().method_10069(1, 0, 0);
        // Below Legend the shrine still takes the click, and it explains the refusal instead of
        // showing the menu.
        assertEquals(class_1269.field_5812, use(p, pos));
        assertEquals("The shrine's runes stay dark. Only a Legend can comprehend a Law.", TestServer.text(p));
        level(p, LEGEND);
        TestServer.said(p);
        use(p, pos);
        List<String> said = TestServer.said(p);
        assertTrue(said.get(0).startsWith("Choose the Law you will comprehend"));
        // One header line plus one line per Law, so adding a Law changes the expected count.
        assertEquals(1 + Law.values().length, said.size());
        assertTrue(said.contains("  [Wind] 15% faster (1% more per fate), and no fall damage. Domain: gale wall."));
        // The Law is set directly, skipping the shrine, before levelling to Demigod. The shrine
        // then shows the rank and Law followed by the next goal, not the choice menu.
        h(p).dg$setLaw("earth");
        level(p, CultivationData.DEMIGOD);
        TestServer.said(p);
        use(p, pos);
        said = TestServer.said(p);
        assertEquals("Demigod 1 star \u00b7 Law of Earth", said.get(0));
        assertTrue(said.get(1).startsWith("To become a Spiritual God"));
    }

    @Test
    void legendHintComesOnceAndOnlyToLegends() {
        class_3222 legend = at("T3hint", 3400, 0);
        class_3222 demigod = at("T3hintDemi", 3400, 20);
        level(legend, LEGEND);
        level(demigod, CultivationData.DEMIGOD);
        TestServer.said(legend);
        TestServer.said(demigod);
        // After 100 ticks only the Legend has the hint, and a further 100 ticks bring no repeat.
        TestServer.ticks(100);
        assertTrue(TestServer.text(legend).contains("You are a Legend. To go further"));
        assertFalse(TestServer.text(demigod).contains("You are a Legend"));
        TestServer.ticks(100);
        assertFalse(TestServer.text(legend).contains("You are a Legend"));
    }

    @Test
    void elderGuardianDropsThePearlOnlyToAPlayerKill() {
        class_3222 p = at("T3pearl", 3500, 0);
        class_3218 w = p.method_51469();
        // The first guardian dies to the player and must drop at least one pearl at its block.
        kill(p, spawn(class_1299.field_6086, w, 3503.5, 64, 0.5));
        assertTrue(dropped(w, new class_2338(3503, 64, 0), Ascension.LAW_PEARL) > 0);
        // The second guardian, 20 blocks south, dies to the magic damage source with no player
        // involved and must drop none.
        spawn(class_1299.field_6086, w, 3503.5, 64, 20.5).method_5643(w.method_48963().method_48831(), 1.0e7f);
        assertEquals(0, dropped(w, new class_2338(3503, 64, 20), Ascension.LAW_PEARL));
    }

    @Test
    void monumentChartNeedsTheOverworldAndAMonumentInReach() {
        class_3222 p = at("T3chart", 3600, 0);
        class_1799 chart = new class_1799(Ascension.MONUMENT_CHART);
        p.method_5673(class_1304.field_6173, chart);
        // In a world other than the Overworld the chart refuses and points to the Overworld.
        p.method_14251(TestServer.get().method_3847(class_1937.field_25180), 3600.5, 64, 0.5, 0, 0);
        useItem(p);
        assertEquals("The chart shows the seas of the Overworld. Unroll it there.", TestServer.text(p));
        p.method_14251(overworld(), 3600.5, 64, 0.5, 0, 0);
        useItem(p);
        assertEquals("The chart's ink stays blank: no ocean monument within reach.", TestServer.text(p));
        // A refused use spends nothing.
        assertEquals(1, chart.method_7947());
        // A monument far from every other test's place.
        p.method_5808(-30000.5, 64, 0.5, 0, 0);
        // The monument is added to the world's structure index 300 blocks west at y 40, and merge
        // keeps any positions already listed for that kind by concatenating the lists.
        p.method_51469().structures.merge(class_7045.field_37043, List.of(new class_2338(-30300, 40, 0)),
                (a, b) -> java.util.stream.Stream.concat(a.stream(), b.stream()).toList());
        useItem(p);
        class_1799 map = p.method_6047();
        assertTrue(map.method_31574(class_1802.field_8204));
        assertTrue(map.method_7941("display").method_10558("Name").contains("Map to an Ocean Monument"));
        // A successful use spends the chart and leaves a named map in the hand.
        assertEquals(0, chart.method_7947());
    }

    @Test
    void domainKeyOpensAndClosesTheDomainOfADemigodWithEnergy() {
        class_3222 p = at("T3domain", 3700, 0);
        // Feeds the server the Domain key packet with an empty buffer, as if the client had
        // pressed the key.
        Runnable key = () -> ServerPlayNetworking.receive(TestServer.get(), p, Ascension.DOMAIN_KEY_ID, PacketByteBufs.create());
        level(p, LEGEND);
        h(p).dg$setLaw("earth");
        TestServer.said(p);
        key.run();
        // A Legend with a Law is refused, so the Domain needs Demigod rank as well as a Law.
        assertEquals("Only a Demigod who has comprehended a Law can open a Domain.", TestServer.said(p).get(0));
        level(p, CultivationData.DEMIGOD);
        // 9.9 energy is refused and 10 is accepted, so opening the Domain costs 10.
        h(p).dg$setEnergy(9.9);
        TestServer.said(p);
        key.run();
        assertEquals("Not enough spirit energy to open your Domain.", TestServer.said(p).get(0));
        h(p).dg$setEnergy(10);
        key.run();
        assertEquals("Domain of Earth opened (6 blocks)", TestServer.said(p).get(0));
        assertTrue(h(p).dg$isDomainOn());
        // The drain reported for this open Earth Domain is 3.0.
        assertEquals(3.0, Ascension.domainDrain(p), 1e-9);
        // With energy at 0 the key still closes the Domain, so closing costs nothing.
        h(p).dg$setEnergy(0);
        key.run();
        assertEquals("Domain closed", TestServer.said(p).get(0));
        assertFalse(h(p).dg$isDomainOn());
    }

    @Test
    void phoenixRebirthCancelsOneKillingBlowAndBurnsFoes() {
        class_3222 p = at("T3phoenix", 3800, 0);
        level(p, CultivationData.DEMIGOD);
        h(p).dg$setLaw("fire");
        // A stone bear three blocks east measures the fire burst from the rebirth.
        class_1309 foe = spawn(ModEntities.STONE_BEAR, p.method_51469(), 3803, 64, 0.5);
        float foeHealth = foe.method_6032();
        TestServer.said(p);
        var magic = p.method_51469().method_48963().method_48831();
        // 1000 magic damage would kill, but the rebirth leaves the player alive at full health and
        // under an effect.
        p.method_5643(magic, 1000);
        assertTrue(p.method_5805());
        assertEquals(p.method_6063(), p.method_6032());
        assertNotNull(p.method_6112(class_1294.field_5918));
        assertTrue(TestServer.text(p).contains("Phoenix Rebirth! You rise from the flames. (ready again in 10 min)"));
        // The nearby foe loses exactly 8 health and is set on fire.
        assertEquals(foeHealth - 8, foe.method_6032(), 1e-4);
        assertTrue(foe.method_5809());
        p.field_6008 = 0;
        p.method_5643(magic, 1000);
        assertFalse(p.method_5805(), "the rebirth is cooling down");
        // 600 seconds left is the 10 minutes the rebirth message announced.
        assertEquals(600, Ascension.phoenixSecondsLeft(p));
        // A world opened next in the same process keeps no cooldown of this one.
        MinecraftServer next = new MinecraftServer();
        next.start();
        // The same name joins a new server, and the rebirth saves this player again.
        class_3222 again = level(next.addPlayer("T3phoenix", false), CultivationData.DEMIGOD);
        h(again).dg$setLaw("fire");
        again.method_5643(again.method_51469().method_48963().method_48831(), 1000);
        assertTrue(again.method_5805());
    }

    @Test
    void lawsOnHitHealChillAndStrike() throws Exception {
        class_3222 p = at("T3hits", 3900, 0);
        level(p, CultivationData.DEMIGOD);
        class_1309 foe = spawn(ModEntities.STONE_BEAR, p.method_51469(), 3901.5, 64, 0.5);
        h(p).dg$setLaw("life");
        // Health is set to 10, so the Life Law's heal on hitting shows as exactly 11.
        p.method_6033(10);
        p.method_7324(foe);
        assertEquals(11, p.method_6032(), 1e-4);
        h(p).dg$setLaw("ice");
        foe.field_6008 = 0;
        float before = foe.method_6032();
        p.method_7324(foe);
        class_1293 slow = foe.method_6112(class_1294.field_5909);
        // The Ice hit leaves an effect on the foe at amplifier 1.
        assertEquals(1, slow.method_5578());
        // Chilled solid by the hit, the foe sits in an ice prison for that very blow.
        assertEquals(before - 1.25f, foe.method_6032(), 1e-4);
        h(p).dg$setLaw("thunder");
        // The player's random source is fixed to ZERO so the thunder hit takes the same path on
        // every run. It is set back to a new Random at the end of the test.
        rig(p, ZERO);
        foe.field_6008 = 0;
        // 30 health leaves room for both the blow and the smite.
        foe.method_6033(30);
        p.method_7324(foe);
        // One tick lets the queued smite land.
        TestServer.ticks(1);
        // The blow (1, times 1.25 in the ice prison), then the queued smite of 3.
        assertEquals(30 - 1.25f - 3, foe.method_6032(), 1e-4);
        // The bear is removed so it does not stay in the world after the test.
        foe.method_31472();
        rig(p, new Random());
    }

    @Test
    void passivesHideTheCrouchingShadowAndHasteTheEarth() {
        class_3222 p = at("T3passive", 4000, 0);
        level(p, CultivationData.DEMIGOD);
        h(p).dg$setLaw("shadow");
        // Crouching under the Shadow Law gains an effect within 20 ticks.
        p.method_5660(true);
        TestServer.ticks(20);
        assertNotNull(p.method_6112(class_1294.field_5905));
        h(p).dg$setLaw("earth");
        TestServer.ticks(20);
        // The Earth Law's effect is present after 20 ticks, at amplifier 1.
        assertEquals(1, p.method_6112(class_1294.field_5917).method_5578());
        h(p).dg$setLaw("wind");
        // Bonuses are applied directly so the Wind Law takes hold without waiting for ticks. The
        // expected value is a base of 0.1 raised 15%, the figure in the shrine's Wind line.
        Cultivation.applyBonuses(p);
        assertEquals(0.1 * 1.15, p.method_5996(net.minecraft.class_5134.field_23719).method_6194(), 1e-9);
    }
}
