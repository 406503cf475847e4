package com.dg.cultivation.spirit;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** A target frozen solid (the Law of Ice's hold, powder snow) sits in an ice prison that shatters under blows. */
public final class IcePrison {
    private IcePrison() {}

    /** A frozen target hit by an attacker takes a quarter more; other damage is unchanged. */
    public static float modifyDamage(class_1309 target, class_1282 source, float amount) {
        // Frozen means the freeze has reached the point where it starts to hurt.
        boolean frozen = target.method_32312() >= target.method_32315();
        return frozen && source.method_5529() != null ? amount * 1.25f : amount;
    }
}
