/*
 * Two player hooks are tested against a live server: the damage chain each hit passes through, and
 * movement (falls, jumps, wall climbing, how far off the player is noticed). Each test takes its
 * own name and place from TestServer, and the fall and hit helpers reset health before measuring,
 * so assertions compare exact health lost. Expected values are built from a measured baseline
 * times the chain's factors, so a change to any one factor or to their order breaks a specific
 * assertion.
 */
package com.dg.cultivation;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.armor.Inscriptions;
import com.dg.cultivation.artifact.ArtifactKind;
import com.dg.cultivation.artifact.Artifacts;
import com.dg.cultivation.gear.GearSpirits;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.spirit.SpiritType;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

// Not in the mixin package: Mixin refuses to load any other class from a mixin package.
/** Job 30: the damage chain on every hit, and the player's movement hooks. */
public class LivingEntityMixinTest {
    /** Health the player loses falling this far, from full health. */
    static float fall(class_3222 p, float distance, float multiplier) {
        // Each call starts at full health with field_6008 at zero, so one measurement never
        // depends on the one before it.
        p.method_6033(p.method_6063());
        p.field_6008 = 0;
        p.method_5747(distance, multiplier, p.method_51469().method_48963().method_48827());
        return p.method_6063() - p.method_6032();
    }

    /** Health the foe loses from one blow of the player, from full health. */
    static float hit(class_3222 p, class_1309 foe) {
        // Same reset as fall, applied to the foe, so each blow in a test is measured alike.
        foe.method_6033(foe.method_6063());
        foe.field_6008 = 0;
        p.method_7324(foe);
        return foe.method_6063() - foe.method_6032();
    }

    @Test
    void everyHitRunsTheDamageChainOnceInItsOrder() {
        class_3222 p = at("T3chain", 7000, 0);
        class_3218 w = p.method_51469();
        var bear = spawn(ModEntities.STONE_BEAR, w, 7001.5, 64, 0.5);
        // A beast's blow on a Stone Bear holder: 5 less a fifth, taken off once.
        h(p).dg$getSpirits().add(SpiritType.STONE_BEAR);
        TestServer.ticks(1);
        // Had the fifth been taken twice, the loss would be 3.2, not 4.
        assertEquals(p.method_6063() - 4, p.method_6032(), 1e-4);
        class_1799 sword = new class_1799(ModItems.DIAMOND_SPIRIT_SWORD);
        p.method_5673(class_1304.field_6173, sword);
        // Baseline with a bare blade and no attacking spirits; the bear is not a
        // CultivationHolder, so the player's Stone Bear never shrinks this blow.
        float plain = hit(p, bear);
        // Two Frost Leopard levels on the blade add 1, then the Thunder Rhino's fifth, then the ice prison's quarter.
        GearSpirits.infuse(sword, SpiritType.FROST_LEOPARD, 3);
        h(p).dg$getSpirits().add(SpiritType.THUNDER_RHINO);
        // The +1 must land before the ×1.2: with a baseline of 7 that gives 9.6, where adding last
        // would give 9.4.
        assertEquals((plain + 1) * 1.2f, hit(p, bear), 1e-4);
        // Meeting method_32315's value exactly is enough, since IcePrison tests with >=.
        bear.method_32317(bear.method_32315());
        assertEquals((plain + 1) * 1.2f * 1.25f, hit(p, bear), 1e-4);
        bear.method_31472();
    }

    @Test
    void aPhoenixFeatherSavesItsFrozenCarrierWhateverTheIcePrisonAdds() {
        class_3222 p = at("T3feather", 7400, 0);
        var bear = spawn(ModEntities.STONE_BEAR, p.method_51469(), 7401.5, 64, 0.5);
        class_1799 feather = new class_1799(Artifacts.item(ArtifactKind.PHOENIX_FEATHER));
        p.method_5673(class_1304.field_6173, feather);
        useItem(p); // awakened
        p.method_32317(p.method_32315());
        // Frozen and hit by the bear, the player takes 5 × 1.25 = 6.25, more than the 5 left, so
        // only the feather explains the 1 health after.
        p.method_6033(5); // the bear's blow of 5 kills
        TestServer.ticks(1);
        assertEquals(1, p.method_6032(), 1e-4);
        assertTrue(feather.method_7960());
        bear.method_31472();
    }

    @Test
    void levelForgivesFallDamageAndSkyWraithWindAndInscriptionsSoftenIt() {
        class_3222 p = at("T3fall", 7100, 0);
        // Ten blocks less the three a fall always spares leaves 7.
        assertEquals(7, fall(p, 10, 1));
        level(p, CultivationData.DEMIGOD); // 2.5 blocks forgiven
        // 10 − 3 − 2.5 = 4.5, counted as 4.
        assertEquals(7 - 3, fall(p, 10, 1));
        // The multiplier scales the unrounded 4.5: 4.5 × 2 = 9, which is 14 − 5.
        assertEquals(14 - 5, fall(p, 10, 2));
        // Four blocks are fully forgiven, since 3 + 2.5 exceeds 4.
        assertEquals(0, fall(p, 4, 1));
        h(p).dg$getSpirits().add(SpiritType.SKY_WRAITH);
        assertEquals(2, fall(p, 10, 1));
        class_1799 chest = new class_1799(class_1802.field_8523);
        // Power 15 is the inscription cap, level V.
        Inscriptions.set(chest, SpiritType.SKY_WRAITH, 15);
        p.method_5673(class_1304.field_6174, chest);
        assertEquals(1, fall(p, 10, 1), "2 times 0.75, rounded down");
        h(p).dg$setLaw("wind");
        assertEquals(0, fall(p, 30, 1));
    }

    @Test
    void jumpRisesWithTheRealm() {
        class_3222 p = at("T3jump", 7200, 0);
        p.method_6043();
        // 0.42 is the vanilla jump speed before any realm bonus.
        assertEquals(0.42, p.method_18798().field_1351, 1e-6);
        level(p, CultivationData.FIRST_FATE);
        p.method_6043();
        assertEquals(0.42 * 1.24, p.method_18798().field_1351, 1e-6);
    }

    @Test
    void venomSpiderClimbsWallsAndShadowWolfIsNoticedLater() {
        class_3222 p = at("T3climb", 7300, 0);
        class_3218 w = p.method_51469();
        w.method_8501(new class_2338(7301, 64, 0), class_2246.field_10340.method_9564());
        w.method_8501(new class_2338(7301, 65, 0), class_2246.field_10340.method_9564());
        // Two stacked stone blocks stand just east, so the wall is at the player's side whichever
        // way the flags below are set.
        p.method_5808(7300.7, 64, 0.5, 0, 0); // a hair from the wall
        p.method_24830(false);
        // From here the flags change one at a time: without the spirit nothing climbs; with it,
        // method_5660 true or field_5976 true is enough; method_24830 true refuses it.
        p.method_5660(true);
        assertFalse(p.method_6101());
        h(p).dg$getSpirits().add(SpiritType.VENOM_SPIDER);
        assertTrue(p.method_6101());
        p.method_5660(false);
        assertFalse(p.method_6101());
        p.field_5976 = true; // pressing against it
        assertTrue(p.method_6101());
        p.field_5976 = false;
        p.method_5660(true);
        p.method_24830(true);
        assertFalse(p.method_6101(), "on the ground a wall is no ladder");
        assertEquals(0.8, p.method_18390(null), 1e-9);
        h(p).dg$getSpirits().add(SpiritType.SHADOW_WOLF);
        // Fusion.detectionMultiplier halves the base 0.8.
        assertEquals(0.4, p.method_18390(null), 1e-9);
    }
}
