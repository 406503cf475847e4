// Stand-in for the host's End portal block (EndPortalBlock): an entity inside it is taken to the End.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2334 extends class_2248 {
    public class_2334(class_4970.class_2251 settings) { super(settings); }

    // Not final: the mod's mixin injects at its head. Players go to the End's spawn platform (100, 49, 0);
    // other entities are left where they are.
    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        MinecraftServer server = world.method_8503();
        if (world.field_9236 || server == null || !(entity instanceof class_3222 player)) return;
        class_3218 end = server.method_3847(class_1937.field_25181);
        if (end != null && world != end) player.method_14251(end, 100.5, 49.0, 0.5, 90.0F, 0.0F);
    }
}
