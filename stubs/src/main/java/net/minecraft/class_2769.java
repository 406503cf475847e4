// Stand-in for the host's block state property (Property): a name and its allowed values, in order.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String method_11899() { return name; }

    public String method_11901(T value) { return value.toString(); }

    // Parses a value as written in NBT (e.g. BlockStateTag), matching the written name.
    public Optional<T> method_11900(String text) {
        for (T v : values) if (method_11901(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override
    public String toString() { return name; }
}
