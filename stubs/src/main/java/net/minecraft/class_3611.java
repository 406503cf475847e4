// Stand-in for the host's fluid (Fluid): its one still state and its tags.
package net.minecraft;

import java.util.Set;

public class class_3611 {
    private final class_3610 state = new class_3610(this);
    // (SI) tags the fluid is in, declared in class_3612.
    final Set<class_6862<class_3611>> tags;

    class_3611(Set<class_6862<class_3611>> tags) { this.tags = tags; }

    public class_3610 method_15785() { return state; }
}
