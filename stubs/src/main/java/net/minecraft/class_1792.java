// Stand-in for the host's item (Item): settings, use hooks, tooltip, attribute modifiers.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_1792 implements class_1935 {
    // BLOCK_ITEMS: the item of each block, filled as block items are made.
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    // ATTACK_DAMAGE_MODIFIER_ID: the weapon damage modifier's id, as in the host.
    protected static final UUID field_8006 = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");

    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 method_8389() { return this; }

    public int method_7882() { return maxCount; }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {}

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {}

    public boolean method_7886(class_1799 stack) { return stack.method_7942(); }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { return ImmutableMultimap.of(); }

    // getName
    public class_2561 method_7848() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43470(id == null ? "Item" : id.englishName());
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered item" : id.method_12832();
    }

    /** Item settings; the stand-in reads only the stack size (wear, rarity and fire are not modelled). */
    public static class class_1793 {
        int maxCount = 64;

        public class_1793 method_7889(int count) { maxCount = count; return this; }

        // A damageable item stacks to one, as in the host.
        public class_1793 method_7895(int damage) { maxCount = 1; return this; }

        public class_1793 method_7894(class_1814 rarity) { return this; }
        public class_1793 method_24359() { return this; }
    }
}
