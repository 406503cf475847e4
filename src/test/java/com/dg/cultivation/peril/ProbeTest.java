package com.dg.cultivation.peril;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.city.CityState;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ProbeTest {
    @Test
    void probe() {
        long t0 = System.currentTimeMillis();
        var s = TestServer.get();
        System.out.println("START ms " + (System.currentTimeMillis() - t0));
        class_3218 ow = s.method_30002();
        CityState c = CityState.get(ow);
        System.out.println("city built=" + c.built + " center " + c.centerX + "," + c.baseY + "," + c.centerZ + " plaza " + c.plaza() + " ward " + c.wardHealth + " placed " + c.wardStonePlaced + " expanded " + c.expanded + " farm " + c.farmBuilt);
        System.out.println("spawn " + ow.method_43126() + " time " + ow.method_8532() + " diff " + ow.method_8407());
        var p = TestServer.join("probe", true);
        System.out.println("player at " + p.method_24515() + " msgs " + TestServer.said(p));
        var st = YinMoon.State.get(ow);
        System.out.println("yin " + st.yinDay + " city " + st.citySiegeDay + " ward " + st.wardSiegeDay);
        t0 = System.currentTimeMillis();
        TestServer.ticks(100);
        System.out.println("100 ticks ms " + (System.currentTimeMillis() - t0));
        System.out.println("yin " + st.yinDay + " city " + st.citySiegeDay + " ward " + st.wardSiegeDay);
        System.out.println("ward stone placed " + c.wardStonePlaced);
        for (var q : class_2338.method_10097(c.plaza().method_10069(-20, -2, -20), c.plaza().method_10069(20, 2, 20)))
            if (ow.method_8320(q).method_27852(Sieges.WARD_STONE)) System.out.println("stone at " + q.method_10062());
        var nc = com.dg.cultivation.nether.Dragonrest.center(0);
        System.out.println("dragonrest center " + nc);
        System.out.println(TestServer.run(p, "dragonrest") + " " + TestServer.said(p));
    }
}
