package com.dg.cultivation.registry;

import com.dg.cultivation.archery.Archery;
import com.dg.cultivation.artifact.ArtifactKind;
import com.dg.cultivation.artifact.Artifacts;
import com.dg.cultivation.food.Meals;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.pill.Herbs;
import com.dg.cultivation.pill.Pills;
import com.dg.cultivation.spirit.SpiritType;
import com.dg.cultivation.stone.SpiritStones;
import com.dg.cultivation.storage.StorageRings;
import com.dg.cultivation.tool.SoulTool;
import com.dg.cultivation.weapon.CultivationWeapon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * The mod's item group and its own items: talismans, the empty spirit crystal,
 * the cultivation weapons and the soul tools. Other holders (stones, pills,
 * herbs, meals, rings, artifacts) register theirs through {@link #register}.
 */
public final class ModItems {
    private ModItems() {}

    // Filled by register() before the group is first built, so the group lists every mod item.
    private static final List<class_1792> ENTRIES = new ArrayList<>();

    /** The mod's creative item group. */
    public static final class_1761 GROUP = class_2378.method_10230(class_7923.field_44687, id("group"),
            FabricItemGroup.builder().method_47321(class_2561.method_43470("Cultivation"))
                    .method_47320(() -> new class_1799(SpiritStones.STONE)).method_47324());

    static {
        ItemGroupEvents.modifyEntriesEvent(class_7923.field_44687.method_29113(GROUP).orElseThrow())
                .register(entries -> ENTRIES.forEach(entries::method_45421));
    }

    /** The four talisman kinds; each comes plain and greater. */
    private static final String[] TALISMANS = {"flash", "shield", "healing", "flame"};
    private static final Map<String, class_1792> TALISMAN = new HashMap<>();
    private static final Map<String, class_1792> GREATER_TALISMAN = new HashMap<>();

    static {
        for (String kind : TALISMANS) {
            TALISMAN.put(kind, plain(kind + "_talisman"));
            GREATER_TALISMAN.put(kind, plain("greater_" + kind + "_talisman"));
        }
    }

    /** Captures a beast's spirit once filled; sold and dropped as is. */
    public static final class_1792 EMPTY_SPIRIT_CRYSTAL = plain("empty_spirit_crystal");

    /** Sold by the Dragonrest smith. */
    public static final class_1792 NETHERITE_SPIRIT_WHETSTONE = plain("netherite_spirit_whetstone");

    // Spirit swords, sold by the Ye steward and the Dragonrest smith.
    public static final class_1792 DIAMOND_SPIRIT_SWORD = weapon("diamond_spirit_sword", class_1834.field_8930, 4, -2.4f);
    public static final class_1792 NETHERITE_SPIRIT_SWORD = weapon("netherite_spirit_sword", class_1834.field_22033, 4, -2.4f);

    // The Dragonrest smith's netherite weapons: light and quick to heavy and slow.
    public static final class_1792 NETHERITE_SHADOWFANG_DAGGER = weapon("netherite_shadowfang_dagger", class_1834.field_22033, 2, -1.8f);
    public static final class_1792 NETHERITE_VENOMFANG_BLADE = weapon("netherite_venomfang_blade", class_1834.field_22033, 3, -2.2f);
    public static final class_1792 NETHERITE_EMBERFANG_AXE = weapon("netherite_emberfang_axe", class_1834.field_22033, 5, -3.0f);
    public static final class_1792 NETHERITE_EARTHSHAKER_MAUL = weapon("netherite_earthshaker_maul", class_1834.field_22033, 7, -3.4f);

    // Relic weapons: only Dark Guild elders drop them.
    public static final class_1792 FROSTBITE_EDGE = weapon("frostbite_edge", class_1834.field_8930, 4, -2.4f);
    public static final class_1792 MOONSHADOW_KATANA = weapon("moonshadow_katana", class_1834.field_8930, 4, -2.0f);
    public static final class_1792 THUNDERCLAP_SABRE = weapon("thunderclap_sabre", class_1834.field_8930, 4, -2.2f);
    public static final class_1792 BLOODMOON_CLEAVER = weapon("bloodmoon_cleaver", class_1834.field_8930, 6, -3.0f);
    public static final class_1792 SOUL_REAPER_SCYTHE = weapon("soul_reaper_scythe", class_1834.field_8930, 6, -2.8f);

    // Soul tools: vanilla netherite tool stats, mining what their vanilla kin mine.
    public static final class_1792 NETHERITE_SOUL_PICKAXE = register("netherite_soul_pickaxe",
            new SoulTool(1, -2.8f, class_1834.field_22033, class_3481.field_33715, new class_1792.class_1793()));
    public static final class_1792 NETHERITE_SOUL_AXE = register("netherite_soul_axe",
            new SoulTool(5, -3.0f, class_1834.field_22033, class_3481.field_33713, new class_1792.class_1793()));
    public static final class_1792 NETHERITE_SOUL_SHOVEL = register("netherite_soul_shovel",
            new SoulTool(1.5f, -3.0f, class_1834.field_22033, class_3481.field_33716, new class_1792.class_1793()));

    /** Registers every mod item now (Cultivation.onInitialize calls this before anything reads ids). */
    public static void init() {
        // Touching one field of each holder runs its static registrations.
        Object[] holders = {SpiritStones.STONE, Pills.PILL_CAULDRON_ITEM, Herbs.FLAME_LINGZHI,
                Meals.FLAME_LINGZHI_HOTPOT, StorageRings.GREATER, Archery.NETHERITE_SPIRIT_BOW,
                Artifacts.item(ArtifactKind.DARK_GUILD_TOKEN), SpiritCrystalItem.item(SpiritType.SHADOW_WOLF)};
    }

    /** Registers an item as {@code dgcultivation:<name>} and lists it in {@link #GROUP}. */
    public static class_1792 register(String name, class_1792 item) {
        ENTRIES.add(item);
        return class_2378.method_10230(class_7923.field_41178, id(name), item);
    }

    /** Registers an item that is only sold, given or dropped. */
    public static class_1792 plain(String name) {
        return register(name, new class_1792(new class_1792.class_1793()));
    }

    /** The talisman of a kind: "flash", "shield", "healing" or "flame". */
    public static class_1792 talisman(String kind) { return TALISMAN.get(kind); }

    /** The greater talisman of a kind. */
    public static class_1792 greaterTalisman(String kind) { return GREATER_TALISMAN.get(kind); }

    /** A plain talisman of a random kind. */
    public static class_1792 randomTalisman(class_5819 random) {
        return TALISMAN.get(TALISMANS[random.method_43048(TALISMANS.length)]);
    }

    /** The item of an artifact kind (registered by the artifacts). */
    public static class_1792 artifact(ArtifactKind kind) { return Artifacts.item(kind); }

    private static class_1792 weapon(String name, class_1832 material, int damage, float speed) {
        return register(name, new CultivationWeapon(material, damage, speed, new class_1792.class_1793()));
    }

    private static class_2960 id(String path) {
        return new class_2960("dgcultivation", path);
    }
}
