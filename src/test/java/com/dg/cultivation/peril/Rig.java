package com.dg.cultivation.peril;

import com.dg.cultivation.Cultivation;
import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.TestServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

/** Test setup shared by the peril, world and nether tests: places, levels, time and rigged chances. */
public final class Rig {
    private Rig() {}

    public static class_3218 overworld() {
        return TestServer.get().method_30002();
    }

    private static final List<class_3222> MINE = new ArrayList<>();

    /** A new player at the overworld's spawn, parked when the test ends. */
    public static class_3222 join(String name, boolean op) {
        class_3222 p = TestServer.join(name, op);
        MINE.add(p);
        return p;
    }

    /** A new survival player standing on the flat ground at x, z of the overworld. */
    public static class_3222 player(String name, int x, int z) {
        class_3222 p = join(name, false);
        p.method_5808(x + 0.5, 64, z + 0.5, 0, 0);
        return p;
    }

    /** Makes the test's players spectators, so no later roll, band or siege picks them. */
    public static void park() {
        for (class_3222 p : MINE) p.method_7336(class_1934.field_9219);
        MINE.clear();
    }

    /** Puts the next Yin Moon and city siege fifty days off. */
    public static void quiet() {
        YinMoon.State s = YinMoon.State.get(overworld());
        s.yinDay = s.citySiegeDay = overworld().method_8532() / 24000L + 50;
    }

    /** Raises the player to the level through the mod's own gain, and forgets what it said. */
    public static class_3222 level(class_3222 p, int level) {
        // One level's cost at a time, so no rounding of a sum leaves the player a level short.
        for (int i = ((CultivationHolder) p).dg$getLevel(); i < level; i++) Cultivation.gain(p, CultivationData.cost(i), false);
        TestServer.said(p);
        return p;
    }

    /** Sets the overworld's time of day within its current day; returns the day. */
    public static long at(long time) {
        long day = overworld().method_8532() / 24000L;
        overworld().method_29199(day * 24000L + time);
        return day;
    }

    /** Ticks until a tick has run whose world time is {@code rest} modulo {@code every}. */
    public static void pass(class_1937 world, int every, int rest) {
        do TestServer.ticks(1); while (world.method_8510() % every != rest);
    }

    /** How many of the item lie dropped within 3 blocks. */
    public static int dropped(class_1937 w, class_2338 at, class_1792 item) {
        return w.method_8390(class_1542.class, new class_238(at).method_1014(3), i -> i.method_6983().method_31574(item))
                .stream().mapToInt(i -> i.method_6983().method_7947()).sum();
    }

    /** Seeds the entity's random with the first seed whose next draws pass, so a chance is met. */
    public static void rig(class_1297 e, Predicate<Random> draws) {
        set(class_1297.class, "field_5974", e, seeded(draws));
    }

    /** The same for the world's own random. */
    public static void rig(class_1937 w, Predicate<Random> draws) {
        set(class_1937.class, "field_9229", w, seeded(draws));
    }

    private static class_5819 seeded(Predicate<Random> draws) {
        long seed = 0;
        while (!draws.test(new Random(seed))) seed++;
        return class_5819.method_43049(seed);
    }

    /** Writes a host field the test cannot reach otherwise (a random, a bobber's bite). */
    public static void set(Class<?> owner, String field, Object target, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
