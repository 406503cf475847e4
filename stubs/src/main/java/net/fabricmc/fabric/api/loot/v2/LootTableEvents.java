// Stand-in for Fabric API's loot table events (v2): MODIFY, fired for each table as it loads.
package net.fabricmc.fabric.api.loot.v2;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2960;
import net.minecraft.class_52;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = EventFactory.createArrayBacked(Modify.class,
            listeners -> (resourceManager, lootManager, id, tableBuilder, source) -> {
                for (Modify listener : listeners) listener.modifyLootTable(resourceManager, lootManager, id, tableBuilder, source);
            });

    // The host passes its resource manager and loot manager; the stand-in has neither type and passes null.
    @FunctionalInterface
    public interface Modify {
        void modifyLootTable(Object resourceManager, Object lootManager, class_2960 id, class_52.class_53 tableBuilder,
                             LootTableSource source);
    }
}
