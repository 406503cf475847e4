// Stand-in for the host's creative item group (ItemGroup); only a client's creative screen shows its stacks.
package net.minecraft;

import java.util.function.Supplier;

public class class_1761 {
    /** ItemGroup.Entries: where a group's stacks are added. */
    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }

    /** ItemGroup.Builder. */
    public static class class_7913 {
        // The name and icon only show in the client's creative screen, which the stand-in does not have.
        public class_7913 method_47321(class_2561 name) { return this; }
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_1761 method_47324() { return new class_1761(); }
    }
}
