// Stand-in for the host's bow item (BowItem); drawing and loosing arrows is not modelled by the stand-in.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(class_1792.class_1793 settings) { super(settings); }
}
