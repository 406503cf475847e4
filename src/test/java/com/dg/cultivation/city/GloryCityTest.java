package com.dg.cultivation.city;

import static com.dg.cultivation.TestServer.*;
import static com.dg.cultivation.city.FamilyTest.city;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.pill.Herbs;
import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.stone.SpiritStones;
import com.dg.cultivation.weapon.CultivationWeapon;
import com.dg.cultivation.world.Vendors;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1914;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** Glory City raised on a new world and on one already played, its craftspeople's shops, the banter in its sacred quarter and the sealed Duan cellar. */
class GloryCityTest {

    /** Is the block at the offset from the city centre and base level of this kind? */
    private static boolean is(int dx, int dy, int dz, class_2248 block) {
        CityState c = city();
        return overworld().method_8320(new class_2338(c.centerX + dx, c.baseY + dy, c.centerZ + dz)).method_27852(block);
    }

    private static class_238 walls(CityState c) {
        return new class_238(c.centerX - 60, c.baseY - 5, c.centerZ - 60, c.centerX + 60, c.baseY + 30, c.centerZ + 60);
    }

    private static boolean named(class_1297 e, String name) {
        return e.method_16914() && e.method_5477().getString().equals(name);
    }

    @Test
    void gloryCityIsRaisedOnANewWorld() {
        class_3218 w = overworld();
        CityState c = city();
        assertTrue(c.built && c.expanded && c.farmBuilt && c.instituteAdded && c.plainsLaid);
        assertEquals(c.plaza(), w.method_43126());
        assertTrue(is(0, 1, 18, ModBlocks.SOUL_GATHERING_ARRAY));
        // The wall, open at the gate.
        assertTrue(is(20, 3, 56, class_2246.field_9978));
        assertTrue(is(0, 3, 56, class_2246.field_10124));
        // The farm, the teaching quarter, and the sacred quarter's halls with the pact letter below.
        assertTrue(is(6, 0, 60, class_2246.field_10362) && is(6, 1, 60, class_2246.field_10293));
        assertTrue(is(-36, 2, -42, class_2246.field_10504));
        for (Family f : Family.values()) {
            assertTrue(w.method_8321(FamilyTest.hall(f)) instanceof Family.HallBlockEntity h && h.family() == f);
        }
        class_2338 chest = new class_2338(c.centerX + 32, c.baseY - 6, c.centerZ - 98);
        assertTrue(((class_2595) w.method_8321(chest)).method_5438(0).method_7969().method_10577(FamilyQuests.PACT_TAG));
        // The plains ring is strewn with grass and flowers.
        int strewn = 0;
        for (int dx = 60; dx <= 98; dx++) if (!is(dx, 1, 0, class_2246.field_10124)) strewn++;
        assertTrue(strewn > 0);
        // Townsfolk, the town's vendors and the guards.
        class_238 walls = walls(c);
        List<class_1646> folk = w.method_8390(class_1646.class, walls, v -> true);
        assertTrue(folk.size() >= 14);
        assertTrue(folk.stream().anyMatch(v -> named(v, "Pill Merchant")));
        for (class_3852 trade : new class_3852[]{Vendors.SPIRIT_WEAPONSMITH, Vendors.HERBALIST, Vendors.TALISMAN_SCRIBE,
                Vendors.ARRAY_MASTER}) {
            assertTrue(folk.stream().anyMatch(v -> v.method_7231().method_16924() == trade));
        }
        assertTrue(w.method_8390(class_1439.class, walls, g -> named(g, "City Guard")).size() >= 4);
    }

    @Test
    void aCityRaisedOnAPlayedWorldLiftsPlayersAndItsCraftspeopleSell() {
        // The shared server first: its new world was built at once, before this one starts.
        TestServer.get();
        MinecraftServer played = new MinecraftServer();
        played.playedTime = 3 * 24000L + 600;
        played.start();
        class_3218 w = played.method_30002();
        assertTrue(CityBuilder.isBuilding());
        // A player joining at the spawn stands on the site: over the plaza-to-be, falling softly.
        class_3222 p = played.addPlayer("t1_lift", false);
        double x = p.method_23317(), y = p.method_23318(), z = p.method_23321();
        assertEquals(0f, p.field_6017);
        assertTrue(p.method_6059(class_1294.field_5906) && p.method_6059(class_1294.field_5907));
        for (int i = 0; i < 2000 && (CityBuilder.isBuilding() || CitySkirt.isWorking()); i++) played.tick();
        assertFalse(CityBuilder.isBuilding() || CitySkirt.isWorking());
        CityState c = CityState.get(w);
        assertTrue(c.built && !c.expanded);
        assertEquals(c.centerX + 0.5, x);
        assertEquals(c.baseY + 50.0, y);
        assertEquals(c.centerZ + 18.5, z);
        assertTrue(w.method_8320(new class_2338(c.centerX + 20, c.baseY + 3, c.centerZ + 56)).method_27852(class_2246.field_9978));
        // A right-click on each craftsperson opens its shop of the trade's goods, for spirit stones.
        Map<class_3852, Predicate<class_1792>> goods = Map.of(
                Vendors.SPIRIT_WEAPONSMITH, i -> i instanceof CultivationWeapon,
                Vendors.HERBALIST, i -> List.of(Herbs.SPIRIT_GRASS, Herbs.BLOOD_GINSENG, Herbs.FLAME_LINGZHI, Herbs.SOUL_ORCHID).contains(i),
                Vendors.TALISMAN_SCRIBE, i -> path(i).endsWith("_talisman"),
                Vendors.ARRAY_MASTER, i -> path(i).endsWith("_array"));
        class_238 walls = walls(c);
        goods.forEach((trade, sold) -> {
            class_1646 v = w.method_8390(class_1646.class, walls, f -> f.method_7231().method_16924() == trade).get(0);
            assertEquals(class_1269.field_5812, p.method_7287(v, class_1268.field_5808));
            assertSame(v, p.openMerchant);
            // Both levels' wares: the plainer and the finer.
            assertEquals(trade == Vendors.SPIRIT_WEAPONSMITH ? 2 : 4, v.method_8264().size());
            for (class_1914 o : v.method_8264()) {
                assertTrue(sold.test(o.method_8250().method_7909()), trade + " sells " + o.method_8250());
                assertTrue(o.method_8246().method_31574(SpiritStones.STONE));
            }
        });
    }

    private static String path(class_1792 item) {
        return class_7923.field_41178.method_10221(item).method_12832();
    }

    @Test
    void familiesBanterInTheSacredQuarter() {
        class_3222 p = FamilyTest.atHead("t1_banter", Family.YE);
        CityState c = city();
        // Only this player listens in the quarter.
        for (class_3222 o : overworld().method_18456()) {
            if (o != p && SacredQuarter.contains(c, o.method_23317(), o.method_23321()))
                o.method_5808(c.centerX + 0.5, c.baseY + 1, c.centerZ + 18.5, 0, 0);
        }
        String line = null;
        // A remark comes at most two gaps of 90 seconds apart.
        for (int i = 0; i < 200 && line == null; i++) {
            TestServer.ticks(20);
            line = TestServer.said(p).stream().filter(s -> s.startsWith("<")).findFirst().orElse(null);
        }
        assertNotNull(line);
        assertTrue(line.matches("<(Head of the Ye Family |Ye Family Steward )?\\w+ \\w+> .+"), line);
    }

    @Test
    void duanCellarStaysSealedUntilDayTwenty() {
        class_3218 w = overworld();
        CityState c = city();
        class_3222 p = TestServer.join("t1_seal", false);
        class_2338 floor = new class_2338(c.centerX + 35, c.baseY - 7, c.centerZ - 95);
        p.method_5808(floor.method_10263() + 0.5, floor.method_10264() + 1, floor.method_10260() + 0.5, 0, 0);
        long tod = w.method_8532();
        try {
            w.method_29199(5 * 24000L);
            String warning = "Dark runes seal this place shut. They are weakening... (15 days more)";
            assertEquals(class_1269.field_5814, use(p, floor));
            assertEquals(warning, TestServer.text(p));
            assertFalse(p.field_13974.method_14266(floor));
            assertTrue(w.method_8320(floor).method_27852(class_2246.field_10360));
            assertEquals(warning, TestServer.text(p));
            // The last tick of day 19 leaves one day.
            w.method_29199(19 * 24000L + 23999L);
            assertEquals(class_1269.field_5814, use(p, floor));
            assertTrue(TestServer.text(p).endsWith("(1 day more)"));
            // Just outside the cellar's footprint nothing is sealed.
            assertEquals(class_1269.field_5811, use(p, floor.method_10069(-6, 0, 0)));
            // The seals burn out on day 20.
            w.method_29199(20 * 24000L);
            assertEquals(class_1269.field_5811, use(p, floor));
            assertTrue(TestServer.said(p).isEmpty());
            // Creative players pass while sealed.
            w.method_29199(0L);
            p.method_7336(class_1934.field_9220);
            assertEquals(class_1269.field_5811, use(p, floor));
            assertTrue(TestServer.said(p).isEmpty());
        } finally {
            w.method_29199(tod);
        }
    }
}
