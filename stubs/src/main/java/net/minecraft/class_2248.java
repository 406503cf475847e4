// Stand-in for the host's block (Block): its states, default state, item and tags.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2689<class_2248, class_2680> stateManager;
    // One state object per combination of values, so states compare by identity as in the host.
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 defaultState;
    // (SI) tags the block is in, declared with the block (class_2246); read by isIn.
    final Set<class_6862<class_2248>> tags = new HashSet<>();
    // (SI) the fluid the block holds (water, lava), empty otherwise.
    class_3610 fluid = class_3610.EMPTY;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        stateManager = new class_2689<>(builder.properties);
        Map<class_2769<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (class_2769<?> p : stateManager.properties) first.put(p, p.values.get(0));
        defaultState = state(first);
    }

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) {
        // The host's block codecs carry no settings either (they decode to fresh default settings).
        return MapCodec.unit(() -> factory.apply(class_4970.class_2251.method_9637()));
    }

    protected MapCodec<? extends class_2248> method_53969() { return method_54094(class_2248::new); }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }

    public final class_2680 method_9564() { return defaultState; }

    // The host updates a placed state from its neighbours (fence links and the like); shapes are not modelled here.
    public static class_2680 method_9510(class_2680 state, class_1936 world, class_2338 pos) { return state; }

    @Override
    public class_1792 method_8389() { return class_1792.field_8003.getOrDefault(this, class_1802.field_8162); }

    private class_2680 state(Map<class_2769<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new class_2680(this, new LinkedHashMap<>(v)));
    }

    <T extends Comparable<T>> class_2680 stateWith(class_2680 from, class_2769<T> property, T value) {
        if (!from.values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (!property.values.contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>(from.values);
        values.put(property, value);
        return state(values);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
