// Stand-in for the host's iron golem (IronGolemEntity).
package net.minecraft;

public class class_1439 extends class_1314 {
    private boolean playerCreated;

    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }

    public void method_6499(boolean playerCreated) { this.playerCreated = playerCreated; }
}
