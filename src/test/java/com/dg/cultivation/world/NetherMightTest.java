/*
 * Checks that the Nether might rule tags a blaze spawned in the Nether, gives it 70 health and
 * turns its hit of 4 on a player into 9.2. A second test re-fires the entity load event to show
 * the boost does not stack. It also shows that a tagged blaze's blow on a non-player, and an
 * untagged overworld blaze's blow on a player, both land unscaled.
 */
package com.dg.cultivation.world;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.entity.DemonBeast;
import com.dg.cultivation.registry.ModEntities;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Nether might (job 23): Nether monsters get ×3.5 health and hit players ×2.3. */
class NetherMightTest {
    private final class_3218 nether = TestServer.get().method_3847(class_1937.field_25180);

    @Test
    void netherMonstersGainMight() {
        class_1545 blaze = spawn(class_1299.field_6099, nether, 0.5, 64, 0.5);
        assertTrue(blaze.method_5752().contains(NetherMight.TAG));
        // 70 is 20 × 3.5, the ×3.5 boost on a base of 20.
        assertEquals(70, blaze.method_6063(), 1e-3);
        assertEquals(70, blaze.method_6032(), 1e-3);
        class_3222 p = join("mightVictim", false);
        p.method_14251(nether, 0.5, 64, 8.5, 0, 0);
        p.method_5643(nether.method_48963().method_48812(blaze), 4);
        // The blaze is tagged, so its 4 is scaled ×2.3 to 9.2, leaving the player at 10.8.
        assertEquals(20 - 9.2, p.method_6032(), 1e-3);
        blaze.method_31472();
    }

    @Test
    void mightRules() {
        class_1545 blaze = spawn(class_1299.field_6099, nether, 20.5, 64, 0.5);
        // A second load does not stack it.
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(blaze, nether);
        // It is still 70 rather than 70 × 3.5 = 245, so a repeated load applies the boost only
        // once.
        assertEquals(70, blaze.method_6063(), 1e-3);
        // The Wither and the mod's own monsters are left as they are.
        class_1528 wither = spawn(class_1299.field_6119, nether, 30.5, 64, 0.5);
        DemonBeast fox = spawn(ModEntities.SPIRIT_FOX, nether, 40.5, 64, 0.5);
        assertFalse(wither.method_5752().contains(NetherMight.TAG));
        assertFalse(fox.method_5752().contains(NetherMight.TAG));
        // Only players take the heavier blows, and only from a tagged attacker.
        fox.method_5643(nether.method_48963().method_48812(blaze), 4);
        // The fox loses exactly 4, because the ×2.3 scaling only applies when the victim is a
        // player.
        assertEquals(fox.method_6063() - 4, fox.method_6032(), 1e-3);
        class_1545 tame = spawn(class_1299.field_6099, overworld(), 2300.5, 64, 0.5);
        class_3222 p = at("mightOverworld", 2300, 8);
        p.method_5643(overworld().method_48963().method_48812(tame), 4);
        // This blaze spawned in the overworld and carries no tag, so its 4 lands unscaled: 20 − 4
        // = 16.
        assertEquals(16, p.method_6032(), 1e-3);
        for (class_1308 m : new class_1308[] {blaze, wither, fox, tame}) m.method_31472();
    }
}
