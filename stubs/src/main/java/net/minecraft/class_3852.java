// Stand-in for the host's villager profession (VillagerProfession), with the host's record components.
package net.minecraft;

import com.google.common.collect.ImmutableSet;
import java.util.function.Predicate;

/**
 * Only none and cleric exist, both matching no workstation and with a null work sound, unlike the
 * host's cleric.
 */
public record class_3852(String id, Predicate<class_6880<class_4158>> heldWorkstation,
                         Predicate<class_6880<class_4158>> acquirableWorkstation, ImmutableSet<class_1792> gatherableItems,
                         ImmutableSet<class_2248> secondaryJobSites, class_3414 workSound) {
    public static final class_3852 field_17051 = register("none");
    public static final class_3852 field_17055 = register("cleric");

    private static class_3852 register(String id) {
        return class_2378.method_10230(class_7923.field_41195, new class_2960("minecraft", id),
                new class_3852(id, poi -> false, poi -> false, ImmutableSet.of(), ImmutableSet.of(), null));
    }

    @Override
    public String toString() { return id; }
}
