// Stand-in for the host's registry entry (RegistryEntry) and its Reference kind.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    boolean method_40225(class_5321<T> key);

    boolean method_40220(class_6862<T> tag);

    // A registered value with its key and the tags it belongs to.
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        // (SI) filled by whoever declares tag membership (e.g. the biome stand-ins).
        public final Set<class_6862<T>> tags = new HashSet<>();

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean method_40225(class_5321<T> key) {
            return this.key.equals(key);
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }
    }
}
