/*
 * Tests the sacred families of Glory City: the /family status, task, give and expose commands, the
 * hall's Head, Steward and untitled people, favor tiers and their rewards, and the Duan storyline.
 * Helpers work out each hall from the CityState centre and set a new player beside the Head after
 * a tending tick. Others find hall people by title and write open tasks straight into the player's
 * FamilyFavor record, so a test can skip asking for them. FamilyFavor, the structure index and the
 * clock are shared by every test in the world. The tests that change them restore the values in
 * finally blocks so the rest see the Duan and the day as they were.
 */
package com.dg.cultivation.city;

import static com.dg.cultivation.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.entity.DarkCultivatorEntity;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import com.dg.cultivation.pill.Herbs;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.stone.SpiritStones;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7045;

import org.junit.jupiter.api.Test;

/** The sacred families: the /family commands, the halls and their people, and the Duan storyline. */
class FamilyTest {

    static CityState city() {
        return CityState.get(overworld());
    }

    /** Where SacredQuarter sets each family's hall. */
    static class_2338 hall(Family f) {
        CityState c = city();
        // Ye sits 36 west of centre, Duan 36 east and Shen on the centre line. Shen is 100 north
        // and the others 96, all one above baseY. For example, a centre of (0, 64, 0) puts the
        // Duan hall at (36, 65, -96).
        int x = f == Family.YE ? -36 : f == Family.DUAN ? 36 : 0;
        return new class_2338(c.centerX + x, c.baseY + 1, c.centerZ + (f == Family.SHEN ? -100 : -96));
    }

    /** A new player two blocks beside the family Head's spot, after the hall has had its tending tick. */
    static class_3222 atHead(String name, Family f) {
        class_3222 p = TestServer.join(name, false);
        // The Head's spot is four blocks south of the hall point, and the player stands two blocks
        // east of it, in the middle of the block.
        class_2338 head = hall(f).method_10069(0, 0, 4);
        p.method_5808(head.method_10263() + 2.5, head.method_10264(), head.method_10260() + 0.5, 0, 0);
        // The hall tends its people every 100 ticks while a player is within 64 blocks.
        TestServer.ticks(100);
        TestServer.said(p);
        return p;
    }

    static WanderingCultivatorEntity person(Family f, String title) {
        // Finds the first living wandering cultivator within 40 blocks of the hall whose title
        // equals the given one, or null. Because Objects.equals is used, a null title finds an
        // untitled member.
        return overworld().method_8390(WanderingCultivatorEntity.class, new class_238(hall(f)).method_1014(40),
                c -> Objects.equals(title, c.title()) && c.method_5805()).stream().findFirst().orElse(null);
    }

    static class_2487 rec(class_3222 p) {
        // The player's saved family record in the Overworld. Tests read it and write it directly.
        return FamilyFavor.get(overworld()).of(p.method_5667());
    }

    /** Puts an open task in the player's record, as takeTask saves it. */
    static void task(class_3222 p, Family f, String kind, String item, int need) {
        class_2487 q = new class_2487();
        q.method_10582("Kind", kind);
        q.method_10582("Item", item);
        q.method_10569("Need", need);
        q.method_10569("Have", 0);
        // Saved under "<family id>_task", for example "ye_task", the key the tests read back after
        // commands and kills.
        rec(p).method_10566(f.id + "_task", q);
    }

    /** A Shadow Wolf three blocks beside the player. */
    static class_1309 wolf(class_3222 p) {
        return spawn(ModEntities.SHADOW_WOLF, overworld(), p.method_23317() + 3, p.method_23318(), p.method_23321());
    }

    static class_1269 rightClick(class_3222 p, WanderingCultivatorEntity npc) {
        return p.method_7287(npc, class_1268.field_5808);
    }

    // ----- one test a job -----

    @Test
    void familyShowsStandingWithEachFamily() {
        class_3222 p = TestServer.join("t1_status", false);
        // A fresh player is a Stranger with every family and needs 10 favor to become an
        // Acquaintance.
        assertEquals(1, TestServer.run(p, "family"));
        assertEquals(List.of("Glory City's sacred families:",
                "  Ye Family: Stranger (0 favor, 10 to Acquaintance)",
                "  Duan Family: Stranger (0 favor, 10 to Acquaintance)",
                "  Shen Family: Stranger (0 favor, 10 to Acquaintance)"), TestServer.said(p));
    }

    @Test
    void familyTaskTakesATaskFromTheHead() {
        class_3222 p = atHead("t1_take", Family.YE);
        assertEquals(1, TestServer.run(p, "family task ye"));
        class_2487 q = rec(p).method_10562("ye_task");
        // Standing 0: 3 beasts, 2 Dark Guild cultivators or 6 spirit stones.
        int need = switch (q.method_10558("Kind")) {
            case "HUNT" -> 3;
            case "DARK" -> 2;
            default -> 6;
        };
        assertEquals(need, q.method_10550("Need"));
        assertEquals(0, q.method_10550("Have"));
        assertTrue(text(p).startsWith("The Ye Family asks you to "));
        // An unknown family id returns 0 quietly.
        assertEquals(0, TestServer.run(p, "family task foo"));
        // It also prints nothing.
        assertTrue(TestServer.said(p).isEmpty());
    }

    @Test
    void familyGiveHandsOverTheItems() {
        class_3222 p = atHead("t1_give", Family.SHEN);
        // A GIVE task asking for 8 spirit grass, while the player holds 10.
        task(p, Family.SHEN, "GIVE", "dgcultivation:spirit_grass", 8);
        p.method_31548().method_7394(new class_1799(Herbs.SPIRIT_GRASS, 10));
        assertEquals(1, TestServer.run(p, "family give shen"));
        // Only the 8 asked are taken and 2 remain. The reward is 3 spirit stones and 5 favor, and
        // the open task becomes a done count of 1.
        assertEquals(2, p.method_31548().method_18861(Herbs.SPIRIT_GRASS));
        assertEquals(3, p.method_31548().method_18861(SpiritStones.STONE));
        assertFalse(rec(p).method_10545("shen_task"));
        assertEquals(1, rec(p).method_10550("shen_done"));
        assertEquals(5, FamilyQuests.favor(p, Family.SHEN));
        assertTrue(text(p).contains("The Shen Family thanks you: 3 spirit stones."));
    }

    @Test
    void familyExposeShowsThePactToTheYeHead() {
        class_3222 p = atHead("t1_expose", Family.YE);
        p.method_31548().method_7394(FamilyQuests.pactLetter());
        assertEquals(1, TestServer.run(p, "family expose"));
        // exposeStarted is world-wide state, which the Duan test resets when it finishes.
        assertTrue(FamilyFavor.get(overworld()).exposeStarted);
        assertTrue(rec(p).method_10577("exposer"));
        assertTrue(text(p).contains("Treason! Go to the Duan estate"));
        // The fight waits for the exposer to enter the estate.
        assertFalse(FamilyFavor.get(overworld()).duanFight);
    }

    @Test
    void hallsAreTendedAndTheirPeopleTalkTaskAndTrade() {
        class_3222 p = atHead("t1_hall", Family.YE);
        WanderingCultivatorEntity head = person(Family.YE, Family.YE.headTitle());
        WanderingCultivatorEntity steward = person(Family.YE, Family.YE.stewardTitle());
        assertNotNull(head);
        assertNotNull(steward);
        // The hall also has at least one untitled member.
        assertNotNull(person(Family.YE, null));
        // The steward won't trade with a stranger.
        assertEquals(class_1269.field_5812, rightClick(p, steward));
        assertTrue(text(p).contains("trades only with its friends"));
        assertEquals(class_1269.field_5812, rightClick(p, head));
        String greeting = text(p);
        assertTrue(greeting.contains("The Ye family keeps Glory City safe."));
        assertTrue(greeting.contains("[Ask for a task]"));
        // A hunt counts slain beasts, up to what it needs, and is reported to the head.
        task(p, Family.YE, "HUNT", "", 3);
        // Four wolves die but the count stops at the task's need of 3.
        for (int i = 0; i < 4; i++) kill(p, wolf(p));
        assertEquals(3, rec(p).method_10562("ye_task").method_10550("Have"));
        assertTrue(text(p).contains("Task for the Ye Family done: report to the family head."));
        rightClick(p, head);
        assertTrue(text(p).contains("The Ye Family thanks you: 3 spirit stones."));
        // The report leaves 6 favor, and 4 more reach Acquaintance at 10, which unlocks the
        // steward.
        assertEquals(6, FamilyQuests.favor(p, Family.YE));
        FamilyQuests.addFavor(p, Family.YE, 4);
        assertTrue(text(p).contains("The Ye Family now counts you as Acquaintance. Their steward will now trade with you."));
        // Now the steward opens the family's stores.
        rightClick(p, steward);
        assertEquals(steward, p.openMerchant);
        // The Acquaintance stores hold 3 wares, and the first one's price stack holds 4 items.
        assertEquals(3, steward.method_8264().size());
        assertEquals(4, steward.method_8264().get(0).method_8246().method_7947());
    }

    @Test
    void duanStoryline() {
        FamilyFavor state = FamilyFavor.get(overworld());
        CityState c = city();
        class_3222 p = atHead("t1_duan", Family.YE);
        // The try block lets the finally put back the world-wide flags, the structure index and
        // the player's place, whatever assertion fails.
        try {
            p.method_31548().method_7394(FamilyQuests.pactLetter());
            assertEquals(1, TestServer.run(p, "family expose"));
            // A DARK task of 1, so the one slain ally finishes it.
            task(p, Family.YE, "DARK", "", 1);
            // Into the Duan estate: the next check starts the fight.
            p.method_5808(c.centerX + 36.5, c.baseY + 1, c.centerZ - 80.5, 0, 0);
            TestServer.ticks(20);
            assertTrue(state.duanFight);
            String said = text(p);
            assertTrue(said.contains("So the Ye dogs sent you."));
            assertTrue(said.contains("the Dark Guild has come for you!"));
            WanderingCultivatorEntity head = person(Family.DUAN, Family.DUAN.headTitle());
            // Once the fight starts, the Duan head's temper is ROGUE.
            assertEquals(WanderingCultivatorEntity.Temper.ROGUE, head.temper());
            // A Dark Guild ally slain counts for the task.
            DarkCultivatorEntity ally = overworld().method_8390(DarkCultivatorEntity.class, p.method_5829().method_1014(32),
                    d -> d.method_5752().contains(FamilyQuests.DUAN_ALLY)).get(0);
            kill(p, ally);
            assertTrue(text(p).contains("Task for the Ye Family done"));
            // A Dark Spirit Sect hall for the map to point at.
            overworld().structures.put(class_7045.field_37042, List.of(new class_2338(c.centerX + 400, 64, c.centerZ)));
            kill(p, head);
            assertTrue(state.duanExposed);
            // Once the head dies, a block in the estate at (34, baseY + 4, -85) from the centre is
            // set to the asserted kind.
            assertTrue(overworld().method_8320(new class_2338(c.centerX + 34, c.baseY + 4, c.centerZ - 85))
                    .method_27852(class_2246.field_10139));
            // No living member of the Duan sect stays within 64 blocks of where the head fell.
            assertTrue(overworld().method_8390(WanderingCultivatorEntity.class, head.method_5829().method_1014(64),
                    d -> Family.DUAN.displayName.equals(d.sect()) && d.method_5805()).isEmpty());
            assertEquals(40, FamilyQuests.favor(p, Family.YE));
            assertEquals(2, p.method_31548().method_18861(SpiritStones.ESSENCE));
            said = text(p);
            assertTrue(said.contains("On the Duan head's body: a map to a Dark Spirit Sect hall."));
            assertTrue(said.contains("t1_duan has brought its head to justice"));
            // The Duan are gone for good.
            assertEquals(0, TestServer.run(p, "family task duan"));
            assertEquals(0, TestServer.run(p, "family expose"));
            TestServer.run(p, "family");
            said = text(p);
            assertTrue(said.contains("The Duan Family is gone."));
            assertTrue(said.contains("The Duan family has already been brought to justice."));
            assertTrue(said.contains("  Duan Family: exposed and gone"));
        } finally {
            overworld().structures.remove(class_7045.field_37042);
            // The player is moved 18 blocks south of the centre, out of the estate, before the
            // flags are reset.
            p.method_5808(c.centerX + 0.5, c.baseY + 1, c.centerZ + 18.5, 0, 0);
            // The other tests meet the Duan as they were.
            state.duanExposed = state.exposeStarted = state.duanFight = false;
        }
    }

    // ----- the rules -----

    @Test
    void standingThresholdsAndTheirRewards() {
        // Pairs of favor and expected tier: tier 0 below 10, 1 from 10, 2 from 30, 3 from 60 and 4
        // from 100. Negative favor stays at tier 0.
        int[][] tiers = {{-5, 0}, {9, 0}, {10, 1}, {29, 1}, {30, 2}, {59, 2}, {60, 3}, {99, 3}, {100, 4}, {500, 4}};
        for (int[] t : tiers) assertEquals(t[1], FamilyQuests.standing(t[0]), "favor " + t[0]);
        class_3222 p = TestServer.join("t1_standing", false);
        FamilyQuests.addFavor(p, Family.YE, 9);
        // One gain gives one line that names the amount and the family.
        assertEquals(List.of("+9 favor with the Ye Family"), TestServer.said(p));
        TestServer.run(p, "family");
        assertTrue(text(p).contains("  Ye Family: Stranger (9 favor, 1 to Acquaintance)"));
        // One gain may skip tiers; only the last tier's unlock is told.
        FamilyQuests.addFavor(p, Family.YE, 51);
        String said = text(p);
        // 9 + 51 = 60 reaches Honored straight from Stranger, and Honored's unlock is the one
        // told.
        assertTrue(said.contains("now counts you as Honored. Honored: missions grant 25% more soul force"));
        assertFalse(said.contains("Acquaintance"));
        assertTrue(FamilyQuests.honored(p, Family.YE));
        // Kin brings the gift once.
        FamilyQuests.addFavor(p, Family.YE, 40);
        assertTrue(text(p).contains("As kin of the Ye Family, you receive the family's gift."));
        assertEquals(1, p.method_31548().method_18861(SpiritStones.ESSENCE));
        // Dropping to 50 and climbing back to 100 brings no second gift.
        FamilyQuests.addFavor(p, Family.YE, -50);
        FamilyQuests.addFavor(p, Family.YE, 50);
        assertFalse(text(p).contains("you receive the family's gift"));
        TestServer.run(p, "family");
        // At Kin the status line has no "to next tier" part and ends at the newline.
        assertTrue(text(p).contains("  Ye Family: Kin (100 favor)\n"));
        // Favor never drops below 0.
        FamilyQuests.addFavor(p, Family.YE, -500);
        assertEquals(0, FamilyQuests.favor(p, Family.YE));
    }

    @Test
    void taskRules() {
        class_3222 far = TestServer.join("t1_taskfar", false);
        assertEquals(0, TestServer.run(far, "family task ye"));
        // A player far from the hall is sent to the head in person, and no task is saved.
        assertEquals("Ask the head of the Ye Family in person, in their manor in the Sacred Quarter.", text(far));
        class_3222 p = atHead("t1_taskrules", Family.YE);
        // The need grows with standing: at Honored 6 beasts, 3 Dark Guild cultivators or 12 stones.
        FamilyQuests.addFavor(p, Family.YE, 60);
        TestServer.run(p, "family task ye");
        class_2487 q = rec(p).method_10562("ye_task");
        assertEquals(switch (q.method_10558("Kind")) {
            case "HUNT" -> 6;
            case "DARK" -> 3;
            default -> 12;
        }, q.method_10550("Need"));
        TestServer.said(p);
        // A second ask while a task is open is refused, and the reply names the open task.
        assertEquals(0, TestServer.run(p, "family task ye"));
        assertTrue(text(p).startsWith("You already have a task for the Ye Family: "));
        TestServer.run(p, "family");
        // The status line shows the open task after the standing.
        assertTrue(text(p).contains("Honored (60 favor, 40 to Kin); task: "));
        // A kill of the other kind doesn't count.
        task(p, Family.YE, "DARK", "", 2);
        kill(p, wolf(p));
        assertEquals(0, rec(p).method_10562("ye_task").method_10550("Have"));
    }

    @Test
    void giveRules() {
        class_3222 far = TestServer.join("t1_givefar", false);
        // Even with a GIVE task saved, a player far from the hall is sent to the head first.
        task(far, Family.SHEN, "GIVE", "dgcultivation:spirit_grass", 8);
        assertEquals(0, TestServer.run(far, "family give shen"));
        assertEquals("Bring it to the head of the Shen Family.", text(far));
        class_3222 p = atHead("t1_giverules", Family.SHEN);
        assertEquals(0, TestServer.run(p, "family give shen"));
        assertEquals("The Shen Family hasn't asked you for anything.", text(p));
        // A task of another kind counts as no task for give.
        task(p, Family.SHEN, "HUNT", "", 3);
        assertEquals(0, TestServer.run(p, "family give shen"));
        assertEquals("The Shen Family hasn't asked you for anything.", text(p));
        assertEquals(0, TestServer.run(p, "family give foo"));
        assertTrue(TestServer.said(p).isEmpty());
        // Too few: nothing is taken.
        task(p, Family.SHEN, "GIVE", "dgcultivation:spirit_grass", 8);
        p.method_31548().method_7394(new class_1799(Herbs.SPIRIT_GRASS, 3));
        assertEquals(0, TestServer.run(p, "family give shen"));
        // The reply shows both the amount needed and the amount held.
        assertEquals("You need 8 Spirit Grass (you have 3).", text(p));
        assertEquals(3, p.method_31548().method_18861(Herbs.SPIRIT_GRASS));
        // A creative player hands over without paying.
        p.method_7336(class_1934.field_9220);
        // The creative player's 3 grass stay, yet the task is still cleared.
        assertEquals(1, TestServer.run(p, "family give shen"));
        assertEquals(3, p.method_31548().method_18861(Herbs.SPIRIT_GRASS));
        assertFalse(rec(p).method_10545("shen_task"));
    }

    @Test
    void exposeRefusals() {
        class_3222 far = TestServer.join("t1_exposefar", false);
        far.method_31548().method_7394(FamilyQuests.pactLetter());
        assertEquals(0, TestServer.run(far, "family expose"));
        // Distance is checked before the proof, so the far player is sent to the Ye head even
        // while carrying the letter.
        assertEquals("Show the letter to the head of the Ye family.", text(far));
        class_3222 p = atHead("t1_noproof", Family.YE);
        // A plain book is no proof.
        p.method_31548().method_7394(new class_1799(class_1802.field_8360));
        assertEquals(0, TestServer.run(p, "family expose"));
        assertEquals("You have no proof to show.", text(p));
        // A failed expose does not mark the player as the exposer.
        assertFalse(rec(p).method_10577("exposer"));
    }

    @Test
    void headAndStewardDialogueRules() {
        class_3222 p = atHead("t1_talk", Family.YE);
        WanderingCultivatorEntity head = person(Family.YE, Family.YE.headTitle());
        // The pact letter comes first: the head asks for it and offers nothing else.
        class_3222 holder = atHead("t1_talkletter", Family.YE);
        holder.method_31548().method_7394(FamilyQuests.pactLetter());
        rightClick(holder, head);
        String said = text(holder);
        assertTrue(said.contains("The Duan seal, and a pact with the Dark Guild!"));
        assertTrue(said.contains("[Present the pact letter]"));
        assertFalse(said.contains("[Ask for a task]"));
        // The hint at Acquaintance is given once.
        FamilyQuests.addFavor(p, Family.YE, 10);
        TestServer.said(p);
        rightClick(p, head);
        assertTrue(text(p).contains("A word in confidence"));
        rightClick(p, head);
        assertFalse(text(p).contains("A word in confidence"));
        // An open GIVE task is shown with the hand-over button.
        task(p, Family.YE, "GIVE", "dgcultivation:spirit_stone", 6);
        rightClick(p, head);
        said = text(p);
        assertTrue(said.contains("  Your task: bring 6 Spirit Stone."));
        assertTrue(said.contains("[Hand it over]"));
        // An untitled family member is left to others.
        assertEquals(class_1269.field_5811, rightClick(p, person(Family.YE, null)));
        assertTrue(TestServer.said(p).isEmpty());
        // At Kin the stores hold eight wares, 30% cheaper.
        FamilyQuests.addFavor(p, Family.YE, 90);
        WanderingCultivatorEntity steward = person(Family.YE, Family.YE.stewardTitle());
        rightClick(p, steward);
        assertEquals(8, steward.method_8264().size());
        // The first ware costs 3 here against 4 at Acquaintance, and the eighth costs 45.
        assertEquals(3, steward.method_8264().get(0).method_8246().method_7947());
        assertEquals(45, steward.method_8264().get(7).method_8246().method_7947());
    }

    @Test
    void hallRefillsTheMissingOnceADay() {
        class_3222 p = atHead("t1_refill", Family.SHEN);
        class_3218 w = overworld();
        // The time is saved so the finally block can put the clock back.
        long tod = w.method_8532();
        try {
            // Morning, so the day does not turn in the 200 ticks before the next day is set.
            timeOfDay(1000);
            // The first loss may be refilled at once if the hall's last return was on an earlier day.
            person(Family.SHEN, Family.SHEN.headTitle()).method_31472();
            TestServer.ticks(100);
            WanderingCultivatorEntity head = person(Family.SHEN, Family.SHEN.headTitle());
            // The first tending may already have refilled the head. Removing it again makes a loss
            // that must wait for the next day.
            if (head != null) head.method_31472();
            TestServer.ticks(100);
            assertNull(person(Family.SHEN, Family.SHEN.headTitle()));
            // Moving the clock a full day of 24000 ticks ahead lets the next tending bring the
            // head back.
            w.method_29199(w.method_8532() + 24000L);
            TestServer.ticks(100);
            assertNotNull(person(Family.SHEN, Family.SHEN.headTitle()));
        } finally {
            // The clock is set to the saved time plus 300, the three runs of 100 ticks inside the
            // try, so it ends near where it would have been without the day jump.
            w.method_29199(tod + 300);
        }
    }
}
