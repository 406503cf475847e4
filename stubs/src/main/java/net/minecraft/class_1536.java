// Stand-in for the host's fishing bobber (FishingBobberEntity): waits in water for a bite, then is reeled in.
package net.minecraft;

// Not final, and use stays a real method: the mod's mixin injects into it and shadows field_7173.
public class class_1536 extends class_1297 {
    private final class_1657 owner;
    private final int lureLevel;
    private int waitCountdown;
    // hookCountdown: ticks left to reel in while a fish is on the hook.
    private int field_7173;

    public class_1536(class_1657 thrower, class_1937 world, int luckOfTheSeaLevel, int lureLevel) {
        super(class_1299.field_6103, world);
        this.owner = thrower;
        this.lureLevel = lureLevel;
        method_5814(thrower.method_23317(), thrower.method_23323(0.85), thrower.method_23321());
    }

    // getPlayerOwner
    public class_1657 method_6947() { return owner; }

    // In water the bobber waits 5 to 30 seconds (less with lure), then a fish bites for 1 to 2 seconds.
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8316(method_24515()).method_15767(class_3486.field_15517)) return;
        if (field_7173 > 0) {
            field_7173--;
        } else if (waitCountdown > 0) {
            if (--waitCountdown == 0) field_7173 = 20 + field_5974.method_43048(21);
        } else {
            waitCountdown = Math.max(1, 100 + field_5974.method_43048(501) - lureLevel * 100);
        }
    }

    // use: reeling in. A fish on the hook costs the rod 1 durability (the catch's loot is not modelled here).
    public int method_6957(class_1799 usedItem) {
        if (method_37908().field_9236 || owner == null) return 0;
        int damage = field_7173 > 0 ? 1 : 0;
        method_31472();
        return damage;
    }
}
