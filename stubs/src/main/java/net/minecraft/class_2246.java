// Stand-in for the host's vanilla blocks (Blocks): those the project names, registered as minecraft:<name>.
package net.minecraft;

import net.fabricmc.fabric.api.tag.convention.v1.ConventionalBlockTags;

// Hardness, sounds and shapes are left out: the stand-in host reads only solidity, replaceability, fluids and tags.
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(s().method_9634().method_51371()));
    /**
     * Water and lava are plain blocks holding their fluid's default state, where the host makes
     * them fluid blocks with a level property.
     */
    public static final class_2248 field_10382 = register("water", fluid(class_3612.field_15910));
    public static final class_2248 field_10164 = register("lava", fluid(class_3612.field_15908));
    /**
     * Short grass and vine are plain blocks here, where the host gives each its own plant or vine
     * block class.
     */
    public static final class_2248 field_10479 = register("short_grass", new class_2248(s().method_9634().method_51371()));
    public static final class_2248 field_10597 = register("vine", new class_2248(s().method_9634().method_51371()));
    public static final class_2248 field_10212 = register("iron_ore", new class_2248(s()), ConventionalBlockTags.ORES);
    /**
     * Logs are plain blocks here, where the host makes them pillar blocks with an axis.
     */
    public static final class_2248 field_10511 = register("birch_log", new class_2248(s()), class_3481.field_15475);
    public static final class_2248 field_10431 = register("oak_log", new class_2248(s()), class_3481.field_15475);
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(s()), class_3481.field_15503);
    public static final class_2248 field_10539 = register("birch_leaves", new class_2397(s()), class_3481.field_15503);
    public static final class_2248 field_10471 = register("end_stone", new class_2248(s()));
    public static final class_2248 field_10366 = register("stripped_birch_log", new class_2248(s()), class_3481.field_15475);
    public static final class_2248 field_10340 = register("stone", new class_2248(s()));
    public static final class_2248 field_10566 = register("dirt", new class_2248(s()));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(s()));
    public static final class_2248 field_10148 = register("birch_planks", new class_2248(s()));
    public static final class_2248 field_28681 = register("moss_block", new class_2248(s()));
    /**
     * The barrel and smithing table are plain blocks here, so a barrel set in a world gets no
     * block entity, unlike the host's.
     */
    public static final class_2248 field_16328 = register("barrel", new class_2248(s()));
    public static final class_2248 field_10504 = register("bookshelf", new class_2248(s()));
    public static final class_2248 field_16329 = register("smithing_table", new class_2248(s()));
    public static final class_2248 field_9980 = register("crafting_table", new class_2292(s()));
    public static final class_2248 field_10205 = register("gold_block", new class_2248(s()));
    public static final class_2248 field_10153 = register("quartz_block", new class_2248(s()));
    public static final class_2248 field_10044 = register("chiseled_quartz_block", new class_2248(s()));
    public static final class_2248 field_10437 = register("quartz_pillar", new class_2248(s()));
    public static final class_2248 field_9978 = register("smooth_quartz", new class_2248(s()));
    public static final class_2248 field_23868 = register("quartz_bricks", new class_2248(s()));
    public static final class_2248 field_10346 = register("polished_diorite", new class_2248(s()));
    public static final class_2248 field_10360 = register("smooth_stone", new class_2248(s()));
    public static final class_2248 field_27114 = register("calcite", new class_2248(s()));
    public static final class_2248 field_10006 = register("prismarine_bricks", new class_2248(s()));
    public static final class_2248 field_10297 = register("dark_prismarine", new class_2248(s()));
    public static final class_2248 field_10174 = register("sea_lantern", new class_2248(s()));
    public static final class_2248 field_10446 = register("white_wool", new class_2248(s()));
    public static final class_2248 field_10294 = register("light_blue_wool", new class_2248(s()));
    public static final class_2248 field_10515 = register("netherrack", new class_2248(s()));
    public static final class_2248 field_23869 = register("blackstone", new class_2248(s()));
    public static final class_2248 field_22091 = register("basalt", new class_2248(s()));
    public static final class_2248 field_10171 = register("glowstone", new class_2248(s()));
    public static final class_2248 field_10092 = register("magma_block", new class_2248(s()));
    public static final class_2248 field_22423 = register("crying_obsidian", new class_2248(s()));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(s()));
    /**
     * The end portal frame is a plain block here, without the host's facing and eye properties.
     */
    public static final class_2248 field_10398 = register("end_portal_frame", new class_2248(s()));
    /**
     * These are only non-opaque plain blocks here, where the host gives them their own classes,
     * such as slabs, cocoa, anvils, farmland and campfires with a block entity.
     */
    public static final class_2248 field_10257 = register("birch_slab", new class_2248(s().method_22488()));
    public static final class_2248 field_10302 = register("cocoa", new class_2248(s().method_22488()));
    public static final class_2248 field_28678 = register("azalea", new class_2248(s().method_22488()));
    public static final class_2248 field_28679 = register("flowering_azalea", new class_2248(s().method_22488()));
    public static final class_2248 field_17350 = register("campfire", new class_2248(s().method_22488()));
    public static final class_2248 field_10535 = register("anvil", new class_2248(s().method_22488()));
    public static final class_2248 field_10043 = register("blue_carpet", new class_2248(s().method_22488()));
    public static final class_2248 field_10362 = register("farmland", new class_2248(s().method_22488()));
    /**
     * These only lack collision here, where the host's flowers, torch and wheat have their own
     * block classes.
     */
    public static final class_2248 field_10182 = register("dandelion", new class_2248(s().method_9634()));
    public static final class_2248 field_10449 = register("poppy", new class_2248(s().method_9634()));
    public static final class_2248 field_10554 = register("oxeye_daisy", new class_2248(s().method_9634()));
    public static final class_2248 field_9995 = register("cornflower", new class_2248(s().method_9634()));
    public static final class_2248 field_42750 = register("pink_petals", new class_2248(s().method_9634()));
    public static final class_2248 field_10336 = register("torch", new class_2248(s().method_9634()));
    public static final class_2248 field_10293 = register("wheat", new class_2248(s().method_9634()));
    public static final class_2248 field_10299 = register("birch_fence", new class_2354(s()));
    public static final class_2248 field_10391 = register("birch_wall_sign", new class_2551(s()));
    public static final class_2248 field_16541 = register("lantern", new class_3749(s()));
    public static final class_2248 field_10034 = register("chest", new class_2281(s()));
    public static final class_2248 field_10576 = register("iron_bars", new class_2389(s()));
    public static final class_2248 field_10451 = register("quartz_stairs", new class_2510(s()));
    public static final class_2248 field_10517 = register("diorite_wall", new class_2544(s()));
    public static final class_2248 field_10252 = register("stone_brick_wall", new class_2544(s()));
    public static final class_2248 field_28892 = register("cobbled_deepslate_wall", new class_2544(s()));
    public static final class_2248 field_28896 = register("polished_deepslate_wall", new class_2544(s()));
    public static final class_2248 field_10190 = register("prismarine_brick_stairs", new class_2510(s()));
    public static final class_2248 field_10130 = register("dark_prismarine_stairs", new class_2510(s()));
    public static final class_2248 field_10193 = register("light_blue_stained_glass_pane", new class_2389(s()));
    public static final class_2248 field_9991 = register("white_stained_glass_pane", new class_2389(s()));
    public static final class_2248 field_10054 = register("purple_wall_banner", new class_2546(s()));
    public static final class_2248 field_10139 = register("yellow_wall_banner", new class_2546(s()));
    public static final class_2248 field_23152 = register("respawn_anchor", new class_4969(s()));
    public static final class_2248 field_10027 = register("end_portal", new class_2334(s()));
    public static final class_2248 field_10069 = register("red_bed", new class_2244(s()));

    private static class_4970.class_2251 s() { return class_4970.class_2251.method_9637(); }

    private static class_2248 fluid(class_3611 fluid) {
        class_2248 block = new class_2248(s().method_9634().method_51371());
        block.fluid = fluid.method_15785();
        return block;
    }

    @SafeVarargs
    private static class_2248 register(String name, class_2248 block, class_6862<class_2248>... tags) {
        // Tags are fixed once at registration here, while the host fills block tags from data
        // packs and can change them on reload.
        block.tags.addAll(java.util.List.of(tags));
        return class_2378.method_10230(class_7923.field_41175, new class_2960(name), block);
    }
}
