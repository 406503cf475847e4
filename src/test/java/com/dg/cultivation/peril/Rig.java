package com.dg.cultivation.peril;

import com.dg.cultivation.TestServer;

/** The peril, world and nether tests' own setup: the Yin Moon and city siege can be pushed away. */
public final class Rig {
    private Rig() {}

    /** Puts the next Yin Moon and city siege fifty days off. */
    public static void quiet() {
        YinMoon.State s = YinMoon.State.get(TestServer.overworld());
        s.yinDay = s.citySiegeDay = TestServer.overworld().method_8532() / 24000L + 50;
    }
}
