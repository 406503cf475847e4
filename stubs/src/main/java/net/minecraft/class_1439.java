// Stand-in for the host's iron golem (IronGolemEntity).
package net.minecraft;

public class class_1439 extends class_1314 {
    private boolean playerCreated;

    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }

    // It fights back in melee against whoever hurts it.
    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1.0, true));
        field_6185.method_6277(1, new class_1399(this));
    }

    public void method_6499(boolean playerCreated) { this.playerCreated = playerCreated; }
}
