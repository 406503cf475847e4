// Stand-in for the host's block entity (BlockEntity): the data a block keeps at one position.
package net.minecraft;


public class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
    }

    public class_2591<?> method_11017() { return type; }
    public class_2338 method_11016() { return field_11867; }

    // The host writes nothing of its own here; the id and position are added by the caller that saves.
    protected void method_11007(class_2487 nbt) {}

    public void method_11014(class_2487 nbt) {}

    // The host flags the chunk for saving; nothing is saved to disk in the stand-in world.
    public void method_5431() {}
}
