package com.dg.cultivation.weapon;

import com.dg.cultivation.gear.GearSpirits;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

/** What a cultivation weapon's bonded spirits add to its strikes. */
public final class Weapons {
    private Weapons() {}

    /** Half a point of damage per spirit level bonded to the blade. */
    private static final float PER_LEVEL = 0.5f;

    /** A melee blow with a cultivation weapon gains from its spirits; anything else is unchanged. */
    public static float modifyDamage(class_1309 target, class_1282 source, float amount) {
        // Only a direct blow: a projectile's damage does not come from the blade in hand.
        if (!(source.method_5529() instanceof class_1309 attacker) || source.method_5526() != attacker) return amount;
        class_1799 blade = attacker.method_6047();
        if (!(blade.method_7909() instanceof CultivationWeapon)) return amount;
        return amount + PER_LEVEL * GearSpirits.totalLevels(blade);
    }
}
