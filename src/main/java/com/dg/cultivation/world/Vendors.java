package com.dg.cultivation.world;

import com.google.common.collect.ImmutableSet;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_7923;

/** The villager professions of Glory City's craftspeople. */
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
}
