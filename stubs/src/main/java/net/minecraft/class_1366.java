// Stand-in for the host's melee goal (MeleeAttackGoal): walk to the target and strike it within reach, once a second.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private int cooldown;

    // The flag (pause when the mob is idle) changes nothing here: a mob with a target keeps walking to it.
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    // (SI) A target still in the fight: alive, and no player in creative or spectator mode.
    static boolean fighting(class_1309 target) {
        return target != null && target.method_5805()
                && !(target instanceof class_1657 p && (p.method_7337() || p.method_7325()));
    }

    @Override
    public boolean method_6264() { return fighting(mob.method_5968()); }

    @Override
    public void method_6269() { cooldown = 0; }

    // A target out of the fight is given up, and the walk after it ends.
    @Override
    public void method_6270() {
        if (!fighting(mob.method_5968())) mob.method_5980(null);
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        mob.method_5942().method_6337(target.method_23317(), target.method_23318(), target.method_23321(), speed);
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        double reach = mob.method_5864().method_17685() * 2.0;
        if (mob.method_5858(target) <= reach * reach + target.method_5864().method_17685()) {
            cooldown = 20;
            mob.method_6121(target);
        }
    }
}
