// Stand-in for the host's villager trades (TradeOffers): each profession's trade factories by level.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_3853 {
    private class_3853() {}

    // PROFESSION_TO_LEVELED_TRADE (SI: lists by level, filled only by the mods)
    public static final Map<class_3852, Map<Integer, List<class_1652>>> field_17067 = new HashMap<>();

    // Factory: makes one offer for the merchant.
    public interface class_1652 {
        // create
        class_1914 method_7246(class_1297 entity, class_5819 random);
    }
}
