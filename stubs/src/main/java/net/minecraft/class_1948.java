// Stand-in for the host's natural spawner (SpawnHelper): now and then a monster of the biome's entries near a player.
package net.minecraft;

import java.util.List;

public final class class_1948 {
    // Rare and bounded: a try per player every 600 ticks, 24 to 48 blocks off, none while 2 monsters are that near.
    private static final int EVERY = 600, MIN = 24, MAX = 48, CAP = 2;

    private class_1948() {}

    // (SI) the world's tick runs it: for each player who is no spectator, a spot on the ground around them; a
    // mob drawn by weight from the monster entries of the biome there is made, asked canSpawn, initialized as a
    // natural spawn and added.
    static void spawn(class_3218 world) {
        if (world.method_8510() % EVERY != 0 || world.method_8407() == class_1267.field_5801) return;
        class_5819 r = world.field_9229;
        for (class_3222 p : world.method_18766(p -> !p.method_7325())) {
            if (world.method_8390(class_1308.class, p.method_5829().method_1014(MAX), m -> m instanceof class_1569).size() >= CAP)
                continue;
            double angle = r.method_43058() * Math.PI * 2, dist = MIN + r.method_43058() * (MAX - MIN);
            int x = (int) Math.floor(p.method_23317() + Math.cos(angle) * dist);
            int z = (int) Math.floor(p.method_23321() + Math.sin(angle) * dist);
            class_2338 at = new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
            List<class_5483.class_1964> entries = world.method_23753(at).comp_349().method_30966()
                    .method_31004(class_1311.field_6302).method_34994();
            int pick = entries.stream().mapToInt(e -> e.weight).sum();
            if (pick <= 0) continue;
            pick = r.method_43048(pick);
            class_5483.class_1964 entry = entries.get(0);
            for (class_5483.class_1964 e : entries) if ((pick -= e.weight) < 0) { entry = e; break; }
            if (!(entry.field_9389.method_5883(world) instanceof class_1308 mob)) continue;
            mob.method_5808(x + 0.5, at.method_10264(), z + 0.5, r.method_43057() * 360.0F, 0.0F);
            if (!world.method_17892(mob) || !mob.method_5979(world, class_3730.field_16459)) continue;
            mob.method_5943(world, world.method_8404(at), class_3730.field_16459, null, null);
            world.method_8649(mob);
        }
    }
}
