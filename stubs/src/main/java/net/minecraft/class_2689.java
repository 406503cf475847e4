// Stand-in for the host's state manager (StateManager): the properties a block declares.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2689<O, S> {
    final List<class_2769<?>> properties;

    class_2689(List<class_2769<?>> properties) { this.properties = List.copyOf(properties); }

    public class_2769<?> method_11663(String name) {
        for (class_2769<?> p : properties) if (p.method_11899().equals(name)) return p;
        return null;
    }

    public static class class_2690<O, S> {
        final List<class_2769<?>> properties = new ArrayList<>();

        /**
         * Names are not checked and duplicates are not refused here, unlike the host's builder,
         * which throws on either.
         */
        public class_2690<O, S> method_11667(class_2769<?>... props) {
            properties.addAll(List.of(props));
            return this;
        }
    }
}
