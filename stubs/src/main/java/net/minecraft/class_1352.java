// Stand-in for the host's mob goal (Goal): what a mob does while it can, run by a goal selector.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    // canStart
    public abstract boolean method_6264();

    // shouldContinue
    public boolean method_6266() { return method_6264(); }

    // start
    public void method_6269() {}

    // stop
    public void method_6270() {}

    // tick
    public void method_6268() {}

    // setControls
    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    // getControls
    public EnumSet<class_4134> method_6271() { return controls; }

    // Control: what of the mob a goal steers; two running goals never share one.
    public enum class_4134 {
        field_18405, // MOVE
        field_18408 // TARGET
    }
}
