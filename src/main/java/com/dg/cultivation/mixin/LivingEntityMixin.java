package com.dg.cultivation.mixin;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.archery.Archery;
import com.dg.cultivation.armor.Inscriptions;
import com.dg.cultivation.artifact.Artifacts;
import com.dg.cultivation.ascension.Ascension;
import com.dg.cultivation.sect.Sects;
import com.dg.cultivation.spirit.Fusion;
import com.dg.cultivation.spirit.IcePrison;
import com.dg.cultivation.spirit.SpiritType;
import com.dg.cultivation.spirit.Spirits;
import com.dg.cultivation.weapon.Weapons;
import com.dg.cultivation.world.NetherMight;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /** Re-dispatch guard: the hook calls {@code damage} again with the changed
     *  amount, which lands back here at HEAD. The flag lets that inner call proceed. */
    @Unique private boolean dg$redirecting;

    /** Runs the damage through every modifier and, if the amount changed,
     *  re-applies it with the new amount. */
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void dg$modifyDamage(class_1282 source, float amount,
                                 CallbackInfoReturnable<Boolean> cir) {
        if (dg$redirecting) return;
        class_1309 self = (class_1309) (Object) this;
        // Order matters. Weapons sees the raw amount, each outer call gets the previous result,
        // and IcePrison runs last, so moving one changes the outcome wherever flat and scaled
        // changes mix.
        float changed = IcePrison.modifyDamage(self, source,
                Artifacts.modifyDamage(self, source,
                        Archery.modifyDamage(self, source,
                                Fusion.modifyDamage(self, source,
                                        Sects.modifyDamage(self, source,
                                                NetherMight.modifyDamage(self, source,
                                                        Weapons.modifyDamage(self, source, amount)))))));
        // An unchanged amount lets vanilla run on with no re-entry. A changed one cancels this
        // call and deals the new amount instead.
        if (changed != amount) {
            dg$redirecting = true;
            try {
                // The inner call comes back to HEAD with the flag set, so the modifiers apply only
                // once per hit.
                cir.setReturnValue(self.method_5643(source, changed));
            } finally {
                // The flag is reset in finally so that a throw inside damage can't leave every
                // later hit skipping the modifiers.
                dg$redirecting = false;
            }
        }
    }

    /**
     * Scales how far away a player is noticed by the fusion detection multiplier.
     */
    @Inject(method = "getAttackDistanceScalingFactor", at = @At("RETURN"), cancellable = true)
    private void dg$stealth(class_1297 entity, CallbackInfoReturnable<Double> cir) {
        if (!((Object) this instanceof class_1657 player)) return;
        double mul = Fusion.detectionMultiplier(player);
        // A multiplier of exactly 1.0 leaves the return value untouched.
        if (mul != 1.0) cir.setReturnValue(cir.getReturnValueD() * mul);
    }

    /** Climbing fusion: player walks up walls while pressed against one. */
    @Inject(method = "isClimbing", at = @At("RETURN"), cancellable = true)
    private void dg$climb(CallbackInfoReturnable<Boolean> cir) {
        // Anything vanilla already counts as climbing stays so.
        if (cir.getReturnValueZ()) return;
        if (!((Object) this instanceof class_1657 player)) return;
        if ((player.field_5976 || (player.method_5715() && dg$besideWall(player)))
                && Fusion.climbs(player)) {
            cir.setReturnValue(true);
        }
    }

    /** A player standing off the floor with a block face a hair's breadth away. */
    @Unique
    private static boolean dg$besideWall(class_1657 player) {
        // Players on the ground never count as beside a wall.
        if (player.method_24828()) return false;
        class_238 b = player.method_5829();
        // The box is widened 0.08 on each side and trimmed 0.1 top and bottom so the floor and
        // ceiling don't count: a 0.6 by 1.8 box becomes 0.76 by 1.6.
        class_238 around = new class_238(
                b.field_1323 - 0.08, b.field_1322 + 0.1, b.field_1321 - 0.08,
                b.field_1320 + 0.08, b.field_1325 - 0.1, b.field_1324 + 0.08);
        // This is true when the widened box collides with something.
        return !player.method_37908().method_8587(player, around);
    }

    /** Jump velocity scales with cultivation level. */
    @Inject(method = "getJumpVelocity", at = @At("RETURN"), cancellable = true)
    private void dg$jump(CallbackInfoReturnable<Float> cir) {
        if ((Object) this instanceof CultivationHolder holder) {
            cir.setReturnValue(cir.getReturnValueF() * CultivationData.jumpMultiplier(holder.dg$getLevel()));
        }
    }

    /**
     * Cultivation level forgives part of the fall damage; ascension can remove it
     * entirely, and the Sky Wraith spirit and inscriptions scale what is left.
     */
    @Inject(method = "computeFallDamage", at = @At("RETURN"), cancellable = true)
    private void dg$fall(float fallDistance, float damageMultiplier,
                         CallbackInfoReturnable<Integer> cir) {
        if (!((Object) this instanceof CultivationHolder holder)) return;
        // Zero fall damage stays zero and skips ascension and the reductions.
        if (cir.getReturnValueI() <= 0) return;
        if (Ascension.noFallDamage((class_1657) (Object) this)) { cir.setReturnValue(0); return; }

        // Example: vanilla damage 7, safeFall 2.5 and multiplier 1 give ceil 3, leaving 4. The
        // result never goes below 0.
        int damage = Math.max(0, cir.getReturnValueI()
                - (int) Math.ceil(CultivationData.safeFall(holder.dg$getLevel()) * damageMultiplier));
        if (holder.dg$getSpirits().contains(SpiritType.SKY_WRAITH)) {
            // Each int cast truncates, so the Sky Wraith and inscription factors round down in
            // turn: 5 × 0.5 gives 2.
            damage = (int) (damage * Spirits.wraithFall((class_1657) (Object) this));
        }
        damage = (int) (damage * Inscriptions.fallMultiplier((class_1657) (Object) this));
        cir.setReturnValue(damage);
    }
}
