// Stand-in for the host's world (World): blocks over a flat terrain, block entities, entities, time and weather.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    private static class_5321<class_1937> key(String id) {
        return class_5321.method_29179(class_5321.<class_1937>method_29180(new class_2960("dimension")), new class_2960(id));
    }

    // There is no client in the stand-in: every world is a server world.
    public final boolean field_9236 = false;
    public final class_5819 field_9229;
    protected final MinecraftServer server;
    private final class_5321<class_1937> key;
    final class_3215 chunkManager;
    // Changed blocks live in their chunk; an untouched chunk is the generator's flat terrain.
    private final Map<Long, class_2791> chunks = new HashMap<>();
    // Keyed by packed position, in placement order so they tick in a stable order.
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    // Removed entities, and those moved to another world, are skipped by queries and purged on tick.
    final Set<class_1297> entities = new LinkedHashSet<>();
    private final class_8109 damageSources = new class_8109();
    long time, timeOfDay;
    boolean raining, thundering;
    private class_2338 spawnPos = new class_2338(0, 64, 0);

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
        this.field_9229 = class_5819.method_43049(server.method_27728().method_28057().method_28028());
        this.chunkManager = new class_3215(this);
    }

    // getRegistryKey
    public class_5321<class_1937> method_27983() {
        return key;
    }

    // getServer
    public MinecraftServer method_8503() {
        return server;
    }

    // getRegistryManager
    public class_5455 method_30349() {
        return server.method_30611();
    }

    // getRandom
    public class_5819 method_8409() {
        return field_9229;
    }

    // getDifficulty
    public class_1267 method_8407() {
        return server.method_27728().method_207();
    }

    // getLocalDifficulty: the world's difficulty at this time of day (no inhabited time is kept).
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(method_8407(), timeOfDay, 0L, 1.0F);
    }

    // getDamageSources
    public class_8109 method_48963() {
        return damageSources;
    }

    // ---- Height and terrain ----

    // getBottomY
    public int method_31607() {
        return key == field_25179 ? -64 : 0;
    }

    // getTopY: one above the highest block a column may hold
    public int method_31600() {
        return key == field_25179 ? 320 : 256;
    }

    // getSeaLevel
    public int method_8615() {
        return key == field_25179 ? 63 : key == field_25180 ? 32 : 0;
    }

    private static long chunkKey(int cx, int cz) {
        return ((long) cx << 32) | (cz & 0xFFFFFFFFL);
    }

    // The chunk of block column x, z if one was made (by getChunk or a block set there); block reads make none.
    private class_2791 madeChunk(int x, int z) {
        return chunks.get(chunkKey(x >> 4, z >> 4));
    }

    // getChunk: made on first ask; chunks are never unloaded.
    public class_2791 method_8497(int cx, int cz) {
        return chunks.computeIfAbsent(chunkKey(cx, cz), k -> new class_2791(this, new class_1923(cx, cz)));
    }

    public class_2791 method_22350(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    // isChunkLoaded: every chunk is generated on read, so every chunk is there.
    public boolean method_8393(int cx, int cz) {
        return true;
    }

    public boolean method_22340(class_2338 pos) {
        return true;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2791 chunk = madeChunk(pos.method_10263(), pos.method_10260());
        class_2680 s = chunk == null ? null : chunk.blocks.get(pos.method_10063());
        return s != null ? s : chunkManager.generator.terrain(pos.method_10264());
    }

    // setBlockState: no neighbour updates or client packets exist here, so the flags change nothing.
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int y = pos.method_10264();
        if (y < method_31607() || y >= method_31600()) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        class_2791 chunk = method_22350(pos);
        chunk.blocks.put(pos.method_10063(), state);
        if (y > chunk.maxY) chunk.maxY = y;
        // The block entity goes with its block and comes with the new one, as when the host sets a block.
        if (old.method_26204() != state.method_26204()) blockEntities.remove(pos.method_10063());
        if (state.method_26204() instanceof class_2343 provider && !blockEntities.containsKey(pos.method_10063())) {
            class_2586 be = provider.method_10123(pos.method_10062(), state);
            if (be != null) blockEntities.put(pos.method_10063(), be);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    // removeBlock
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    java.util.Collection<class_2586> blockEntities() {
        return blockEntities.values();
    }

    // getTopY by heightmap: one above the highest block of the column that the heightmap counts.
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2791 chunk = madeChunk(x, z);
        // Nothing above the terrain's surface or the highest block set in the chunk can count.
        int y = Math.min(method_31600() - 1, Math.max(class_2794.SURFACE, chunk == null ? 0 : chunk.maxY));
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (; y >= method_31607(); y--) {
            pos.method_10103(x, y, z);
            if (type.counts(method_8320(pos), this, pos)) return y + 1;
        }
        return method_31607();
    }

    // isSkyVisible: the Nether has a ceiling; elsewhere nothing may stand above the position.
    public boolean method_8311(class_2338 pos) {
        return key != field_25180
                && pos.method_10264() >= method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
    }

    // getBiome
    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_2791 chunk = madeChunk(pos.method_10263(), pos.method_10260());
        return chunk != null ? chunk.method_16359(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2)
                : chunkManager.generator.biomeAt(pos.method_10263());
    }

    // isSpaceEmpty(entity)
    public boolean method_17892(class_1297 entity) {
        return method_8587(entity, entity.method_5829());
    }

    // isSpaceEmpty(entity, box): no solid block inside the box.
    public boolean method_8587(class_1297 entity, class_238 box) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = (int) Math.floor(box.field_1323); x < Math.ceil(box.field_1320); x++)
            for (int y = (int) Math.floor(box.field_1322); y < Math.ceil(box.field_1325); y++)
                for (int z = (int) Math.floor(box.field_1321); z < Math.ceil(box.field_1324); z++) {
                    pos.method_10103(x, y, z);
                    if (method_8320(pos).method_26212(this, pos)) return false;
                }
        return true;
    }

    // ---- Time, weather, spawn ----

    // getTime
    public long method_8510() {
        return time;
    }

    // getTimeOfDay
    public long method_8532() {
        return timeOfDay;
    }

    // isNight: only a world with a day cycle has nights (dusk at 13000, dawn at 23000).
    public boolean method_23886() {
        long t = timeOfDay % 24000L;
        return key == field_25179 && t >= 13000L && t < 23000L;
    }

    // isThundering
    public boolean method_8546() {
        return raining && thundering;
    }

    // getSpawnPos
    public class_2338 method_43126() {
        return spawnPos;
    }

    // setSpawnPos
    public void method_8554(class_2338 pos, float angle) {
        spawnPos = pos.method_10062();
    }

    // playSound: no client is there to hear it.
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
                            float volume, float pitch) {
    }

    // ---- Entities ----

    // spawnEntity: joins the world and fires ENTITY_LOAD as the host does.
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) return false;
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, (class_3218) this);
        return true;
    }

    // The entities in this world now: not removed, not moved to another world.
    List<class_1297> live() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (!e.method_31481() && e.method_37908() == this) out.add(e);
        return out;
    }

    // getEntitiesByClass
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : live())
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    // getClosestPlayer(x, y, z, maxDistance, ignoreCreative); a negative distance means any distance.
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1297 e : live()) {
            if (!(e instanceof class_1657 p) || p.method_7325() || ignoreCreative && p.method_7337()) continue;
            double d = p.method_5649(x, y, z);
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, false);
    }
}
