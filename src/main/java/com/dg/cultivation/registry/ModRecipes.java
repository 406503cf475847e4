package com.dg.cultivation.registry;

import com.dg.cultivation.armor.SpiritInscriptionRecipe;

import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** The mod's recipe serializers. */
public final class ModRecipes {
    private ModRecipes() {}

    /** Armor plus a spirit crystal; enabled by data/dgcultivation/recipes/spirit_inscription.json. */
    public static final class_1865<SpiritInscriptionRecipe> SPIRIT_INSCRIPTION = class_2378.method_10230(
            class_7923.field_41189, new class_2960("dgcultivation", "spirit_inscription"),
            new class_1866<>(SpiritInscriptionRecipe::new));

    /** Registers the serializers now (Cultivation.onInitialize calls this). */
    public static void init() {}
}
