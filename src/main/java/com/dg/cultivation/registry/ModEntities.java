/*
 * Registers nine demon beast types and the dark cultivator type in the entity registry, all under
 * the dgcultivation namespace, as soon as the class loads and its static fields run. Each beast's
 * factory closes over its SpiritType, so every DemonBeast built from that type carries that
 * spirit. init then gives all ten types one shared set of base attributes and adds the beasts to
 * natural monster spawning.
 */
package com.dg.cultivation.registry;

import com.dg.cultivation.entity.DarkCultivatorEntity;
import com.dg.cultivation.entity.DemonBeast;
import com.dg.cultivation.spirit.SpiritType;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6908;
import net.minecraft.class_7923;

import java.util.List;

/**
 * The mod's hostile creatures: the demon beasts and the Dark Guild's cultivators.
 */
public final class ModEntities {
    private ModEntities() {}

    /**
     * Arguments after the spirit are width then height, so a shadow wolf is 0.9 wide and 0.85
     * tall.
     */
    public static final class_1299<DemonBeast> SHADOW_WOLF = beast("shadow_wolf", SpiritType.SHADOW_WOLF, 0.9F, 0.85F);
    public static final class_1299<DemonBeast> VENOM_SPIDER = beast("venom_spider", SpiritType.VENOM_SPIDER, 1.4F, 0.9F);
    public static final class_1299<DemonBeast> BLAZING_BOAR = beast("blazing_boar", SpiritType.BLAZING_BOAR, 0.9F, 0.9F);
    public static final class_1299<DemonBeast> STONE_BEAR = beast("stone_bear", SpiritType.STONE_BEAR, 1.4F, 1.4F);
    public static final class_1299<DemonBeast> SPIRIT_FOX = beast("spirit_fox", SpiritType.SPIRIT_FOX, 0.6F, 0.7F);
    public static final class_1299<DemonBeast> SKY_WRAITH = beast("sky_wraith", SpiritType.SKY_WRAITH, 0.9F, 1.8F);
    public static final class_1299<DemonBeast> THUNDER_RHINO = beast("thunder_rhino", SpiritType.THUNDER_RHINO, 1.6F, 1.6F);
    public static final class_1299<DemonBeast> FROST_LEOPARD = beast("frost_leopard", SpiritType.FROST_LEOPARD, 0.9F, 0.9F);
    public static final class_1299<DemonBeast> ABYSSAL_SQUID = beast("abyssal_squid", SpiritType.ABYSSAL_SQUID, 0.8F, 0.8F);

    /**
     * Built directly rather than through beast(), so it takes no spirit; its 0.6 by 1.8 size
     * matches the wandering cultivator's.
     */
    public static final class_1299<DarkCultivatorEntity> DARK_CULTIVATOR = register("dark_cultivator",
            class_1299.class_1300.method_5903(DarkCultivatorEntity::new, class_1311.field_6302).method_17687(0.6F, 1.8F));

    private static class_1299<DemonBeast> beast(String name, SpiritType spirit, float width, float height) {
        return register(name, class_1299.class_1300.<DemonBeast>method_5903(
                (type, world) -> new DemonBeast(type, world, spirit), class_1311.field_6302).method_17687(width, height));
    }

    private static <T extends class_1308> class_1299<T> register(String name, class_1299.class_1300<T> builder) {
        // The same name serves as the registry path and as the builder's build name, so
        // "shadow_wolf" becomes dgcultivation:shadow_wolf.
        return class_2378.method_10230(class_7923.field_41177, new class_2960("dgcultivation", name),
                builder.method_5905(name));
    }

    /** Gives every creature its attributes and puts the beasts in the wild's monster spawns. */
    public static void init() {
        // All ten types get the same base values: 30 health, 0.3 speed and 5 attack damage. A type
        // left out of this list gets no default attributes here.
        for (class_1299<? extends class_1588> type : List.of(SHADOW_WOLF, VENOM_SPIDER, BLAZING_BOAR, STONE_BEAR,
                SPIRIT_FOX, SKY_WRAITH, THUNDER_RHINO, FROST_LEOPARD, ABYSSAL_SQUID, DARK_CULTIVATOR)) {
            FabricDefaultAttributeRegistry.register(type, class_1588.method_26918()
                    .method_26868(class_5134.field_23716, 30.0)
                    .method_26868(class_5134.field_23719, 0.3)
                    .method_26868(class_5134.field_23721, 5.0));
        }
        for (class_1299<DemonBeast> beast : List.of(SHADOW_WOLF, VENOM_SPIDER, BLAZING_BOAR, STONE_BEAR,
                SPIRIT_FOX, SKY_WRAITH, THUNDER_RHINO, FROST_LEOPARD)) {
            // Each overworld biome gets weight 20, in groups of 1 to 2. The abyssal squid is left
            // out of this list.
            BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, beast, 20, 1, 2);
        }
        // The squid spawns only in biomes carrying this tag, at half the beasts' weight and always
        // alone.
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6908.field_36509), class_1311.field_6302,
                ABYSSAL_SQUID, 10, 1, 1);
    }
}
