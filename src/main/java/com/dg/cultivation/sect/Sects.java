package com.dg.cultivation.sect;

import com.dg.cultivation.npc.WanderingCultivatorEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Bonds between cultivators of one sect. */
public final class Sects {
    private Sects() {}

    /** Members of one sect never wound each other; any other hit is unchanged. */
    public static float modifyDamage(class_1309 target, class_1282 source, float amount) {
        if (target instanceof WanderingCultivatorEntity t && source.method_5529() instanceof WanderingCultivatorEntity a
                && t.sect() != null && t.sect().equals(a.sect())) {
            return 0f;
        }
        return amount;
    }
}
