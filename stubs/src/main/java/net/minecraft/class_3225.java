// Stand-in for the host's player interaction manager: the game mode, breaking and using blocks with the Fabric events.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    private final class_3222 player;
    class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    // getGameMode
    public class_1934 method_14257() { return gameMode; }

    // tryBreakBlock: BEFORE may refuse; the block is removed (no drops are modelled), then AFTER.
    public boolean method_14266(class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (player.method_7325() || state.method_26215()) return false;
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) {
            return false;
        }
        boolean broken = world.method_8650(pos, false);
        if (broken) PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        return broken;
    }

    // interactBlock: UseBlockCallback first; on PASS the block's own use, then the held item's use on the block.
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand,
                                   class_3965 hit) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (result != class_1269.field_5811) return result;
        // A sneaking player holding something uses the item, not the block.
        boolean holding = !player.method_6047().method_7960() || !player.method_6118(class_1304.field_6171).method_7960();
        if (!(player.method_5715() && holding)) {
            result = world.method_8320(hit.method_17777()).method_26174(world, player, hand, hit);
            if (result != class_1269.field_5811) return result;
        }
        if (stack.method_7960() || player.method_7325()) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }

    // interactItem: the held item's use in the air; the stack it gives back goes into the hand.
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (stack.method_7960() || player.method_7325()) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7909().method_7836(world, player, hand);
        class_1304 slot = hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
        player.method_5673(slot, result.method_5466());
        return result.method_5467();
    }
}
