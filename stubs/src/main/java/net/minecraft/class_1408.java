// Stand-in for the host's mob navigation (EntityNavigation): where the mob was sent, walked to in a straight line.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_2338 targetPos;
    private double speed;

    // (SI) each mob makes its own.
    class_1408(class_1308 mob) {
        this.mob = mob;
    }

    // startMovingTo
    public boolean method_6337(double x, double y, double z, double speed) {
        targetPos = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        this.speed = speed;
        return true;
    }

    // stop
    public void method_6340() { targetPos = null; }

    // getTargetPos
    public class_2338 method_6355() { return targetPos; }

    // tick: a step toward the middle of the target block, of the mob's movement speed times the speed it was
    // sent at, in blocks; a straight line, as the flat ground has nothing to find a path around.
    public void method_6360() {
        if (targetPos == null) return;
        double dx = targetPos.method_10263() + 0.5 - mob.method_23317(), dy = targetPos.method_10264() - mob.method_23318(),
                dz = targetPos.method_10260() + 0.5 - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist < 1.0E-3) return;
        double f = Math.min(1.0, mob.method_5996(class_5134.field_23719).method_6194() * speed / dist);
        mob.method_5814(mob.method_23317() + dx * f, mob.method_23318() + dy * f, mob.method_23321() + dz * f);
    }
}
