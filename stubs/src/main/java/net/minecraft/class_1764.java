// Stand-in for the host's crossbow item (CrossbowItem); loading and shooting are not modelled by the stand-in.
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(class_1792.class_1793 settings) { super(settings); }
}
