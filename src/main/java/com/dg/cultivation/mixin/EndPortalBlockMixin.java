package com.dg.cultivation.mixin;

import com.dg.cultivation.ascension.VoidGate;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2334;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps players out of the End portal while the void gate refuses them,
 * showing the refusal on the action bar every 40 ticks.
 */
@Mixin(class_2334.class)
public abstract class EndPortalBlockMixin {

    @Inject(method = "onEntityCollision", at = @At("HEAD"), cancellable = true)
    private void dg$voidGate(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity,
                             CallbackInfo ci) {
        if (!(entity instanceof class_3222 player)) return;
        if (!VoidGate.portalRefuses(player, level)) return;
        // Cancelling at HEAD skips all of vanilla's collision handling for this player.
        ci.cancel();
        // Collision runs every tick while the player is inside the portal. The player's age modulo
        // 40 limits the action-bar message to one tick in 40.
        if (player.field_6012 % 40 == 0) player.method_7353(VoidGate.refusal(player), true);
    }
}
