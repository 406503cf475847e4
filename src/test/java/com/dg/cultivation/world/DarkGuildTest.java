package com.dg.cultivation.world;

import static com.dg.cultivation.TestServer.*;
import static com.dg.cultivation.peril.Rig.quiet;
import static org.junit.jupiter.api.Assertions.*;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.artifact.ArtifactKind;
import com.dg.cultivation.artifact.Artifacts;
import com.dg.cultivation.entity.DarkCultivatorEntity;
import com.dg.cultivation.registry.ModItems;

import java.util.List;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Dark Guild ambushes, the Token's warning, squatters and elders' spoils (job 22). */
class DarkGuildTest {
    private final class_3218 w = overworld();

    private List<DarkCultivatorEntity> band(class_3222 p) {
        return w.method_8390(DarkCultivatorEntity.class, p.method_5829().method_1014(24), d -> d.method_5968() == p);
    }

    /** The server's next once-a-second roll, with each player's one-in-300 chance met. */
    private void nightRoll(MinecraftServer server, class_3222... players) {
        while ((server.method_3780() + 1) % 20 != 0) server.tick();
        for (class_3222 p : players) rig(p, r -> r.nextInt(300) == 0);
        server.tick();
    }

    private double hit(DarkCultivatorEntity d) {
        return d.method_5996(class_5134.field_23721).method_6194();
    }

    @Test
    void darkGuildTokenWarnsOfANightAmbush() {
        class_3222 p = level(at("guildMark", 2000, 0), 10);
        class_1799 token = new class_1799(Artifacts.item(ArtifactKind.DARK_GUILD_TOKEN));
        p.method_5673(class_1304.field_6173, token);
        useItem(p);
        text(p);
        quiet();
        timeOfDay(18000);
        nightRoll(TestServer.get(), p);
        assertEquals("Your Dark Guild Token grows cold... a band is closing in. Five seconds.", text(p));
        assertTrue(band(p).isEmpty());
        TestServer.ticks(100);
        assertEquals("Killing intent closes in from the shadows... the Dark Guild has come for you!", text(p));
        // Rank 2 brings three.
        assertEquals(3, band(p).size());
        // A world opened next in the same process keeps none of this one's cooldowns: a roll there brings a band.
        MinecraftServer next = new MinecraftServer();
        next.start();
        next.method_30002().method_29199(18000);
        class_3222 again = level(next.addPlayer("guildMark", false), 10);
        again.method_5808(2000.5, 64, 0.5, 0, 0);
        text(again);
        nightRoll(next, again);
        assertEquals("Killing intent closes in from the shadows... the Dark Guild has come for you!", text(again));
    }

    @Test
    void whoIsSparedAndHowBigABandIs() {
        class_3222 novice = at("guildNovice", 2100, 0), nearCity = level(join("guildCitizen", false), 10);
        said(nearCity);
        quiet();
        timeOfDay(18000);
        // Below level 3, or within 100 blocks of Glory City's plaza, the night passes quietly.
        nightRoll(TestServer.get(), novice, nearCity);
        assertEquals("", text(novice));
        assertEquals("", text(nearCity));
        assertTrue(band(novice).isEmpty());
        // Rank 0 brings two, with wooden swords hitting for 4.5.
        assertEquals(2, DarkGuild.ambush(novice));
        TestServer.ticks(1);
        for (DarkCultivatorEntity d : band(novice)) assertEquals(4.5, hit(d), 1e-6);
        text(novice);
        // A band of none comes silently.
        assertEquals(0, DarkGuild.ambush(novice, 0, null));
        assertEquals("", text(novice));
    }

    @Test
    void elderSquatterIsStrongerAndLeavesSpoils() {
        class_2338 at = new class_2338(2200, 64, 0);
        DarkCultivatorEntity elder = DarkGuild.squatter(w, at, 2, true);
        DarkCultivatorEntity member = DarkGuild.squatter(w, at.method_10069(4, 0, 0), 2, false);
        DarkCultivatorEntity raw = DarkGuild.squatter(w, at.method_10069(8, 0, 0), 0, true);
        TestServer.ticks(1);
        assertEquals("Dark Guild Elder", elder.method_5476().getString());
        assertTrue(elder.method_5752().contains("dg_rank_2"));
        // Base 30 health: +30% a rank, +150% for an elder; an elder below rank 2 is a plain member.
        assertEquals(93, elder.method_6063(), 1e-3);
        assertEquals(15.5, hit(elder), 1e-6);
        assertEquals(48, member.method_6063(), 1e-3);
        assertEquals(10.5, hit(member), 1e-6);
        assertFalse(raw.method_5752().contains("dg_elder"));
        assertEquals(30, raw.method_6063(), 1e-3);
        member.method_31472();
        raw.method_31472();

        elder.method_5643(w.method_48963().method_48831(), 1000);
        int crystals = dropped(w, at, ModItems.EMPTY_SPIRIT_CRYSTAL);
        assertTrue(crystals >= 1 && crystals <= 3, "crystals " + crystals);
    }
}
