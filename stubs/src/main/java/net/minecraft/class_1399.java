// Stand-in for the host's revenge goal (RevengeGoal): a mob turns on whoever last hurt it.
package net.minecraft;

public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime = -1;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob);
        this.noRevengeTypes = noRevengeTypes;
    }

    // A new blow, from an attacker in the fight and of none of the spared classes.
    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.method_6065();
        if (mob.method_6117() == lastAttackedTime || !class_1366.fighting(attacker)) return false;
        for (Class<?> spared : noRevengeTypes) if (spared.isInstance(attacker)) return false;
        return true;
    }

    @Override
    public void method_6269() {
        mob.method_5980(mob.method_6065());
        lastAttackedTime = mob.method_6117();
    }
}
