// Stand-in for the host's fishing bobber (FishingBobberEntity): cast ahead, waits in water for a bite, is reeled in.
package net.minecraft;

// Not final, and use stays a real method: the mod's mixin injects into it and shadows field_7173.
public class class_1536 extends class_1297 {
    private final class_1657 owner;
    private final int lureLevel;
    private int waitCountdown;
    // hookCountdown: ticks left to reel in while a fish is on the hook.
    private int field_7173;

    // Thrown from the thrower's eyes the way it faces, a little upward; the thrower holds it until it is reeled in.
    public class_1536(class_1657 thrower, class_1937 world, int luckOfTheSeaLevel, int lureLevel) {
        super(class_1299.field_6103, world);
        this.owner = thrower;
        this.lureLevel = lureLevel;
        thrower.field_7513 = this;
        method_5814(thrower.method_23317(), thrower.method_23323(0.85), thrower.method_23321());
        double yaw = Math.toRadians(thrower.method_36454());
        method_18799(new class_243(-Math.sin(yaw) * 0.4, 0.2, Math.cos(yaw) * 0.4));
    }

    // getPlayerOwner
    public class_1657 method_6947() { return owner; }

    // In water the bobber waits 5 to 30 seconds (less with lure), then a fish bites for 1 to 2 seconds.
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8316(method_24515()).method_15767(class_3486.field_15517)) {
            fly();
            return;
        }
        if (field_7173 > 0) {
            field_7173--;
        } else if (waitCountdown > 0) {
            if (--waitCountdown == 0) field_7173 = 20 + field_5974.method_43048(21);
        } else {
            waitCountdown = Math.max(1, 100 + field_5974.method_43048(501) - lureLevel * 100);
        }
    }

    // In flight it falls a little more each tick; it stops at the first block that is not air (floating on water).
    private void fly() {
        class_243 v = method_18798();
        if (v.method_1027() == 0) return;
        double x = method_23317() + v.field_1352, y = method_23318() + v.field_1351, z = method_23321() + v.field_1350;
        class_2338 next = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        boolean water = method_37908().method_8316(next).method_15767(class_3486.field_15517);
        if (!water && !method_37908().method_8320(next).method_26215()) {
            method_18799(new class_243(0, 0, 0));
            return;
        }
        method_5814(x, y, z);
        method_18799(water ? new class_243(0, 0, 0) : new class_243(v.field_1352, v.field_1351 - 0.04, v.field_1350));
    }

    // use: reeling in. A fish on the hook costs the rod 1 durability (the catch's loot is not modelled here).
    public int method_6957(class_1799 usedItem) {
        if (method_37908().field_9236 || owner == null) return 0;
        int damage = field_7173 > 0 ? 1 : 0;
        method_31472();
        return damage;
    }

    // Removed (reeled in or otherwise), it lets go of its thrower.
    @Override
    public void method_31472() {
        super.method_31472();
        if (owner != null && owner.field_7513 == this) owner.field_7513 = null;
    }
}
