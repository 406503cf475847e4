// Stand-in for the host's goal of targeting the nearest one noticed (ActiveTargetGoal).
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1405 {
    private final Class<T> targetClass;
    private T found;

    // The flag (check visibility) changes nothing: the flat stand-in world hides no one.
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob);
        this.targetClass = targetClass;
    }

    // A mob with no target in the fight finds the nearest within its follow range, scaled by how well each is
    // noticed (at least 2 blocks).
    @Override
    public boolean method_6264() {
        if (class_1366.fighting(mob.method_5968())) return false;
        found = null;
        double range = range();
        for (T t : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(range),
                t -> t != mob && class_1366.fighting(t))) {
            double d = Math.max(range * t.method_18390(mob), 2.0);
            if (mob.method_5858(t) <= d * d && (found == null || mob.method_5858(t) < mob.method_5858(found))) found = t;
        }
        return found != null;
    }

    @Override
    public void method_6269() { mob.method_5980(found); }
}
