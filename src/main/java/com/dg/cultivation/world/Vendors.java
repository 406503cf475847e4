package com.dg.cultivation.world;

import com.dg.cultivation.pill.Herbs;
import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.stone.SpiritStones;
import com.google.common.collect.ImmutableSet;

import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_7923;

/** The villager professions of Glory City's craftspeople, and the wares each sells. */
public final class Vendors {
    private Vendors() {}

    public static final class_3852 SPIRIT_WEAPONSMITH = register("spirit_weaponsmith");
    public static final class_3852 HERBALIST = register("herbalist");
    public static final class_3852 TALISMAN_SCRIBE = register("talisman_scribe");
    public static final class_3852 ARRAY_MASTER = register("array_master");

    private static class_3852 register(String name) {
        // No job-site block: CityBuilder hands out these professions itself, so no villager takes
        // one up or loses it on its own.
        return class_2378.method_10230(class_7923.field_41195, new class_2960("dgcultivation", name),
                new class_3852(name, entry -> false, entry -> false, ImmutableSet.of(), ImmutableSet.of(), null));
    }

    /**
     * Registers each craftsperson's trades for its two levels: the first level's plainer wares,
     * the second's finer ones, priced in spirit stones as the family stewards' shops are.
     */
    public static void init() {
        sell(SPIRIT_WEAPONSMITH, 1, ModItems.DIAMOND_SPIRIT_SWORD, 1, 40);
        sell(SPIRIT_WEAPONSMITH, 2, ModItems.NETHERITE_SPIRIT_SWORD, 1, 64);
        sell(HERBALIST, 1, Herbs.SPIRIT_GRASS, 8, 3);
        sell(HERBALIST, 1, Herbs.BLOOD_GINSENG, 4, 4);
        sell(HERBALIST, 2, Herbs.FLAME_LINGZHI, 1, 12);
        sell(HERBALIST, 2, Herbs.SOUL_ORCHID, 1, 28);
        sell(TALISMAN_SCRIBE, 1, ModItems.talisman("flash"), 3, 4);
        sell(TALISMAN_SCRIBE, 1, ModItems.talisman("healing"), 2, 4);
        sell(TALISMAN_SCRIBE, 2, ModItems.greaterTalisman("shield"), 1, 10);
        sell(TALISMAN_SCRIBE, 2, ModItems.greaterTalisman("flame"), 1, 12);
        sell(ARRAY_MASTER, 1, ModBlocks.WARDING_ARRAY, 1, 16);
        sell(ARRAY_MASTER, 1, ModBlocks.TRAP_ARRAY, 1, 12);
        sell(ARRAY_MASTER, 2, ModBlocks.SOUL_GATHERING_ARRAY, 1, 24);
        sell(ARRAY_MASTER, 2, ModBlocks.HEALING_SPRING_ARRAY, 1, 24);
    }

    private static void sell(class_3852 profession, int level, class_1935 goods, int count, int price) {
        // A fresh stack for every offer, so no two villagers share one.
        TradeOfferHelper.registerVillagerOffers(profession, level, factories -> factories.add(
                (entity, random) -> SpiritStones.offer(new class_1799(goods, count), price)));
    }
}
