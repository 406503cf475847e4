// Stand-in for the host's fishing rod (FishingRodItem): casts a bobber, and reels it in on the next use.
package net.minecraft;

public class class_1787 extends class_1792 {
    public class_1787(class_1792.class_1793 settings) {
        super(settings);
    }

    // The bobber's reel-in tells what the catch costs the rod.
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 rod = user.method_5998(hand);
        if (world.field_9236) return class_1271.method_22427(rod);
        if (user.field_7513 != null) {
            rod.method_7974(rod.method_7919() + user.field_7513.method_6957(rod));
        } else {
            world.method_8649(new class_1536(user, world, 0, 0));
        }
        return class_1271.method_22427(rod);
    }
}
