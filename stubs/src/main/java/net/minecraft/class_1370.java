// Stand-in for the host's walk-back goal (GoToWalkTargetGoal): a mob outside its position target's range walks back to it.
package net.minecraft;

import java.util.EnumSet;

public class class_1370 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1370(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() { return !mob.method_18410(); }

    @Override
    public void method_6269() {
        class_2338 at = mob.method_18412();
        mob.method_5942().method_6337(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, speed);
    }
}
