package com.dg.cultivation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The server stand-in, started once per test run the way the console starts it, so the mixins are
 * applied and the mod's entrypoint has run. Tests share its worlds: each uses its own player and place.
 * It also holds the setup every test shares: players, levels, time, clicks, kills and rigged chances.
 */
public final class TestServer {
    private TestServer() {}

    private static MinecraftServer server;

    public static synchronized MinecraftServer get() {
        if (server == null) {
            server = new MinecraftServer();
            server.start();
        }
        return server;
    }

    public static class_3218 overworld() {
        return get().method_30002();
    }

    /** The players joined since the last test ended. */
    private static final List<class_3222> JOINED = new ArrayList<>();

    /** A new player at the overworld's spawn, parked when the test ends; names must differ between tests. */
    public static class_3222 join(String name, boolean op) {
        class_3222 p = get().addPlayer(name, op);
        JOINED.add(p);
        return p;
    }

    /**
     * Runs after every test (registered in META-INF/services): the test's players become spectators,
     * so no later roll, Yin Moon, band or siege picks a player some other test left standing.
     */
    public static final class Park implements AfterEachCallback {
        @Override
        public void afterEach(ExtensionContext context) {
            for (class_3222 p : JOINED) p.method_7336(class_1934.field_9219);
            JOINED.clear();
        }
    }

    /** A new survival player standing on the flat ground at x, z of the overworld. */
    public static class_3222 at(String name, int x, int z) {
        class_3222 p = join(name, false);
        p.method_5808(x + 0.5, 64, z + 0.5, 0, 0);
        return p;
    }

    /** The player's cultivation state. */
    public static CultivationHolder h(class_3222 p) {
        return (CultivationHolder) p;
    }

    /**
     * Raises the player to the level through the mod's own gain, and past the two peaks through its
     * breakthrough (the Law Shrine's checks are left to the meditation test); what it says is kept.
     */
    public static class_3222 level(class_3222 p, int level) {
        // One level's cost at a time, so no rounding of a sum leaves the player a level short.
        for (int i = h(p).dg$getLevel(); i < level; i++) {
            Cultivation.gain(p, CultivationData.cost(i), false);
            if (h(p).dg$getLevel() == i) Cultivation.breakthrough(p);
        }
        return p;
    }

    /** Runs a command line (without its '/') as the player. */
    public static int run(class_3222 player, String line) {
        return get().runCommand(player, line);
    }

    /** A right-click with the main hand on the block, as the host's interaction manager does it. */
    public static class_1269 use(class_3222 p, class_2338 pos) {
        return use(p, pos, class_1268.field_5808);
    }

    public static class_1269 use(class_3222 p, class_2338 pos, class_1268 hand) {
        // On the block's top face, so a block item held goes on top of it.
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
        return p.field_13974.method_14262(p, p.method_51469(), p.method_5998(hand), hand, hit);
    }

    /** A right-click in the air with what the main hand holds, as the host's interaction manager does it. */
    public static class_1269 useItem(class_3222 p) {
        return p.field_13974.method_14256(p, p.method_51469(), p.method_6047(), class_1268.field_5808);
    }

    /** Sets a bed down beside the player (east) and right-clicks it, as a player goes to sleep. */
    public static void sleep(class_3222 p) {
        class_2338 bed = p.method_24515().method_10069(1, 0, 0);
        p.method_51469().method_8501(bed, class_2246.field_10069.method_9564());
        use(p, bed);
    }

    /** A new mob of the type standing at x, y, z. */
    public static <T extends class_1297> T spawn(class_1299<T> type, class_3218 w, double x, double y, double z) {
        T e = type.method_5883(w);
        e.method_5808(x, y, z, 0, 0);
        w.method_8649(e);
        return e;
    }

    /** A blow from the player that nothing survives. */
    public static void kill(class_3222 by, class_1309 e) {
        e.method_5643(e.method_37908().method_48963().method_48802(by), 1.0e7f);
    }

    /** How many of the item lie dropped within 3 blocks. */
    public static int dropped(class_1937 w, class_2338 at, class_1792 item) {
        return w.method_8390(class_1542.class, new class_238(at).method_1014(3), i -> i.method_6983().method_31574(item))
                .stream().mapToInt(i -> i.method_6983().method_7947()).sum();
    }

    public static void ticks(int n) {
        for (int i = 0; i < n; i++) get().tick();
    }

    /** Ticks until the next tick is the one whose world time is {@code rest} modulo {@code every}. */
    public static void before(class_1937 world, int every, int rest) {
        while ((world.method_8510() + 1) % every != rest) ticks(1);
    }

    /** Ticks until a tick has run whose world time is {@code rest} modulo {@code every}. */
    public static void pass(class_1937 world, int every, int rest) {
        before(world, every, rest);
        ticks(1);
    }

    /** Sets the overworld's time of day within its current day; returns the day. */
    public static long timeOfDay(long time) {
        long day = overworld().method_8532() / 24000L;
        overworld().method_29199(day * 24000L + time);
        return day;
    }

    /** A random whose every draw comes out 0: a sure hit for each one-in-n chance. */
    public static final Random ZERO = new Random() {
        @Override protected int next(int bits) { return 0; }
    };

    /** Puts this java.util.Random behind the entity's random (the code offers no seed). */
    public static void rig(class_1309 e, Random random) {
        set(class_5819.class, "random", e.method_6051(), random);
    }

    /** Rigs the entity's random with the first seed whose next draws pass, so a chance is met. */
    public static void rig(class_1309 e, Predicate<Random> draws) {
        rig(e, seeded(draws));
    }

    /** The same for the world's own random. */
    public static void rig(class_1937 w, Predicate<Random> draws) {
        set(class_5819.class, "random", w.method_8409(), seeded(draws));
    }

    private static Random seeded(Predicate<Random> draws) {
        long seed = 0;
        while (!draws.test(new Random(seed))) seed++;
        return new Random(seed);
    }

    /** Writes a host field the test cannot reach otherwise (a random's source, a bobber's bite). */
    public static void set(Class<?> owner, String field, Object target, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Everything the player has been sent, as plain strings, then forgets it. */
    public static List<String> said(class_3222 player) {
        List<String> out = player.messages.stream().map(class_2561::getString).collect(Collectors.toList());
        player.messages.clear();
        return out;
    }

    /** Everything the player has been sent, joined in one string, then forgets it. */
    public static String text(class_3222 player) {
        return String.join("\n", said(player));
    }
}
