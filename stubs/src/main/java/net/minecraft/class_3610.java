// Stand-in for the host's fluid state (FluidState); blocks without a fluid hold the empty one.
package net.minecraft;


public class class_3610 {
    // (SI) the state of no fluid.
    public static final class_3610 EMPTY = new class_3610(null);
    private final class_3611 fluid;

    class_3610(class_3611 fluid) { this.fluid = fluid; }

    public boolean method_15769() { return fluid == null; }

    public boolean method_15767(class_6862<class_3611> tag) { return fluid != null && fluid.tags.contains(tag); }
}
