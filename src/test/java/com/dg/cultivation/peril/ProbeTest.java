package com.dg.cultivation.peril;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ProbeTest {
    @Test
    void probe() {
        var s = TestServer.get();
        class_3218 nether = s.method_3847(class_1937.field_25180);
        var p = TestServer.join("probe", true);
        long t0 = System.currentTimeMillis();
        System.out.println(TestServer.run(p, "dragonrest rebuild") + " " + TestServer.said(p) + " ms " + (System.currentTimeMillis() - t0));
        var c = com.dg.cultivation.nether.Dragonrest.center(0);
        System.out.println("altar " + nether.method_8320(c.method_10086(2)).method_26204() + " floor " + nether.method_8320(c));
        p.method_14251(nether, c.method_10263() - 68 + 0.5, 71, c.method_10260() - 38 + 0.5, 0, 0);
        System.out.println("in nether " + (p.method_37908() == nether) + " at " + p.method_24515());
        TestServer.ticks(100);
        var all = nether.method_8390(WanderingCultivatorEntity.class, new class_238(c).method_1009(200, 100, 200), e -> true);
        System.out.println("npcs " + all.size());
        for (var n : all) if (n.method_5752().contains("dg_dr_steward") || n.method_5752().contains("dg_dr_lord")) System.out.println(n.title() + " at " + n.method_24515() + " " + n.method_5752());
        System.out.println(TestServer.said(p));
    }
}
