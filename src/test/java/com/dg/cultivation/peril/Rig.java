package com.dg.cultivation.peril;

import com.dg.cultivation.TestServer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1934;
import net.minecraft.class_3222;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The peril, world and nether tests' own setup (with @ExtendWith(Rig.class)): their players are
 * parked when each test ends, and the Yin Moon and city siege can be pushed away.
 */
public final class Rig implements AfterEachCallback {
    private static final List<class_3222> MINE = new ArrayList<>();

    /** A new player at the overworld's spawn, parked when the test ends. */
    public static class_3222 join(String name, boolean op) {
        class_3222 p = TestServer.join(name, op);
        MINE.add(p);
        return p;
    }

    /** A new survival player standing on the flat ground at x, z, parked when the test ends. */
    public static class_3222 player(String name, int x, int z) {
        class_3222 p = TestServer.at(name, x, z);
        MINE.add(p);
        return p;
    }

    /** Makes the test's players spectators, so no later roll, band or siege picks them. */
    @Override
    public void afterEach(ExtensionContext context) {
        for (class_3222 p : MINE) p.method_7336(class_1934.field_9219);
        MINE.clear();
    }

    /** Puts the next Yin Moon and city siege fifty days off. */
    public static void quiet() {
        YinMoon.State s = YinMoon.State.get(TestServer.overworld());
        s.yinDay = s.citySiegeDay = TestServer.overworld().method_8532() / 24000L + 50;
    }
}
