// Stand-in for the host's mob navigation (EntityNavigation): keeps where the mob was sent (no pathing here).
package net.minecraft;

public class class_1408 {
    private class_2338 targetPos;

    // startMovingTo
    public boolean method_6337(double x, double y, double z, double speed) {
        targetPos = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        return true;
    }

    // getTargetPos
    public class_2338 method_6355() { return targetPos; }
}
