// Stand-in for the host's dynamic registry manager (DynamicRegistryManager): the world's data-driven registries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    // The host loads these from data packs; here a registry is made empty on first ask and the world
    // stand-in fills it (biomes, configured features).
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return (class_2378<E>) registries.computeIfAbsent(key, k -> new class_2378((class_5321) k));
    }
}
