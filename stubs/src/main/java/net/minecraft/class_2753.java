// Stand-in for the host's facing block state property (DirectionProperty).
package net.minecraft;

import java.util.List;

public class class_2753 extends class_2769<class_2350> {
    // The host's direction names, in class_2350's order; the stand-in's directions are named by intermediary field.
    private static final List<String> NAMES = List.of("north", "south", "west", "east", "up", "down");

    protected class_2753(String name, List<class_2350> values) { super(name, values); }

    public static class_2753 method_11845(String name, class_2350... values) { return new class_2753(name, List.of(values)); }

    @Override
    public String method_11901(class_2350 value) {
        return NAMES.get(value.ordinal());
    }
}
