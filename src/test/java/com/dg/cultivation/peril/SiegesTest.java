/*
 * Drives the Ward Stone, the city siege and ward sieges through one shared overworld, and reads
 * the results from chat, ward health, block wear and nearby mobs. Each test sets fields on the
 * city's and Yin Moon's state directly, then moves time on with pass or timeOfDay. stone and find
 * locate the plaza's Ward Stone. use puts a stack in the main hand and then uses a block, so the
 * test can count that same stack afterwards. siegeMobs and beasts gather the mobs that a siege or
 * the spawner brought. The state outlives each test, so tests that lower the ward or raise mobs
 * set the ward back to 100 and discard the mobs, often in a finally block.
 */
package com.dg.cultivation.peril;

import static com.dg.cultivation.TestServer.*;
import static com.dg.cultivation.peril.Rig.quiet;
import static org.junit.jupiter.api.Assertions.*;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.city.CityState;
import com.dg.cultivation.entity.DarkCultivatorEntity;
import com.dg.cultivation.entity.DemonBeast;
import com.dg.cultivation.formation.FormationBlocks;
import com.dg.cultivation.formation.Formations;
import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.stone.SpiritStones;
import com.dg.cultivation.world.DarkGuild;

import java.util.List;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The Ward Stone (job 16), the city siege (job 17) and ward sieges (job 18). */
class SiegesTest {
    /**
     * The tests write city and s fields (wardHealth, citySiegeDay, yinDay, wardSiegeDay) to steer
     * timing instead of waiting whole days.
     */
    private final class_3218 w = overworld();
    private final CityState city = CityState.get(w);
    private final YinMoon.State s = YinMoon.State.get(w);

    /** The Ward Stone on the plaza, once the city's tick has placed it. */
    private class_2338 stone() {
        // A test that raised a second city for a while may have left the stone on that plaza.
        if (find(city.plaza(), 20) == null) city.wardStonePlaced = false;
        // pass(w, 20, 0) lets the server tick, so the city's own tick can run and place the stone.
        // With the flag cleared above, it places a fresh stone when none is found here.
        pass(w, 20, 0);
        return find(city.plaza(), 20);
    }

    private class_2338 find(class_2338 at, int r) {
        // The box reaches r blocks each way horizontally but only 2 up and down, so the stone must
        // stand within two blocks of the given height. Null means no Ward Stone is found.
        for (class_2338 p : class_2338.method_10097(at.method_10069(-r, -2, -r), at.method_10069(r, 2, r)))
            if (w.method_8320(p).method_27852(Sieges.WARD_STONE)) return p.method_10062();
        return null;
    }

    private class_1269 use(class_3222 p, class_2338 at, class_1268 hand, class_1799 held) {
        // The stack goes in the main-hand slot whatever hand is named, and the tests read this
        // same stack's count afterwards to see what was spent.
        p.method_5673(class_1304.field_6173, held);
        return TestServer.use(p, at, hand);
    }

    private List<class_1308> siegeMobs(class_2338 at, int r) {
        // Peril::isSiege keeps only mobs marked as belonging to a siege. The ward-siege tests pair
        // the same check with the array's own tag.
        return w.method_8390(class_1308.class, new class_238(at).method_1014(r), Peril::isSiege);
    }

    @Test
    void wardStoneOnThePlazaMendsTheWard() {
        class_3222 p = join("wardMender", false);
        class_2338 at = stone();
        // 93 leaves 7 points missing. At 2 points a stone that takes 4 stones (8 points, capped at
        // 100), so 10 stones become 6.
        city.wardHealth = 93;
        class_1799 held = new class_1799(SpiritStones.STONE, 10);
        assertSame(class_1269.field_5812, use(p, at, class_1268.field_5808, held));
        assertEquals(100, city.wardHealth);
        assertEquals(6, held.method_7947());
        assertEquals("The runes drink in the stones' qi: Glory City's ward 100/100 (4 spirit stones).", text(p));
    }

    @Test
    void wardStoneRules() {
        class_3222 p = join("wardRules", false), hearer = join("wardHearer", false);
        class_2338 at = stone();
        try {
            // A full ward takes nothing and only reports.
            class_1799 stones = new class_1799(SpiritStones.STONE, 10);
            use(p, at, class_1268.field_5808, stones);
            assertEquals(10, stones.method_7947());
            assertEquals("Glory City's Ward Stone: 100/100. While it holds, monsters can't enter the city.", text(p));
            // The off hand is not heard.
            city.wardHealth = 50;
            // The result differs from the field_5812 returned when stones are taken, and the ward
            // stays at 50, even though the stack sits in the main hand.
            assertSame(class_1269.field_5811, use(p, at, class_1268.field_5810, stones));
            assertEquals(50, city.wardHealth);
            // Shattered, with nothing in hand: how to mend it.
            city.wardHealth = 0;
            use(p, at, class_1268.field_5808, class_1799.field_8037);
            assertEquals("Glory City's Ward Stone: 0/100. SHATTERED: the city is unprotected! Repair it with spirit"
                    + " stones (2 a stone) or a Spirit Essence (fully).", text(p));
            // One Spirit Essence mends it fully, and the whole overworld hears.
            TestServer.said(hearer);
            class_1799 essence = new class_1799(SpiritStones.ESSENCE, 2);
            // From 0 the ward needs 100 points, yet only one of the two essences is spent.
            use(p, at, class_1268.field_5808, essence);
            assertEquals(100, city.wardHealth);
            assertEquals(1, essence.method_7947());
            assertTrue(text(p).startsWith("The runes drink in the stones' qi: Glory City's ward 100/100 (1 Spirit Essence)."));
            assertEquals("Glory City's ward is restored! Monsters are kept out once more.", text(hearer));
            // A creative player mends without spending: 3 stones, 6 points.
            city.wardHealth = 50;
            p.method_7336(class_1934.field_9220);
            class_1799 three = new class_1799(SpiritStones.STONE, 3);
            // Three stones at 2 points each lift 50 to 56, while the creative player's stack keeps
            // all 3.
            use(p, at, class_1268.field_5808, three);
            assertEquals(56, city.wardHealth);
            assertEquals(3, three.method_7947());
        } finally {
            // This runs even when an assertion fails, so later tests find a full ward.
            city.wardHealth = 100;
        }
    }

    @Test
    void wardStoneIsPlacedAcrossThePlazaFromTheMissionBoard() {
        assertNotNull(stone());
        // The board sits 7 west and 5 north of the plaza. The stone is expected at its mirror, 7
        // east on the same row, within 2 blocks.
        class_2338 plaza = city.plaza(), board = plaza.method_10069(-7, 0, -5), mirror = plaza.method_10069(7, 0, -5);
        w.method_8501(board, ModBlocks.MISSION_BOARD.method_9564());
        city.wardStonePlaced = false;
        Sieges.placeWardStone(w);
        assertTrue(city.wardStonePlaced);
        class_2338 placed = find(mirror, 2);
        assertNotNull(placed);
        // Both blocks are cleared, leaving the plaza as it was before this test.
        w.method_8501(placed, class_2246.field_10124.method_9564());
        w.method_8501(board, class_2246.field_10124.method_9564());
    }

    @Test
    void citySiegeComesInThreeWavesAndIsWon() {
        class_3222 p = level(join("siegeDefender", false), 10);
        // An onlooker in spectator mode swells no wave.
        join("siegeOnlooker", false).method_7336(class_1934.field_9219);
        said(p);
        // timeOfDay sets the clock and returns the day number that the siege day is compared with.
        // The Yin Moon is put 50 days off so it does not fall on this night.
        long day = timeOfDay(12000);
        s.citySiegeDay = day;
        s.yinDay = day + 50;
        pass(w, 20, 0);
        assertTrue(text(p).startsWith("Scouts on Glory City's walls see a beast tide gathering."));
        assertTrue(Sieges.cityUnderSiege());
        sleep(p);
        assertFalse(p.method_6113());
        assertEquals("The beast tide is at the walls. There's no sleeping now.", text(p));
        class_2338 c = new class_2338(city.centerX, city.baseY, city.centerZ);
        for (int wave = 1; wave <= 3; wave++) {
            // Waves come at 13500, 15000 and 16500, and the messages count 5 + 2 × wave beasts: 7,
            // 9 and 11.
            timeOfDay(12000 + 1500 * wave);
            pass(w, 20, 0);
            assertTrue(text(p).contains("Wave " + wave + " of the beast tide hits Glory City! (" + (5 + 2 * wave)
                    + " beasts)"), "wave " + wave);
            assertFalse(siegeMobs(c, 140).isEmpty());
        }
        // Discarding every siege mob around the city lets the next pass find the tide broken.
        siegeMobs(c, 140).forEach(class_1297::method_31472);
        pass(w, 20, 0);
        // Realm 2: 10 + 4 × 2 stones.
        assertTrue(text(p).contains("The beast tide is broken! The City Lord rewards Glory City's defenders: 18 spirit stones."));
        assertEquals(18, p.method_31548().method_18861(SpiritStones.STONE));
        assertFalse(Sieges.cityUnderSiege());
        // After a win the next siege is set 12 to 20 days on.
        assertTrue(s.citySiegeDay >= day + 12 && s.citySiegeDay <= day + 20);
        // The beasts that got in before the end drained the ward.
        city.wardHealth = 100;
    }

    @Test
    void aSiegeLeftByItsWorldDoesNotFollowIntoTheNext() {
        join("siegeLeaver", false);
        long day = timeOfDay(12000);
        s.citySiegeDay = day;
        s.yinDay = day + 50;
        pass(w, 20, 0);
        assertTrue(Sieges.cityUnderSiege());
        // This world's siege is left running; only its next day is moved.
        s.citySiegeDay = day + 12;
        // Another world opened in the same process, at night: its beds are open.
        MinecraftServer next = new MinecraftServer();
        next.start();
        // Time 18000 is night, so the bed can be used. The sleep succeeding shows that the first
        // world's siege refuses no bed here.
        next.method_30002().method_29199(18000);
        class_3222 p = next.addPlayer("nextSleeper", false);
        sleep(p);
        assertTrue(p.method_6113());
    }

    @Test
    void siegeBeastsDrainTheWardAndTheTideRecedesAtDawn() {
        class_3222 p = join("siegeWatcher", false);
        // Not chased, being in creative mode: the beasts march on the plaza.
        p.method_7336(class_1934.field_9220);
        class_2338 c = new class_2338(city.centerX, city.baseY, city.centerZ);
        try {
            long day = timeOfDay(12000);
            s.citySiegeDay = day;
            s.yinDay = day + 50;
            pass(w, 20, 0);
            timeOfDay(13500);
            pass(w, 20, 0);
            // The first wave comes outside the walls and walks in.
            List<class_1308> wave = siegeMobs(c, 140);
            assertFalse(wave.isEmpty());
            // At most five passes of 40 ticks, stopping as soon as the ward drops below 100.
            for (int i = 0; i < 5 && city.wardHealth == 100; i++) pass(w, 40, 0);
            // The message below pairs the health with 100 minus it, so each beast inside the walls
            // has cost one point.
            int in = 100 - city.wardHealth;
            assertTrue(text(p).contains("Glory City's ward: " + city.wardHealth + "/100 (" + in + " beasts inside the walls)"));
            // With no one to chase, they march on the plaza.
            assertEquals(city.plaza(), ((class_1314) wave.get(0)).method_5942().method_6355());
            // At most 30 more passes of 40 ticks, stopping once the ward reaches 0.
            for (int i = 0; i < 30 && city.wardHealth > 0; i++) pass(w, 40, 0);
            assertEquals(0, city.wardHealth);
            assertTrue(text(p).contains("Glory City's Ward Stone shatters! Monsters can enter the city until it's repaired"
                    + " with spirit stones."));

            // A siege still on at dawn is lost: its beasts vanish, and nobody is paid.
            assertTrue(Sieges.cityUnderSiege());
            // At 23000 the siege still on counts as lost at dawn: no stones reach the player.
            timeOfDay(23000);
            pass(w, 20, 0);
            assertFalse(Sieges.cityUnderSiege());
            assertTrue(text(p).contains("Dawn breaks and the beast tide recedes from Glory City."));
            assertTrue(wave.get(0).method_31481());
            assertEquals(0, p.method_31548().method_18861(SpiritStones.STONE));
        } finally {
            city.wardHealth = 100;
            // Siege mobs are discarded here as well, so a failed test leaves none behind.
            siegeMobs(c, 140).forEach(class_1297::method_31472);
        }
    }

    /** The mod's beasts about the plaza; those the host's spawner put within the walls if inside. */
    private List<DemonBeast> beasts(boolean inside) {
        // With inside false, every DemonBeast within 60 blocks of the plaza counts. With true,
        // only those that city.contains places within the walls count.
        return w.method_8390(DemonBeast.class, new class_238(city.plaza()).method_1014(60),
                b -> !inside || city.contains(b.method_23317(), b.method_23318(), b.method_23321()));
    }

    @Test
    void noBeastSpawnsWithinTheWallsWhileTheWardHolds() {
        class_3222 p = join("plazaStander", false);
        p.method_7336(class_1934.field_9220);
        class_2338 at = city.plaza();
        p.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0, 0);
        try {
            for (int round = 0; round < 10; round++) {
                // Each round passes 600 ticks and then clears every beast near the plaza, so each
                // round starts with none.
                pass(w, 600, 0);
                assertTrue(beasts(true).isEmpty(), "round " + round);
                beasts(false).forEach(class_1297::method_31472);
            }
            // Shattered, the ward keeps no beast out.
            city.wardHealth = 0;
            // The loop stops at the first round that finds a beast inside the walls, allowing at
            // most ten rounds of 600 ticks.
            for (int round = 0; round < 10 && beasts(true).isEmpty(); round++) {
                beasts(false).forEach(class_1297::method_31472);
                pass(w, 600, 0);
            }
            assertFalse(beasts(true).isEmpty());
        } finally {
            city.wardHealth = 100;
            beasts(false).forEach(class_1297::method_31472);
        }
    }

    @Test
    void darkGuildBandWearsDownAWardingArray() {
        // The trailing comment counts level 10 as realm 2, and realm sets the band size: 2 + 2 / 2
        // = 3.
        class_3222 p = level(at("wardKeeper", 2506, 0), 10);
        said(p);
        class_2338 ward = new class_2338(2500, 64, 0);
        // Using the array item on the block below ward places the array at ward.
        use(p, ward.method_10074(), class_1268.field_5808, new class_1799(ModBlocks.WARDING_ARRAY));
        long day = timeOfDay(15000);
        s.wardSiegeDay = day;
        // quiet puts the Yin Moon and city siege 50 days off, so only the ward siege is due.
        quiet();
        pass(w, 600, 300);
        assertEquals("A Dark Guild band is attacking your Warding Array at 2500 64 0! Every moment they stand by it"
                + " wears it down.", text(p));
        // Band members carry a tag made from the array's packed position as well as the siege
        // mark, which separates them from other Dark Guild mobs nearby.
        List<DarkCultivatorEntity> band = w.method_8390(DarkCultivatorEntity.class, new class_238(ward).method_1014(20),
                m -> m.method_5752().contains("dg_ward_" + ward.method_10063()) && Peril.isSiege(m));
        // Realm 2: a band of 2 + 2 / 2, led by an elder.
        assertEquals(3, band.size());
        assertEquals(1, band.stream().filter(m -> m.method_5752().contains("dg_elder")).count());
        // Once a band is sent, the next ward siege is set 6 to 9 days on.
        assertTrue(s.wardSiegeDay >= day + 6 && s.wardSiegeDay <= day + 9);
        // With the keeper in creative mode, not to be chased, they are sent at the array on the next pass, reach
        // it by the one after, and each wears it once.
        p.method_7336(class_1934.field_9220);
        pass(w, 40, 0);
        pass(w, 40, 0);
        // Three members wearing the array once each leave it at wear 3.
        assertEquals(3, w.method_8320(ward).method_11654(FormationBlocks.WEAR));
        band.forEach(class_1297::method_31472);
        w.method_8501(ward, class_2246.field_10124.method_9564());
    }

    @Test
    void wardSiegeRules() {
        // Level 2 is below the level-3 threshold checked next, so no band should be sent.
        class_3222 p = level(at("wardNovice", 2730, 0), 2);
        said(p);
        class_2338 ward = new class_2338(2700, 64, 0);
        w.method_8501(ward, ModBlocks.WARDING_ARRAY.method_9564().method_11657(FormationBlocks.WEAR, 4));
        // Below level 3 no band comes.
        long day = timeOfDay(15000);
        s.wardSiegeDay = day;
        quiet();
        pass(w, 600, 300);
        // The siege day stays unchanged, since no band was sent.
        assertEquals(day, s.wardSiegeDay);
        assertTrue(w.method_8390(DarkCultivatorEntity.class, new class_238(ward).method_1014(20), m -> true).isEmpty());
        // The fifth wear darkens the array: it wards nothing more, and wears no further.
        DarkCultivatorEntity d = DarkGuild.squatter(w, ward.method_10069(1, 0, 0), 0, false);
        d.method_5780(Peril.SIEGE);
        d.method_5780("dg_ward_" + ward.method_10063());
        pass(w, 40, 0);
        assertEquals(5, w.method_8320(ward).method_11654(FormationBlocks.WEAR));
        assertEquals("The Warding Array's runes go dark! It wards nothing until repaired with spirit stones.", text(p));
        assertTrue(Formations.wardsNear(w, ward, 4).isEmpty());
        // A second pass beside the dark array adds no wear and no message.
        pass(w, 40, 0);
        assertEquals(5, w.method_8320(ward).method_11654(FormationBlocks.WEAR));
        assertEquals("", text(p));
        d.method_31472();
        s.wardSiegeDay = day + 6;
    }
}
