// Stand-in for the host's creative item group (ItemGroup): the stacks it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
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
        public class_7913() {}

        // The name and icon only show in the client's creative screen, which the stand-in does not have.
        public class_7913 method_47321(class_2561 name) { return this; }
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_1761 method_47324() { return new class_1761(); }
    }
}
