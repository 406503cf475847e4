// Stand-in for the host's hostile mob (HostileEntity): a monster that targets the nearest player it notices.
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    // createHostileAttributes
    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26867(class_5134.field_23721);
    }

    // The host's target goal: a survival player within the follow range, scaled by how well it is seen.
    @Override
    public void method_5773() {
        if (method_5968() == null) {
            double range = method_5996(class_5134.field_23717).method_6194();
            class_1657 nearest = null;
            for (class_1657 p : method_37908().method_8390(class_1657.class, method_5829().method_1014(range),
                    p -> p.method_5805() && !p.method_7337() && !p.method_7325())) {
                double d = Math.max(range * p.method_18390(this), 2.0);
                if (method_5858(p) <= d * d && (nearest == null || method_5858(p) < method_5858(nearest))) nearest = p;
            }
            if (nearest != null) method_5980(nearest);
        }
        super.method_5773();
    }
}
