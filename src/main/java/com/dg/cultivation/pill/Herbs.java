package com.dg.cultivation.pill;

import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.stone.SpiritStones;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;

/** Spirit herbs: the Shen family asks for the first two; Dragonrest sells the rarer ones. */
public final class Herbs {
    private Herbs() {}

    public static final class_1792 SPIRIT_GRASS = ModItems.plain("spirit_grass");
    public static final class_1792 BLOOD_GINSENG = ModItems.plain("blood_ginseng");
    public static final class_1792 FLAME_LINGZHI = ModItems.plain("flame_lingzhi");
    public static final class_1792 SOUL_ORCHID = ModItems.plain("soul_orchid");

    // Indexed by purchaseOffer: 0 is Spirit Grass, 1 Blood Ginseng.
    private static final class_1792[] BOUGHT = {SPIRIT_GRASS, BLOOD_GINSENG};

    /**
     * The herbalist buys a bundle: the player hands over count of herb number herb and gets a
     * spirit stone for every four herbs, times the herb's rank (16 Spirit Grass pay 4, 12 Blood
     * Ginseng pay 6).
     */
    public static class_1914 purchaseOffer(int herb, int count) {
        return new class_1914(new class_1799(BOUGHT[herb], count),
                new class_1799(SpiritStones.STONE, Math.max(1, count / 4 * (herb + 1))), 999, 0, 0);
    }
}
