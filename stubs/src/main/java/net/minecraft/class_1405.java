// Stand-in for the base of the host's target goals (TrackTargetGoal): a target kept while it is in the fight and in range.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
    // (SI) the mob that targets.
    final class_1308 mob;

    class_1405(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    // (SI) the mob's follow range.
    double range() {
        return mob.method_5996(class_5134.field_23717).method_6194();
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        return class_1366.fighting(target) && mob.method_5858(target) <= range() * range();
    }

    // The mob gives its target up.
    @Override
    public void method_6270() { mob.method_5980(null); }
}
