// Stand-in for Fabric API's TradeOfferHelper: mods add villager trades to a profession's level.
package net.fabricmc.fabric.api.object.builder.v1.trade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_3852;
import net.minecraft.class_3853;

public final class TradeOfferHelper {
    private TradeOfferHelper() {}

    // The consumer adds its factories to the host's trades of the profession at that level.
    public static void registerVillagerOffers(class_3852 profession, int level,
                                              Consumer<List<class_3853.class_1652>> factories) {
        factories.accept(class_3853.field_17067.computeIfAbsent(profession, p -> new HashMap<>())
                .computeIfAbsent(level, l -> new ArrayList<>()));
    }
}
