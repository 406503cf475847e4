package com.dg.cultivation.peril;

import static com.dg.cultivation.TestServer.*;
import static com.dg.cultivation.peril.Rig.quiet;
import static org.junit.jupiter.api.Assertions.*;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.TestServer;
import com.dg.cultivation.entity.BeastStars;
import com.dg.cultivation.entity.DemonBeast;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.spirit.SpiritType;
import com.dg.cultivation.stone.SpiritStones;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Qi resonance (job 20) and heavenly-born beasts (job 21). */
class PerilTest {
    private final class_3218 w = overworld();

    private List<class_1308> near(class_2338 at, int r, class_1299<?> type) {
        return w.method_8390(class_1308.class, new class_238(at).method_1014(r), m -> m.method_5864() == type);
    }

    private static boolean between2And4(java.util.Random r) {
        float f = r.nextFloat();
        return f >= 0.02f && f < 0.04f;
    }

    private void ore(class_2338 at) {
        w.method_8501(at, class_2246.field_10212.method_9564());
    }

    @Test
    void miningAnOreWakesAStoneBearThatWalksToTheMinerAndStrikes() {
        class_3222 p = at("qiMiner", 1000, 0);
        class_2338 at = new class_2338(1008, 63, 0);
        ore(at);
        rig(p, r -> r.nextFloat() < 0.02f);
        assertTrue(p.field_13974.method_14266(at));
        assertEquals("The earth qi you disturbed wakes a Stone Bear from the rock!", text(p));
        class_1308 bear = near(at, 5, ModEntities.STONE_BEAR).get(0);
        assertSame(p, bear.method_5968());
        assertTrue(bear.method_5858(p) > 9);
        TestServer.ticks(60);
        assertTrue(bear.method_5858(p) < 9);
        assertTrue(p.method_6032() < p.method_6063());
        bear.method_31472();
    }

    @Test
    void oreOddsDoubleBelowZeroAndTheCooldownHolds() {
        class_3222 p = at("qiDeep", 1100, 0);
        class_2338 top = new class_2338(1100, 63, 0), deep = new class_2338(1100, -10, 10);
        for (class_2338 c : class_2338.method_10097(deep.method_10069(-6, 0, -6), deep.method_10069(6, 2, 6)))
            w.method_8501(c, class_2246.field_10124.method_9564());
        ore(top);
        ore(deep);
        // A roll of 0.02 to 0.04 wakes nothing at the surface but does below y 0.
        rig(p, PerilTest::between2And4);
        p.field_13974.method_14266(top);
        assertEquals("", text(p));
        rig(p, PerilTest::between2And4);
        p.field_13974.method_14266(deep);
        assertEquals("The earth qi you disturbed wakes a Stone Bear from the rock!", text(p));
        // Then 2400 ticks pass before another, however lucky the roll.
        ore(deep);
        rig(p, r -> r.nextFloat() < 0.02f);
        p.field_13974.method_14266(deep);
        assertEquals("", text(p));
        // A world opened next in the same process keeps none of this one's cooldowns.
        MinecraftServer next = new MinecraftServer();
        next.start();
        class_3222 again = next.addPlayer("qiDeep", false);
        again.method_5808(1100.5, 64, 0.5, 0, 0);
        next.method_30002().method_8501(top, class_2246.field_10212.method_9564());
        rig(again, r -> r.nextFloat() < 0.02f);
        again.field_13974.method_14266(top);
        assertEquals("The earth qi you disturbed wakes a Stone Bear from the rock!", text(again));
    }

    @Test
    void choppingDropsASpiderOnlyInTheWoods() {
        class_3222 p = at("qiLogger", 1150, 0);
        class_2338 log = new class_2338(1151, 64, 0);
        w.method_8501(log, class_2246.field_10431.method_9564());
        rig(p, r -> r.nextFloat() < 0.01f);
        p.field_13974.method_14266(log);
        assertEquals("", text(p));
        // The same chop in the forest far west of Glory City.
        p.method_5808(-2499.5, 64, 0.5, 0, 0);
        log = new class_2338(-2498, 64, 0);
        w.method_8501(log, class_2246.field_10431.method_9564());
        rig(p, r -> r.nextFloat() < 0.01f);
        p.field_13974.method_14266(log);
        assertEquals("Something drops from the canopy above you!", text(p));
        assertSame(p, near(log, 8, ModEntities.VENOM_SPIDER).get(0).method_5968());
    }

    @Test
    void fishingAndSleepingInTheOpenDrawBeasts() {
        class_3222 p = at("qiFisher", 1200, 0);
        for (class_2338 c : class_2338.method_10097(new class_2338(1203, 60, -3), new class_2338(1209, 63, 3)))
            w.method_8501(c, class_2246.field_10382.method_9564());
        // Facing east, the line is cast into the pond.
        p.method_5808(1200.5, 64, 0.5, -90, 0);
        class_1799 rod = new class_1799(class_1802.field_8378);
        p.method_5673(class_1304.field_6173, rod);
        useItem(p);
        class_1536 bobber = p.field_7513;
        TestServer.ticks(20);
        assertTrue(w.method_8316(bobber.method_24515()).method_15767(class_3486.field_15517));
        // A fish on the hook when the line is reeled in.
        set(class_1536.class, "field_7173", bobber, 20);
        text(p);
        rig(p, r -> r.nextFloat() < 0.04f);
        useItem(p);
        assertEquals(1, rod.method_7919());
        assertNull(p.field_7513);
        assertEquals("Something huge takes the bait... and pulls back!", text(p));
        List<class_1308> squid = near(bobber.method_24515(), 4, ModEntities.ABYSSAL_SQUID);
        assertEquals(1, squid.size());
        squid.get(0).method_31472();

        // Asleep in the open at nightfall: footsteps 3 to 5 seconds later, before the night passes, and a beast.
        quiet();
        timeOfDay(12600);
        rig(p, r -> r.nextFloat() < 0.12f && r.nextInt(60) < 40);
        sleep(p);
        assertTrue(p.method_6113());
        TestServer.ticks(120);
        assertEquals("You wake to footsteps around your bed!", text(p));
        assertFalse(p.method_6113());
        assertEquals(1, w.method_8390(DemonBeast.class, p.method_5829().method_1014(9), m -> m.method_5968() == p).size());

        // Asleep inside Glory City: nobody comes, whatever the roll.
        class_3222 safe = join("qiCitySleeper", false);
        rig(safe, r -> r.nextFloat() < 0.12f);
        sleep(safe);
        TestServer.ticks(120);
        assertTrue(safe.method_6113());
        assertEquals("", text(safe));
        safe.method_7358(true, true);
    }

    @Test
    void meditatingInTheWildDrawsABeastAfterThirtySeconds() {
        class_3222 p = at("qiSitter", 1300, 0);
        // Seated just after a tick of 19 (mod 20), so the once-a-second count reaches 30 on the last tick below.
        pass(w, 20, 19);
        p.method_5660(true);
        p.method_24830(true);
        TestServer.ticks(20 * 29);
        // Meditation shows the cultivation status each second; nothing else is said.
        assertEquals(List.of(), unlessStatus(p));
        rig(p, r -> r.nextFloat() < 0.20f);
        TestServer.ticks(1);
        assertEquals(List.of("Your gathering qi ripples out across the land... and something answers."), unlessStatus(p));
        assertEquals(1, w.method_8390(DemonBeast.class, p.method_5829().method_1014(21), m -> m.method_5968() == p).size());
    }

    private static List<String> unlessStatus(class_3222 p) {
        return said(p).stream().filter(m -> !m.contains("% to the next level")).toList();
    }

    @SuppressWarnings("unchecked")
    @Test
    void heavenlyBornBeastCarriesABossBarAndDropsTreasure() throws Exception {
        // A natural spawn near a cultivator of realm 1 or more: one in 200 is Heavenly-born. With every draw of
        // the world 0, the next comes 24 blocks east, of the first entry (a Shadow Wolf), and is that one.
        // (The player comes just before it, so no Dark Guild band has come for him.)
        before(w, 600, 0);
        class_3222 p = level(at("heavenly", 1400, 0), 15);
        said(p);
        set(class_5819.class, "random", w.method_8409(), ZERO);
        TestServer.ticks(1);
        rig(w, r -> true);
        DemonBeast wolf = (DemonBeast) near(new class_2338(1424, 64, 0), 1, ModEntities.SHADOW_WOLF).get(0);
        assertTrue(wolf.method_5752().contains(Peril.HEAVENLY));
        assertTrue(BeastStars.stars(wolf) >= 3);
        assertTrue(wolf.method_5476().getString().startsWith("☯ Heavenly Shadow Wolf ★★★"));

        TestServer.ticks(10);
        var f = Peril.class.getDeclaredField("BARS");
        f.setAccessible(true);
        class_3213 bar = ((Map<UUID, class_3213>) f.get(null)).get(wolf.method_5667());
        assertTrue(bar.method_14092().contains(p));
        assertEquals(1f, bar.method_5412());

        class_2338 at = wolf.method_24515();
        // Realm 3: 12 + 18 + 0..7 stones (here 7), an essence 30% of the time, and six of its spirit's crystals.
        rig(p, r -> r.nextInt(8) == 7 && r.nextFloat() < 0.3f);
        kill(p, wolf);
        assertEquals("The Heavenly-born beast falls, and its treasures scatter!", text(p));
        assertEquals(37, dropped(w, at, SpiritStones.STONE));
        assertEquals(1, dropped(w, at, SpiritStones.ESSENCE));
        assertEquals(6, dropped(w, at, SpiritCrystalItem.item(SpiritType.SHADOW_WOLF)));
        TestServer.ticks(10);
        assertTrue(bar.method_14092().isEmpty());
    }

    @Test
    void heavenlyRules() {
        // Made twice, still three times the health and half again the attack.
        DemonBeast fox = ModEntities.SPIRIT_FOX.method_5883(w);
        double hp = fox.method_6063(), hit = fox.method_5996(class_5134.field_23721).method_6194();
        Peril.makeHeavenly(fox);
        Peril.makeHeavenly(fox);
        assertEquals(3 * hp, fox.method_6063(), 1e-6);
        assertEquals(1.5 * hit, fox.method_5996(class_5134.field_23721).method_6194(), 1e-6);
        assertEquals(fox.method_6063(), fox.method_6032());

        // Never near a realm-0 cultivator, however lucky the roll.
        class_3222 novice = at("heavenNovice", 1450, 0), fate = at("heavenFate", 1460, 0);
        DemonBeast bear = ModEntities.STONE_BEAR.method_5883(w);
        rig(w, r -> r.nextInt(200) == 0);
        Peril.maybeHeavenly(w, bear, novice);
        assertFalse(bear.method_5752().contains(Peril.HEAVENLY));

        // Star rolls: one, plus one a realm, at most six.
        assertEquals(1, Peril.starRolls(null));
        assertEquals(4, Peril.starRolls(level(novice, 15)));
        assertEquals(6, Peril.starRolls(level(fate, CultivationData.FIRST_FATE)));

        // Killed by another beast, a Heavenly-born leaves no treasure.
        fox.method_5808(1455.5, 64, 5.5, 0, 0);
        w.method_8649(fox);
        class_2338 at = fox.method_24515();
        fox.method_5643(w.method_48963().method_48812(bear), 10000);
        assertTrue(fox.method_31481());
        assertEquals(0, dropped(w, at, SpiritStones.STONE));
    }
}
