// Stand-in for the host's path-aware mob (PathAwareEntity): keeps the spot it stays near, and tells if it is there.
package net.minecraft;

public abstract class class_1314 extends class_1308 {
    private class_2338 positionTarget = class_2338.field_10980;
    private int positionTargetRange = -1;

    protected class_1314(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
    }

    // setPositionTarget
    public void method_18408(class_2338 target, int range) {
        positionTarget = target;
        positionTargetRange = range;
    }

    // getPositionTarget
    public class_2338 method_18412() { return positionTarget; }

    // isInWalkTargetRange: within the position target's range, or anywhere when it has none.
    public boolean method_18410() {
        return positionTargetRange == -1
                || positionTarget.method_10262(method_24515()) < positionTargetRange * positionTargetRange;
    }
}
