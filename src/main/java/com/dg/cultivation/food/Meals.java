/*
 * Declares two herb meal items as constants, each created by ModItems.plain from its id when the
 * class is first loaded.
 */
package com.dg.cultivation.food;

import com.dg.cultivation.registry.ModItems;

import net.minecraft.class_1792;

/** Herb meals sold by Dragonrest's Ruins Trader. */
public final class Meals {
    private Meals() {}

    public static final class_1792 FLAME_LINGZHI_HOTPOT = ModItems.plain("flame_lingzhi_hotpot");
    public static final class_1792 SOUL_ORCHID_BANQUET = ModItems.plain("soul_orchid_banquet");
}
