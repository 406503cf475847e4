// Stand-in for the host's damage source factory (DamageSources), reached through the world.
package net.minecraft;

public class class_8109 {
    /**
     * New on each call; the host returns one shared instance per type.
     */
    private static class_1282 of(String name) { return new class_1282(name, null, null); }

    public class_1282 method_48794() { return of("inFire"); }

    public class_1282 method_48831() { return of("magic"); }

    public class_1282 method_48836() { return of("freeze"); }

    public class_1282 method_48809() { return of("lightningBolt"); }

    public class_1282 method_48827() { return of("fall"); }

    // playerAttack
    public class_1282 method_48802(class_1657 player) { return new class_1282("player", player, player); }

    // mobAttack
    public class_1282 method_48812(class_1309 mob) { return new class_1282("mob", mob, mob); }
}
