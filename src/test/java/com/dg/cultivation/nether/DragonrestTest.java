/*
 * Tests Dragonrest City in the Nether: the locate and rebuild commands, residency through the
 * steward, the lord's duel, the structure's placement and bounds, spawn suppression around it, and
 * its NPC posts and guards. The Nether world and the city centre are shared across the class.
 * `city()` builds the city lazily, once, and caches the rebuild results in static fields, so tests
 * that need the NPCs call it first whatever order they run in. `visitor` and `resident` place
 * players at offsets from the centre, and `npc` finds the single NPC whose tag is "dg_dr_" plus
 * the post id.
 */
package com.dg.cultivation.nether;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.TestServer;
import com.dg.cultivation.ascension.VoidGate;
import com.dg.cultivation.entity.DemonBeast;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.stone.SpiritStones;

import java.util.List;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Dragonrest City: its commands (jobs 5-8), its structure (24) and its people (25). */
class DragonrestTest {
    /**
     * Resolving this at class load starts the shared server before any test runs.
     */
    private static final class_3218 NETHER = TestServer.get().method_3847(class_1937.field_25180);
    private static final class_2338 C = Dragonrest.center(0);
    /**
     * These are filled by the first rebuild. A null `redrawn` means the city has not been drawn
     * yet.
     */
    private static int chunks;
    private static String redrawn;

    /** Draws the city once through /dragonrest rebuild, then lets its tick fill the posts around an operator. */
    private static synchronized void city() {
        // `synchronized` together with this null check makes the costly rebuild happen once, even
        // if tests call it concurrently.
        if (redrawn != null) return;
        class_3222 op = TestServer.join("drBuilder", true);
        chunks = run(op, "dragonrest rebuild");
        // The rebuild message is captured before the teleport, so later output cannot replace it.
        redrawn = text(op);
        // The operator is moved above the centre so the city's tick, which fills posts around an
        // operator, has one present while `pass` advances the Nether.
        op.method_14251(NETHER, C.method_10263() + 0.5, 100, C.method_10260() + 0.5, 0, 0);
        pass(NETHER, 100, 37);
    }

    private static class_3222 visitor(String name, int x, int y, int z) {
        class_3222 p = join(name, false);
        // The offsets are relative to the city centre. Adding 0.5 centres the player on the block
        // horizontally.
        p.method_14251(NETHER, C.method_10263() + x + 0.5, C.method_10264() + y, C.method_10260() + z + 0.5, 0, 0);
        return p;
    }

    /** A player made a resident at the steward's side (as a creative player, who pays nothing). */
    private static class_3222 resident(String name, int level) {
        // The offset (-66, 1, -40) is the steward's spot, the same one the successful paid join
        // uses.
        class_3222 p = level(visitor(name, -66, 1, -40), level);
        // Joining in creative mode costs nothing. The mode is then switched back so the caller
        // gets a player who is not in creative.
        p.method_7336(class_1934.field_9220);
        assertEquals(1, run(p, "dragonrest join"));
        p.method_7336(class_1934.field_9215);
        // The join confirmation is read here, so the caller's later text checks see only their own
        // messages.
        text(p);
        return p;
    }

    private static WanderingCultivatorEntity npc(String post) {
        // The search box reaches 200 blocks out horizontally and 60 vertically from the centre.
        // Exactly one match is required, so a missing or duplicated post fails with the post's
        // name.
        List<WanderingCultivatorEntity> found = NETHER.method_8390(WanderingCultivatorEntity.class,
                new class_238(C).method_1009(200, 60, 200), n -> n.method_5752().contains("dg_dr_" + post));
        assertEquals(1, found.size(), post);
        return found.get(0);
    }

    private static void moveTo(class_3222 p, WanderingCultivatorEntity n, int dx) {
        // The player is placed `dx` blocks along x from the NPC, at its height. The duel tests use
        // 3 for the dais and 40 to leave the 32-block range.
        p.method_5808(n.method_23317() + dx, n.method_23318(), n.method_23321(), 0, 0);
    }

    @Test
    void operatorIsToldWhereTheCityStands() {
        class_3222 op = join("drAsker", true), pl = join("drAskerNo", false);
        assertEquals(1, run(op, "dragonrest"));
        // The overworld coordinates are the Nether ones times 8: 184×8 = 1472 and -408×8 = -3264.
        assertEquals("Dragonrest City stands in the Nether at 184 70 -408 (overworld 1472, -3264). Only Nether land"
                + " explored after v0.77.0 holds it.", text(op));
        assertEquals(0, run(pl, "dragonrest"));
        assertEquals("Only operators can ask where Dragonrest City stands.", text(pl));
    }

    @Test
    void operatorRedrawsTheCity() {
        city();
        // 17 by 17 chunk columns cover the centre ±134 blocks.
        assertEquals(289, chunks);
        assertTrue(redrawn.startsWith("Dragonrest City redrawn: 289 chunks in "), redrawn);
        assertSame(class_2246.field_10153, NETHER.method_8320(C.method_10086(2)).method_26204());
        class_3222 pl = join("drRebuildNo", false);
        // A player who is not an operator gets a parse error here rather than a permission
        // message.
        assertEquals(0, run(pl, "dragonrest rebuild"));
        String no = text(pl);
        assertTrue(no.startsWith("Incorrect argument for command"), no);
    }

    @Test
    void joinForThreeEssenceNearTheSteward() {
        city();
        class_3222 p = visitor("drJoiner", -66, 1, -40);
        // The player holds 5 essence and the join takes 3, leaving the 2 checked below.
        p.method_31548().method_7394(new class_1799(SpiritStones.ESSENCE, 5));
        assertEquals(1, run(p, "dragonrest join"));
        assertEquals("You are now a resident of Dragonrest City. Its halls and markets are open to you.", text(p));
        assertTrue(DragonrestPeople.isResident(p));
        assertEquals(2, p.method_31548().method_18861(SpiritStones.ESSENCE));
    }

    @Test
    void joinRefusals() {
        city();
        // Standing away from the steward, the player is refused on location before cost is ever
        // considered.
        class_3222 p = visitor("drJoinPoor", -40, 1, -40);
        assertEquals(0, run(p, "dragonrest join"));
        assertEquals("Residency is granted by the City Steward, in the palace courtyard of Dragonrest City.", text(p));
        moveTo(p, npc("steward"), 2);
        // Near the steward but with only 2 essence, the join is refused on cost and nothing is
        // taken.
        p.method_31548().method_7394(new class_1799(SpiritStones.ESSENCE, 2));
        assertEquals(0, run(p, "dragonrest join"));
        assertTrue(text(p).startsWith("Residency costs 3 Spirit Essence"));
        assertEquals(2, p.method_31548().method_18861(SpiritStones.ESSENCE));
        assertFalse(DragonrestPeople.isResident(p));
        class_3222 r = resident("drJoinTwice", 0);
        assertEquals(0, run(r, "dragonrest join"));
        assertEquals("You are already a resident of Dragonrest.", text(r));
    }

    @Test
    void duelTheCityLordForHisToken() {
        city();
        WanderingCultivatorEntity lord = npc("lord");
        class_3222 p = resident("drDuelist", CultivationData.FIRST_FATE);
        moveTo(p, lord, 3);
        assertEquals(1, run(p, "dragonrest duel"));
        assertTrue(text(p).endsWith("Then come. Until one of us yields."));
        assertTrue(lord.method_5752().contains(DragonrestPeople.DUEL));
        assertSame(p, lord.method_5968());
        // The blow that would bring him below a tenth of his health wins, and is held back.
        assertFalse(lord.method_5643(NETHER.method_48963().method_48802(p), lord.method_6032() * 0.91f));
        assertEquals(lord.method_6063(), lord.method_6032());
        assertTrue(text(p).contains("Enough! I yield. Take my token"));
        assertEquals(1, p.method_31548().method_18861(VoidGate.TOKEN));
        assertFalse(lord.method_5752().contains(DragonrestPeople.DUEL));
        // Winning also clears the duel tag and the lord's target, so he stops fighting.
        assertNull(lord.method_5968());
        // Won once, never again.
        assertEquals(0, run(p, "dragonrest duel"));
        assertEquals("The City Lord does not take up your challenge.", text(p));
    }

    @Test
    void duelRulesAndTheWatch() {
        city();
        WanderingCultivatorEntity lord = npc("lord");
        class_3222 low = resident("drDuelLow", CultivationData.FIRST_FATE - 1), p = resident("drDuelLoser", CultivationData.FIRST_FATE),
                q = resident("drDuelSecond", CultivationData.FIRST_FATE);
        // Before moving to the dais, even a qualified challenger is refused on location.
        assertEquals(0, run(p, "dragonrest duel"));
        assertEquals("The City Lord receives challenges on his dais, in the palace of Dragonrest.", text(p));
        for (class_3222 x : List.of(low, p, q)) moveTo(x, lord, 3);
        // One level below `FIRST_FATE` is too low; a player at `FIRST_FATE` is accepted.
        assertEquals(0, run(low, "dragonrest duel"));
        assertEquals("The City Lord does not take up your challenge.", text(low));
        assertEquals(1, run(p, "dragonrest duel"));
        // Only one duel runs at a time. While the lord carries the duel tag, a second challenger
        // is refused.
        assertEquals(0, run(q, "dragonrest duel"));
        assertEquals("The City Lord is already dueling.", text(q));
        // The lord's blow that would leave the challenger at 2 health or less loses, and is held back.
        for (int i = 0; i < 400 && lord.method_5752().contains(DragonrestPeople.DUEL); i++) TestServer.ticks(1);
        assertTrue(text(p).contains("Yield, then."));
        assertTrue(p.method_6032() > 2);
        assertFalse(lord.method_5752().contains(DragonrestPeople.DUEL));
        // A challenger who walks 32 blocks away gives the duel up; the lord is healed.
        assertEquals(1, run(p, "dragonrest duel"));
        // Halving the lord's health first makes the full-health check below prove that he is
        // healed when the duel is given up.
        lord.method_6033(lord.method_6063() / 2);
        // Forty blocks along x is past the 32-block limit.
        moveTo(p, lord, 40);
        TestServer.ticks(20);
        assertFalse(lord.method_5752().contains(DragonrestPeople.DUEL));
        assertNull(lord.method_5968());
        assertEquals(lord.method_6063(), lord.method_6032());
    }

    @Test
    void cityStructureStartsAtItsSiteAndHostilesVanishInside() {
        Dragonrest.CityStructure structure = new Dragonrest.CityStructure(new class_3195.class_7302());
        class_1923 site = Dragonrest.site(0);
        // A placement is offered only for the chunk at `Dragonrest.site(0)`, and its start
        // position is the city centre. The next chunk along x gets none.
        assertEquals(C, structure.method_38676(new class_3195.class_7149(0, site)).orElseThrow().comp_569());
        assertTrue(structure.method_38676(new class_3195.class_7149(0,
                new class_1923(site.field_9181 + 1, site.field_9180))).isEmpty());

        DemonBeast in = ModEntities.SPIRIT_FOX.method_5883(NETHER), named = ModEntities.SPIRIT_FOX.method_5883(NETHER),
                out = ModEntities.SPIRIT_FOX.method_5883(NETHER);
        // This fox is placed 40 blocks from the centre in both x and z, inside the 134-block box.
        // It is removed on the next tick, while the named one beside it stays.
        in.method_5808(C.method_10263() + 40.5, 71, C.method_10260() + 40.5, 0, 0);
        named.method_5808(C.method_10263() + 44.5, 71, C.method_10260() + 40.5, 0, 0);
        named.method_5665(class_2561.method_43470("Pet"));
        // At 140 blocks, this fox is outside the box and is left alone.
        out.method_5808(C.method_10263() + 140.5, 71, C.method_10260() + 0.5, 0, 0);
        for (DemonBeast b : List.of(in, named, out)) NETHER.method_8649(b);
        TestServer.ticks(1);
        assertTrue(in.method_31481());
        assertFalse(named.method_31481());
        assertFalse(out.method_31481());
        // One that walks in, after a visitor it has seen, is soon gone.
        visitor("drLure", 126, 1, 0);
        TestServer.ticks(40);
        assertTrue(out.method_31481());
        // The surviving named fox is discarded so it cannot affect later tests.
        named.method_31472();
    }

    @Test
    void cityBoxBounds() {
        double x = C.method_10263() + 0.5, z = C.method_10260() + 0.5;
        // The box is ±134 blocks horizontally around the centre and 66 to 118 vertically, both
        // ends inclusive. It applies only in the Nether: the same point in the overworld is
        // outside.
        assertTrue(Dragonrest.contains(NETHER, x + 134, 66, z - 134));
        assertFalse(Dragonrest.contains(NETHER, x + 134.1, 70, z));
        assertTrue(Dragonrest.contains(NETHER, x, 118, z));
        assertFalse(Dragonrest.contains(NETHER, x, 65.9, z));
        assertFalse(Dragonrest.contains(NETHER, x, 118.1, z));
        assertFalse(Dragonrest.contains(overworld(), x, 70, z));
    }

    @Test
    void noBeastIsBornInTheShelterAroundTheCity() {
        // This test's own Nether biome where spirit foxes spawn, east of the city across the shelter's edge.
        class_1959 den = new class_1959();
        den.method_30966().add(class_1311.field_6302, new class_5483.class_1964(ModEntities.SPIRIT_FOX, 1, 1, 1));
        class_6880<class_1959> biome = new class_6880.class_6883<>(class_1972.field_9461, den);
        // The fox biome is installed in the chunks 144 and 160 blocks east of the centre, covering
        // both spots tested below.
        for (int dx = 144; dx <= 160; dx += 16)
            NETHER.method_22350(C.method_10069(dx, 0, 0)).method_38257((bx, by, bz, n) -> biome, null);
        class_3222 p = visitor("drDen", 120, 1, 0);
        // With every draw of the Nether 0, a natural spawn comes 24 blocks east: inside the shelter (150 blocks)
        // though outside the city (134), nothing; ten blocks further out, a fox.
        for (int dx = 144; dx <= 154; dx += 10) {
            // The player stands 23.5 blocks west of the target, so the spawn that lands 24 blocks
            // east falls on `dx`.
            p.method_5808(C.method_10263() + dx - 23.5, p.method_23318(), p.method_23321(), 0, 0);
            before(NETHER, 600, 0);
            set(class_5819.class, "random", NETHER.method_8409(), ZERO);
            TestServer.ticks(1);
            rig(NETHER, r -> true);
            List<DemonBeast> born = NETHER.method_8390(DemonBeast.class,
                    new class_238(C.method_10069(dx, 0, 0)).method_1009(1, 20, 1), b -> true);
            // At 144, inside the 150-block shelter, nothing spawns. At 154, a fox does.
            assertEquals(dx > 150 ? 1 : 0, born.size(), "at " + dx);
            // Any spawned foxes are discarded so the next pass and later tests start with none.
            born.forEach(class_1297::method_31472);
        }
    }

    @Test
    void peopleKeepTheirPostsTalkAndTradeWithResidents() {
        city();
        // Every listed post must hold exactly one NPC after the build.
        for (DragonrestPeople.Post post : DragonrestPeople.POSTS) npc(post.id());
        class_3222 p = visitor("drGuest", -66, 1, -40);
        p.method_7287(npc("steward"), class_1268.field_5808);
        String said = text(p);
        assertTrue(said.contains("Residency costs 3 Spirit Essence, once."), said);
        assertTrue(said.endsWith("[Become a resident (3 Spirit Essence)]"), said);
        WanderingCultivatorEntity alchemist = npc("alchemist");
        moveTo(p, alchemist, 2);
        // A non-resident gets a refusal from the alchemist and no open shop. The same alchemist
        // then opens his shop for a resident.
        p.method_7287(alchemist, class_1268.field_5808);
        assertTrue(text(p).endsWith("I trade with residents of Dragonrest. See the City Steward in the palace courtyard."));
        assertNull(p.openMerchant);
        class_3222 r = resident("drShopper", 0);
        moveTo(r, alchemist, 2);
        r.method_7287(alchemist, class_1268.field_5808);
        assertSame(alchemist, r.openMerchant);
        assertEquals(11, alchemist.method_8264().size());
    }

    @Test
    void guardsAnswerBlowsOnPlayersAndCitizensAndEmptyPostsRefillDaily() {
        city();
        WanderingCultivatorEntity captain = npc("captain");
        class_3222 p = visitor("drVictim", 0, 1, -12);
        // The captain's target is cleared first, so any target seen afterwards comes from this
        // test.
        captain.method_5980(null);
        // A player hitting a citizen calls no guard.
        WanderingCultivatorEntity guard = npc("guard10");
        // A player striking a citizen does not draw the captain.
        guard.method_5643(NETHER.method_48963().method_48802(p), 1);
        assertNull(captain.method_5968());
        guard.method_5980(null);
        // A beast striking a player does (named, so the city lets it be): the captain leaves his post to fight
        // it, and walks back once it is dead.
        DemonBeast beast = ModEntities.SHADOW_WOLF.method_5883(NETHER);
        beast.method_5665(class_2561.method_43470("Ash"));
        beast.method_5808(C.method_10263() + 0.5, C.method_10264() + 1, C.method_10260() - 3.5, 0, 0);
        NETHER.method_8649(beast);
        for (int i = 0; i < 100 && captain.method_5968() != beast; i++) TestServer.ticks(1);
        assertSame(beast, captain.method_5968());
        assertTrue(p.method_6032() < p.method_6063());
        // The victim leaves the fight to the guards.
        p.method_7336(class_1934.field_9220);
        class_2338 post = C.method_10069(0, 1, -26);
        double farthest = 0;
        for (int i = 0; i < 600 && beast.method_5805(); i++) {
            TestServer.ticks(1);
            // This keeps the captain's farthest distance from his post during the fight, to show
            // he left it.
            farthest = Math.max(farthest, captain.method_24515().method_10262(post));
        }
        assertFalse(beast.method_5805());
        assertTrue(farthest > 16);
        // After 100 more ticks he has dropped the target and returned to within 16 of his post.
        TestServer.ticks(100);
        assertNull(captain.method_5968());
        assertTrue(captain.method_24515().method_10262(post) < 16);

        // An empty post is filled again the next day, not before.
        npc("librarian").method_31472();
        pass(NETHER, 100, 37);
        assertTrue(NETHER.method_8390(WanderingCultivatorEntity.class, new class_238(C).method_1009(200, 60, 200),
                n -> n.method_5752().contains("dg_dr_librarian")).isEmpty());
        NETHER.method_29199(NETHER.method_8532() + 24000);
        pass(NETHER, 100, 37);
        npc("librarian");
    }
}
