// Stand-in for the host's block base (AbstractBlock): settings, per-state behaviour hooks, block states.
package net.minecraft;

import java.util.Collections;
import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) { this.field_23155 = settings; }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
                                  class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {}

    /**
     * Block settings. The stand-in host reads only whether a block is solid and replaceable; colour, tool,
     * strength, sounds and light are not modelled (no rendering, mining times or lighting).
     */
    public static class class_2251 {
        boolean solid = true, replaceable;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 color) { return this; }
        public class_2251 method_29292() { return this; }
        public class_2251 method_9629(float hardness, float resistance) { return this; }
        public class_2251 method_9626(class_2498 group) { return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> light) { return this; }
        // No collision or not a full opaque cube: either way the host does not count it a solid block.
        public class_2251 method_9634() { solid = false; return this; }
        public class_2251 method_22488() { solid = false; return this; }
        public class_2251 method_51371() { replaceable = true; return this; }
    }

    /** A block with one value per property; the block keeps one instance per combination. */
    public abstract static class class_4971 {
        final class_2248 block;
        final Map<class_2769<?>, Comparable<?>> values;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            this.block = block;
            this.values = Collections.unmodifiableMap(values);
        }

        public class_2248 method_26204() { return block; }
        public boolean method_27852(class_2248 b) { return block == b; }
        public boolean method_26164(class_6862<class_2248> tag) { return block.tags.contains(tag); }
        public boolean method_26215() { return block == class_2246.field_10124; }
        public boolean method_26212(class_1922 world, class_2338 pos) { return block.field_23155.solid; }
        public boolean method_45474() { return block.field_23155.replaceable; }
        public class_3610 method_26227() { return block.fluid; }

        public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            return (T) v;
        }

        public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
            return block.stateWith((class_2680) this, property, value);
        }

        public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return block.method_9534((class_2680) this, world, hit.method_17777(), player, hand, hit);
        }

        public void method_26178(class_1937 world, class_2338 pos, class_1297 entity) {
            block.method_9548((class_2680) this, world, pos, entity);
        }

        @Override
        public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
    }
}
