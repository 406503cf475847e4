// Stand-in for the host's loot pool (LootPool): rolls, conditions and entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
    private final class_5658 rolls;
    private final List<class_5341> conditions;
    private final List<class_79> entries;

    class_55(class_5658 rolls, List<class_5341> conditions, List<class_79> entries) {
        this.rolls = rolls;
        this.conditions = List.copyOf(conditions);
        this.entries = List.copyOf(entries);
    }

    public static class_56 method_347() { return new class_56(); }

    // Each roll picks one entry at random (all entries weigh the same here); a failed condition gives nothing.
    public void method_341(Consumer<class_1799> out, class_47 context) {
        for (class_5341 condition : conditions) if (!condition.test(context)) return;
        if (entries.isEmpty()) return;
        // The host adds bonus rolls scaled by luck to this count, but this stub has none, so the
        // count is the rolls provider's value alone.
        for (int i = rolls.method_366(context); i > 0; i--)
            entries.get(context.method_294().method_43048(entries.size())).generate(out, context);
    }

    /** LootPool.Builder. */
    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1.0F);
        private final List<class_5341> conditions = new ArrayList<>();
        private final List<class_79> entries = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) { this.rolls = rolls; return this; }
        public class_56 method_356(class_5341.class_210 condition) { conditions.add(condition.method_893()); return this; }
        public class_56 method_351(class_79.class_80 entry) { entries.add(entry.method_419()); return this; }
        public class_55 method_355() { return new class_55(rolls, conditions, entries); }
    }
}
