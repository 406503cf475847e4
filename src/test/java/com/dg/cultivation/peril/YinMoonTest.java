package com.dg.cultivation.peril;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.city.CityState;
import com.dg.cultivation.registry.ModEntities;

import java.util.List;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** The Yin Moon and the thunderstorm beasts (job 19). */
class YinMoonTest {
    private final class_3218 w = overworld();
    private final YinMoon.State s = YinMoon.State.get(w);

    /** Runs the next Yin Moon pass (every 200 ticks) with the player's chance met. */
    private void yinPass(class_3222 p) {
        before(w, 200, 0);
        rig(p, r -> r.nextFloat() < 0.5f);
        // The spot and the kind of beast are the world's draws: fixed, so they fit in any test order.
        rig(w, r -> true);
        TestServer.ticks(1);
    }

    /** Makes today a Yin day and runs its dusk tick, when the moon is announced; returns the day. */
    private long dusk() {
        long day = timeOfDay(12000);
        s.yinDay = day;
        s.announced = false;
        s.citySiegeDay = day + 50;
        TestServer.ticks(1);
        return day;
    }

    private List<class_1308> yin(class_238 box) {
        return w.method_8390(class_1308.class, box, m -> m.method_5752().contains("dg_yin"));
    }

    @Test
    void yinMoonIsAnnouncedBarsSleepBringsStalkersAndSets() {
        class_3222 p = at("yinWalker", 1700, 0);
        long day = dusk();
        assertEquals("The moon rises pale and cold: a Yin Moon. Tonight the beasts will gather and the Dark Guild will"
                + " hunt. Find shelter, or be ready.", text(p));
        assertFalse(YinMoon.active(w));
        timeOfDay(13000);
        assertTrue(YinMoon.active(TestServer.get().method_3847(class_1937.field_25180)));
        sleep(p);
        assertFalse(p.method_6113());
        assertEquals("The Yin Moon glares down. No one sleeps tonight.", text(p));
        yinPass(p);
        assertEquals("Something is stalking you under the Yin Moon...", text(p));
        assertEquals(1, yin(p.method_5829().method_1014(30)).stream().filter(m -> m.method_5968() == p).count());
        timeOfDay(23000);
        TestServer.ticks(1);
        assertEquals("The Yin Moon sets. Dawn comes.", text(p));
        assertFalse(s.announced);
        assertTrue(s.yinDay >= day + 7 && s.yinDay <= day + 10);
    }

    @Test
    void aYinMoonSleptThroughBeforeNightfallIsAnnouncedNextTime() {
        class_3222 p = at("yinDozer", 1750, 0);
        long day = dusk();
        text(p);
        // Abed before the moon turns active, with no footsteps: the night passes and the Yin day moves on.
        timeOfDay(12600);
        rig(p, r -> r.nextFloat() >= 0.12f);
        sleep(p);
        TestServer.ticks(102);
        assertFalse(p.method_6113());
        assertTrue(s.yinDay >= day + 8 && s.yinDay <= day + 11);
        w.method_29199(s.yinDay * 24000L + 12000L);
        TestServer.ticks(1);
        assertTrue(text(p).startsWith("The moon rises pale and cold: a Yin Moon."));
        timeOfDay(23000);
        TestServer.ticks(1);
    }

    @Test
    void beastsGatherOutsideTheWallsAndStormsSendWraiths() {
        // Inside Glory City nobody is stalked: beasts mass beyond the walls, on the player's side.
        CityState city = CityState.get(w);
        class_3222 p = join("yinCitizen", false);
        long day = timeOfDay(13000);
        s.yinDay = day;
        s.announced = true;
        s.citySiegeDay = day + 50;
        class_238 around = new class_238(new class_2338(city.centerX, city.baseY, city.centerZ)).method_1009(116, 40, 116);
        // Beasts an earlier Yin Moon left massed here count toward the cap of 12 that stops the gathering.
        yin(around).forEach(class_1297::method_31472);
        yinPass(p);
        assertEquals("Beasts are gathering beyond Glory City's walls under the Yin Moon. The ward holds them back..."
                + " for now.", text(p));
        List<class_1308> massed = yin(around);
        assertFalse(massed.isEmpty());
        for (class_1308 m : massed) {
            assertNull(m.method_5968());
            assertFalse(city.contains(m.method_23317(), m.method_23318(), m.method_23321()));
            m.method_31472();
        }

        // A thunderstorm in the open: a Sky Wraith dives, then none for 1800 ticks.
        s.yinDay = day + 50;
        class_3222 q = at("stormWalker", 1800, 0);
        w.method_27910(0, 6000, true, true);
        try {
            for (int round = 0; round < 2; round++) {
                before(w, 600, 0);
                rig(q, r -> r.nextFloat() < 0.2f);
                TestServer.ticks(1);
                assertEquals(round == 0 ? "Something dives out of the storm clouds!" : "", text(q));
                List<class_1308> wraith = w.method_8390(class_1308.class, q.method_5829().method_1009(9, 20, 9),
                        m -> m.method_5864() == ModEntities.SKY_WRAITH && m.method_5968() == q);
                assertEquals(1 - round, wraith.size());
                wraith.forEach(class_1297::method_31472);
            }
            // In the savanna far west of Glory City, Thunder Rhinos stampede instead.
            class_3222 herder = at("stormHerder", -3500, 0);
            before(w, 600, 0);
            rig(herder, r -> r.nextFloat() < 0.2f);
            TestServer.ticks(1);
            assertEquals("Thunder shakes the ground: a Thunder Rhino stampede!", text(herder));
            assertTrue(w.method_8390(class_1308.class, herder.method_5829().method_1014(40),
                    m -> m.method_5864() == ModEntities.THUNDER_RHINO && m.method_5968() == herder).size() >= 2);
        } finally {
            w.method_27910(6000, 0, false, false);
        }
    }
}
