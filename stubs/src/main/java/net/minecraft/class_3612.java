// Stand-in for the host's fluids (Fluids): water and lava, the fluids of the stand-in's blocks.
package net.minecraft;

import java.util.Set;

public class class_3612 {
    public static final class_3611 field_15910 = new class_3611(Set.of(class_3486.field_15517));
    public static final class_3611 field_15908 = new class_3611(Set.of());
}
