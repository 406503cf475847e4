// Stand-in for the host's integer block state property (IntProperty).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    protected class_2758(String name, int min, int max) { super(name, range(min, max)); }

    private static List<Integer> range(int min, int max) {
        List<Integer> l = new ArrayList<>();
        for (int i = min; i <= max; i++) l.add(i);
        return l;
    }

    public static class_2758 method_11867(String name, int min, int max) { return new class_2758(name, min, max); }
}
