package com.dg.cultivation.spirit;

import com.dg.cultivation.CultivationHolder;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

/** What the spirits fused into a player's soul (taken in from crystals) do for that player. */
public final class Fusion {
    private Fusion() {}

    // Only players carry spirits; every other entity counts as holding none.
    private static boolean holds(class_1297 entity, SpiritType type) {
        return entity instanceof CultivationHolder h && h.dg$getSpirits().contains(type);
    }

    /** Stone Bear hide takes a fifth off every hit; a Thunder Rhino's charge adds a fifth to the holder's hits. */
    public static float modifyDamage(class_1309 target, class_1282 source, float amount) {
        if (holds(target, SpiritType.STONE_BEAR)) amount *= 0.8f;
        if (holds(source.method_5529(), SpiritType.THUNDER_RHINO)) amount *= 1.2f;
        return amount;
    }

    /** Shadow Wolf stalkers are noticed from half as far away; everyone else at the usual range. */
    public static double detectionMultiplier(class_1657 player) {
        return holds(player, SpiritType.SHADOW_WOLF) ? 0.5 : 1.0;
    }

    /** A player holding the Venom Spider climbs walls like one. */
    public static boolean climbs(class_1657 player) {
        return holds(player, SpiritType.VENOM_SPIDER);
    }
}
