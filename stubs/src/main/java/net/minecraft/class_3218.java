// Stand-in for the host's server world (ServerWorld): players, saved data, ticking.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final class_26 persistentStateManager = new class_26();
    // (SI) structure starts by structure tag; the flat terrain generates none, so only what is put here is found.
    public final Map<class_6862<class_3195>, List<class_2338>> structures = new LinkedHashMap<>();

    // (SI) the server makes its worlds, as long played as its save says.
    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
        time = timeOfDay = server.playedTime;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    // getSeed
    @Override
    public long method_8412() {
        return server.method_27728().method_28057().method_28028();
    }

    // getChunkManager
    public class_3215 method_14178() {
        return chunkManager;
    }

    // getPersistentStateManager
    public class_26 method_17983() {
        return persistentStateManager;
    }

    // getPlayers
    public List<class_3222> method_18456() {
        return method_18766(p -> true);
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : live()) if (e instanceof class_3222 p && predicate.test(p)) out.add(p);
        return out;
    }

    // getEntity by UUID
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : live()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    // shouldTickEntity: every chunk is loaded, so every entity ticks.
    public boolean method_37118(class_2338 pos) {
        return true;
    }

    // spawnParticles: no client receives them, so none is sent.
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        return 0;
    }

    // locateStructure: the nearest start of a structure in the tag within radius chunks.
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 pos, int radius, boolean skipReferenced) {
        class_2338 best = null;
        double max = (radius * 16.0) * (radius * 16.0);
        for (class_2338 p : structures.getOrDefault(tag, List.of())) {
            double dx = p.method_10263() - pos.method_10263(), dz = p.method_10260() - pos.method_10260();
            if (dx * dx + dz * dz <= max) {
                max = dx * dx + dz * dz;
                best = p;
            }
        }
        return best;
    }

    // setTimeOfDay
    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    // The night passes once every player here but spectators has slept 100 ticks: morning comes, all wake.
    private void skipNight() {
        List<class_3222> players = method_18766(p -> !p.method_7325());
        if (players.isEmpty() || players.stream().anyMatch(p -> p.sleepTimer < 100)) return;
        timeOfDay += 24000L - timeOfDay % 24000L;
        for (class_3222 p : players) p.method_7358(false, true);
    }

    // setWeather(clearDuration, rainDuration, raining, thundering); durations are not counted down here.
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    // (SI) one world tick as the host runs it: time, entities, the blocks they stand in, block entities,
    // then END_WORLD_TICK.
    public void tick() {
        skipNight();
        time++;
        timeOfDay++;
        class_1948.spawn(this);
        // Checked again: an earlier entity's tick may have removed this one or moved it away.
        for (class_1297 e : live()) if (!e.method_31481() && e.method_37908() == this) e.method_5773();
        for (class_1297 e : live()) {
            class_2338 pos = e.method_24515();
            method_8320(pos).method_26178(this, pos, e);
        }
        for (class_2586 be : new ArrayList<>(blockEntities())) {
            class_2338 pos = be.method_11016();
            // Skipped if an earlier ticker replaced this block entity.
            if (method_8321(pos) != be) continue;
            class_2680 state = method_8320(pos);
            if (state.method_26204() instanceof class_2343 provider) tickBlockEntity(provider.method_31645(this, state, be.method_11017()), be, pos, state);
        }
        entities.removeIf(e -> e.method_31481() || e.method_37908() != this);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(class_5558<T> ticker, class_2586 be, class_2338 pos, class_2680 state) {
        if (ticker != null) ticker.method_31703(this, pos, state, (T) be);
    }
}
