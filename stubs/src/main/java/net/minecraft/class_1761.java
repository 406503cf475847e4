// Stand-in for the host's creative item group (ItemGroup): a name, an icon and the stacks it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;

    class_1761(class_2561 displayName, Supplier<class_1799> icon) {
        this.displayName = displayName;
        this.icon = icon;
    }

    public class_2561 method_7737() { return displayName; }
    public class_1799 method_7747() { return icon.get(); }

    // getDisplayStacks: gathered when asked, as the host does when the group is shown; Fabric's
    // modify-entries event for the group's key adds the mods' entries.
    public List<class_1799> method_47313() {
        List<class_1799> stacks = new ArrayList<>();
        class_7923.field_44687.method_29113(this).ifPresent(key ->
                ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(new FabricItemGroupEntries(stacks)));
        return stacks;
    }

    /** ItemGroup.Entries: where a group's stacks are added. */
    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }

    /** ItemGroup.Builder. */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;

        public class_7913() {}

        public class_7913 method_47321(class_2561 name) { displayName = name; return this; }
        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public class_1761 method_47324() { return new class_1761(displayName, icon); }
    }
}
