package com.dg.cultivation.npc;

import com.dg.cultivation.CultivationData;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * The wandering cultivators: their entity type and the levels they are born with.
 */
public final class Wanderers {
    private Wanderers() {}

    /** No townsperson rises above the peak of the Legend realm. */
    public static final int LEGEND_PEAK = CultivationData.LEGEND_PEAK;

    public static final class_1299<WanderingCultivatorEntity> WANDERING_CULTIVATOR = class_2378.method_10230(
            class_7923.field_41177, new class_2960("dgcultivation", "wandering_cultivator"),
            class_1299.class_1300.method_5903(WanderingCultivatorEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.8F).method_5905("wandering_cultivator"));

    /** An ordinary city dweller's level: 1 to 12, below the Stewards' 10 to 19 more often than not. */
    public static int cityLevel(class_5819 random) {
        return 1 + random.method_43048(12);
    }

    /** Registers the entity type and its attributes; setUp raises them by level. */
    public static void init() {
        FabricDefaultAttributeRegistry.register(WANDERING_CULTIVATOR, class_1308.method_26828()
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 2.0));
    }
}
