// Stand-in for the host's saved data per world (PersistentStateManager), kept in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    // getOrCreate: nothing is on disk, so a state is made new the first time its key is asked for.
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, k -> type.constructor().get());
    }
}
