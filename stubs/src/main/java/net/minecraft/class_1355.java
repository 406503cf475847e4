// Stand-in for the host's goal selector (GoalSelector): a mob's goals by priority, a lower number first.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    // add
    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    // tick: the running goals that should not go on stop; a goal that can start takes its controls from
    // running goals of a higher number (which stop), unless one of the same or a lower number holds them;
    // then every running goal ticks.
    public void method_19048() {
        for (Entry e : goals) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : goals) {
            if (e.running || goals.stream().anyMatch(o -> o.running && o.priority <= e.priority && shares(o, e))
                    || !e.goal.method_6264()) continue;
            for (Entry o : goals) if (o.running && shares(o, e)) stop(o);
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    private static boolean shares(Entry a, Entry b) {
        return !Collections.disjoint(a.goal.method_6271(), b.goal.method_6271());
    }

    private static void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
    }
}
