package com.dg.cultivation.mixin;

import com.dg.cultivation.peril.Peril;

import net.minecraft.class_1536;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reeling in while a fish is on the hook lets Peril react on the server.
 */
@Mixin(class_1536.class)
public abstract class FishingBobberMixin {

    /** Vanilla's hook countdown: nonzero while a fish is on the hook. */
    @Shadow private int field_7173;

    /**
     * At HEAD, the hook countdown is read before vanilla's reel-in code runs.
     */
    @Inject(method = "use", at = @At("HEAD"))
    private void dg$somethingHuge(class_1799 usedItem, CallbackInfoReturnable<Integer> cir) {
        class_1536 self = (class_1536) (Object) this;
        // This runs only on the server and only for a bobber whose owner is a server player.
        // Peril gets the bobber's block position.
        if (field_7173 > 0 && !self.method_37908().field_9236
                && self.method_6947() instanceof class_3222 player) {
            Peril.fished(player, self.method_24515());
        }
    }
}
