package com.dg.cultivation.archery;

import com.dg.cultivation.registry.ModItems;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

/** The Dragonrest smith's spirit bow and soul crossbow, and the extra bite of their shots. */
public final class Archery {
    private Archery() {}

    // Netherite like the smith's other wares: they survive fire and lava and last about as long as
    // netherite tools (2031 uses) and a little less for the crossbow's heavier draw.
    public static final class_1792 NETHERITE_SPIRIT_BOW = ModItems.register("netherite_spirit_bow",
            new class_1753(new class_1792.class_1793().method_7895(2031).method_24359()));
    public static final class_1792 NETHERITE_SOUL_CROSSBOW = ModItems.register("netherite_soul_crossbow",
            new class_1764(new class_1792.class_1793().method_7895(1465).method_24359()));

    /** A shot whose archer holds one of these in the main hand hits half again as hard; other hits are unchanged. */
    public static float modifyDamage(class_1309 target, class_1282 source, float amount) {
        // A shot is a hit whose direct source (the projectile) is not the attacker itself.
        if (!(source.method_5529() instanceof class_1309 archer) || source.method_5526() == archer) return amount;
        class_1799 held = archer.method_6047();
        return held.method_31574(NETHERITE_SPIRIT_BOW) || held.method_31574(NETHERITE_SOUL_CROSSBOW)
                ? amount * 1.5f : amount;
    }
}
