// Stand-in for the host's loot condition (LootCondition).
package net.minecraft;

import java.util.function.Predicate;

public interface class_5341 extends Predicate<class_47> {
    /** LootCondition.Builder. */
    interface class_210 {
        class_5341 method_893();
    }
}
