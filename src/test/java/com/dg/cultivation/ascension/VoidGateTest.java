/*
 * Tests the Void Gate: End portals refuse players who are not ready and let a creative player
 * pass. The Law Shrine fuses the Heart, Token and Seal into a Void Key, and the key used on a
 * portal frame summons the Void Sentinel, whose death opens the End to the killer. A Grandmaster
 * hunts whoever carries both the Heart and the Token, and tagged temple guardians drop the Heart.
 * The give and bosses helpers set up items and find bosses by tag. The boss bar is read straight
 * from VoidGate's private map by reflection.
 */
package com.dg.cultivation.ascension;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.TestServer;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import com.dg.cultivation.registry.ModEntities;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 27: the Void Gate. */
public class VoidGateTest {
    /**
     * The first Heavenly Fate level: here the Sentinel answers the key, and the Heavenly Fate is
     * what later opens the End to its killer.
     */
    static final int FATE = CultivationData.FIRST_FATE;

    /**
     * Adds one of each item to the player's inventory.
     */
    static void give(class_3222 p, class_1792... items) {
        for (class_1792 item : items) p.method_31548().method_7394(new class_1799(item));
    }

    /**
     * Living wandering cultivators within 64 blocks of the player that carry the tag. Bosses are
     * told apart only by their tag.
     */
    static List<WanderingCultivatorEntity> bosses(class_3222 p, String tag) {
        return p.method_51469().method_8390(WanderingCultivatorEntity.class, p.method_5829().method_1014(64),
                c -> c.method_5805() && c.method_5752().contains(tag));
    }

    @Test
    void endPortalRefusesTheUnreadyAndLetsTheCreativeThrough() {
        class_3222 p = at("T3portal", 5000, 0);
        class_3222 c = at("T3portalC", 5000, 0);
        // c plays in creative mode, while p stays in survival.
        c.method_7336(class_1934.field_9220);
        level(p, FATE);
        // An end portal block is placed in the player's own block so the portal's check runs on
        // the next ticks.
        p.method_51469().method_8501(p.method_24515(), class_2246.field_10027.method_9564());
        TestServer.said(p);
        TestServer.ticks(40);
        // After 40 ticks p is still in the world it started in and has the sealed message, while
        // creative c has moved to another dimension.
        assertSame(p.method_51469().method_27983(), class_1937.field_25179);
        assertTrue(TestServer.said(p).contains(
                "The portal is sealed. Defeat the Void Sentinel (summoned with a Void Key on a portal frame) to open it."));
        assertSame(c.method_51469().method_27983(), class_1937.field_25181);
        class_3222 low = at("T3portalLow", 5000, 30);
        // The answer depends on the world passed in: the player without fate is refused in their
        // own world but not when asked about another dimension.
        assertTrue(VoidGate.portalRefuses(low, low.method_51469()));
        assertTrue(VoidGate.refusal(low).getString().startsWith("The void hurls you back"));
        assertFalse(VoidGate.portalRefuses(low, TestServer.get().method_3847(class_1937.field_25180)));
    }

    @Test
    void shrineFusesTheThreeFragmentsIntoAKeyAndKeepsAPartialSet() {
        class_3222 p = at("T3fuse", 5100, 0);
        AscensionTest.shrine(p, 1);
        class_2338 pos = p.method_24515().method_10069(1, 0, 0);
        give(p, VoidGate.HEART, VoidGate.TOKEN);
        // With two of the three fragments the shrine takes the click but only explains what is
        // missing. The Heart count of 1 shows nothing was used up.
        assertEquals(class_1269.field_5812, use(p, pos));
        assertEquals("The fragments stir, but the key needs all three: the Dragon Guardian's Heart, "
                + "the City Lord's Token, the Grandmaster's Seal.", TestServer.said(p).get(0));
        assertEquals(1, p.method_31548().method_18861(VoidGate.HEART));
        // The Seal completes the set, and one more use fuses all three into a single key.
        give(p, VoidGate.SEAL);
        use(p, pos);
        assertTrue(TestServer.text(p).startsWith("The three fragments melt together into a Void Key."));
        assertEquals(1, p.method_31548().method_18861(VoidGate.KEY));
        assertEquals(0, p.method_31548().method_18861(VoidGate.HEART) + p.method_31548().method_18861(VoidGate.TOKEN)
                + p.method_31548().method_18861(VoidGate.SEAL));
    }

    @SuppressWarnings("unchecked")
    @Test
    void voidKeyCallsTheSentinelWhoseDeathOpensTheEnd() throws Exception {
        class_3222 p = at("T3key", 5200, 0);
        // A second player without fate stands four blocks away, to see the boss bar and to show
        // the End stays shut for them.
        class_3222 low = at("T3keyLow", 5200, 4);
        class_2338 frame = p.method_24515().method_10069(2, -1, 0);
        p.method_51469().method_8501(frame, class_2246.field_10398.method_9564());
        class_1799 key = new class_1799(VoidGate.KEY);
        p.method_5673(class_1304.field_6173, key);
        assertEquals(class_1269.field_5811, use(p, frame.method_10069(0, 0, 3)), "only a frame takes the key");
        // On a frame, without fate, the key is refused with a different result and stays in the
        // hand until the accepted use dissolves it.
        assertEquals(class_1269.field_5814, use(p, frame));
        assertEquals("The key stays cold. Only a cultivator of the Heavenly Fate can call the Void Sentinel.", TestServer.text(p));
        level(p, FATE);
        TestServer.said(p);
        assertEquals(class_1269.field_5812, use(p, frame));
        assertTrue(key.method_7960());
        assertTrue(TestServer.text(p).startsWith("The key dissolves into the frame."));
        WanderingCultivatorEntity sentinel = bosses(p, "dg_void_sentinel").get(0);
        // The summoned Sentinel targets the player who used the key.
        assertSame(p, sentinel.method_5968());
        p.method_5673(class_1304.field_6173, new class_1799(VoidGate.KEY));
        use(p, frame);
        assertEquals("The Void Sentinel is already here.", TestServer.text(p));
        p.method_5808(5220.5, 64, 0.5, 0, 0); // out of the Sentinel's reach
        // The boss bar: purple, shown to both players nearby.
        TestServer.ticks(10);
        // BARS is private, so it is read by reflection as a map from the boss's UUID to its server
        // boss bar.
        Field f = VoidGate.class.getDeclaredField("BARS");
        f.setAccessible(true);
        class_3213 bar = ((Map<UUID, class_3213>) f.get(null)).get(sentinel.method_5667());
        assertEquals(class_1259.class_1260.field_5783, bar.method_5420());
        assertTrue(bar.method_14092().contains(p) && bar.method_14092().contains(low));
        // Only the killer, who holds the Heavenly Fate, has the End opened. The player below it
        // stays shut out even though they watched the bar.
        kill(p, sentinel);
        assertTrue(VoidGate.isOpen(p));
        assertTrue(TestServer.text(p).contains("The Void Sentinel dissolves into starlight."));
        assertFalse(VoidGate.isOpen(low), "below the Heavenly Fate the End stays shut");
        assertFalse(VoidGate.portalRefuses(p, p.method_51469()));
        TestServer.ticks(10);
        // Ten ticks after the death the bar holds no players.
        assertTrue(bar.method_14092().isEmpty());
        use(p, frame);
        assertEquals("You have already defeated the Void Sentinel: the End is open to you.", TestServer.text(p));
    }

    @Test
    void grandmasterHuntsTheBearerOfHeartAndTokenAndDropsTheSeal() throws Exception {
        class_3222 p = at("T3hunt", 5300, 0);
        level(p, FATE);
        // Carrying the Heart and the Token but not the Seal is what draws the hunt.
        give(p, VoidGate.HEART, VoidGate.TOKEN);
        // The hunt's one in six met; a Dark Guild band, which would walk up and fell the player, never comes.
        rig(p, new java.util.Random() {
            // bound - 1 is the highest roll for every draw other than the one in six.
            @Override public int nextInt(int bound) { return bound == 6 ? 0 : bound - 1; }
        });
        TestServer.said(p);
        // Up to the hunt's tick, so he has not walked yet.
        do TestServer.ticks(1); while (TestServer.get().method_3780() % 200 != 0);
        assertTrue(TestServer.text(p).contains("The Grandmaster of the Dark Guild has come for you!"));
        WanderingCultivatorEntity gm = bosses(p, "dg_grandmaster").get(0);
        assertEquals("Dark Guild Grandmaster", gm.title());
        double d = Math.sqrt(gm.method_5858(p));
        // The band of 9 to 17 around the spawn distance of 10 to 16 leaves room for where the
        // player and the boss stand within their blocks.
        assertTrue(d >= 9 && d <= 17, "spawned 10 to 16 blocks away, was " + d);
        // One hunter at a time.
        TestServer.ticks(200);
        // Another 200 ticks take in a second hunt check, yet only one Grandmaster exists.
        assertEquals(1, bosses(p, "dg_grandmaster").size());
        kill(p, gm);
        // Exactly one Seal drops at his block.
        assertEquals(1, dropped(p.method_51469(), gm.method_24515(), VoidGate.SEAL));
        assertTrue(TestServer.text(p).contains("The Grandmaster falls."));
        // The random source is set back to a new Random so later rolls for this player are not
        // fixed.
        rig(p, new java.util.Random());
        p.method_5780(VoidGate.OPEN); // no further hunts here
    }

    @Test
    void templeGuardianGivesItsHeartOnlyToAPlayer() {
        class_3222 p = at("T3heart", 5400, 0);
        class_3218 w = p.method_51469();
        class_1309 a = spawn(ModEntities.STONE_BEAR, w, 5402, 64, 0.5);
        class_1309 b = spawn(ModEntities.STONE_BEAR, w, 5402, 64, 6.5);
        // Both bears are tagged as temple guardians. The first dies to the player and drops the
        // Heart, and the second dies to magic damage and drops none.
        a.method_5780(VoidGate.TEMPLE_GUARDIAN);
        b.method_5780(VoidGate.TEMPLE_GUARDIAN);
        kill(p, a);
        b.method_5643(w.method_48963().method_48831(), 1e6f);
        assertEquals(1, dropped(w, a.method_24515(), VoidGate.HEART));
        assertEquals(0, dropped(w, b.method_24515(), VoidGate.HEART));
        assertTrue(TestServer.text(p).startsWith("The guardian's heart falls from its chest"));
    }
}
