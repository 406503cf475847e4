// Stand-in for the host's registry (Registry): values registered by id, looked up both ways.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    // By identity: the same value object must map back to its one id.
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    // (SI) the host builds its registries internally.
    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A second registration under the same id replaces the first (e.g. mods initialised twice in one JVM).
        class_6880.class_6883<V> old = registry.byId.put(id,
                new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), entry));
        if (old != null) registry.ids.remove(old.comp_349());
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public T method_10223(class_2960 id) {
        // The block and item registries are defaulted: an unknown id gives their air.
        class_6880.class_6883<T> entry = byId.getOrDefault(id, byId.get(new class_2960("air")));
        return entry == null ? null : entry.comp_349();
    }

    public Optional<class_5321<T>> method_29113(T value) {
        class_2960 id = ids.get(value);
        return id == null ? Optional.empty() : Optional.of(class_5321.method_29179(key, id));
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        class_6880.class_6883<T> entry = byId.get(key.method_29177());
        return entry != null && entry.method_40225(key) ? Optional.of(entry) : Optional.empty();
    }

    public class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
    }

    // The host's registries iterate over their values, in registration order.
    @Override
    public java.util.Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
