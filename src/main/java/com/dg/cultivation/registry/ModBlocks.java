package com.dg.cultivation.registry;

import com.dg.cultivation.formation.FormationBlocks;
import com.dg.cultivation.pill.Pills;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** The mod's blocks: the Mission Board and the arrays, each with its block item. */
public final class ModBlocks {
    private ModBlocks() {}

    /** The board on Glory City's plaza; the Ward Stone mirrors its position. */
    public static final class_2248 MISSION_BOARD = register("mission_board", new class_2248(settings()));

    public static final class_2248 WARDING_ARRAY = array("warding_array");
    public static final class_2248 SOUL_GATHERING_ARRAY = array("soul_gathering_array");
    public static final class_2248 TRAP_ARRAY = array("trap_array");
    public static final class_2248 VERDANT_GROWTH_ARRAY = array("verdant_growth_array");
    public static final class_2248 HEALING_SPRING_ARRAY = array("healing_spring_array");
    public static final class_2248 SPIRIT_SPRING_ARRAY = array("spirit_spring_array");
    public static final class_2248 PILL_REFINING_ARRAY = array("pill_refining_array");
    public static final class_2248 CONCEALMENT_ARRAY = array("concealment_array");
    public static final class_2248 LOOTING_ARRAY = array("looting_array");

    /** Registers every mod block now (Cultivation.onInitialize calls this). */
    public static void init() {
        // The pill cauldron lives with the pills; touching it registers it.
        class_2248 cauldron = Pills.PILL_CAULDRON;
    }

    /** Registers a block and its block item under {@code dgcultivation:<name>}. */
    public static class_2248 register(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, new class_2960("dgcultivation", name), block);
        ModItems.register(name, new class_1747(block, new class_1792.class_1793()));
        return block;
    }

    private static class_2248 array(String name) {
        return register(name, new FormationBlocks.ArrayBlock(settings()));
    }

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637().method_9629(3.0f, 6.0f);
    }
}
