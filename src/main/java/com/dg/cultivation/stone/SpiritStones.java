package com.dg.cultivation.stone;

import com.dg.cultivation.registry.ModItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_3222;

/** The cultivators' currency: spirit stones, and Spirit Essence worth a hundred of them. */
public final class SpiritStones {
    private SpiritStones() {}

    public static final class_1792 STONE = ModItems.plain("spirit_stone");
    public static final class_1792 ESSENCE = ModItems.plain("spirit_essence");

    // Every shop offer stays open; prices do not drift.
    private static final int USES = 999;

    /** Gives the player n spirit stones; what the inventory can't hold drops at their feet. */
    public static void give(class_3222 player, int n) {
        class_1799 stones = new class_1799(STONE, n);
        // insertStack shrinks the stack by what it placed, so the rest is what didn't fit.
        if (!player.method_31548().method_7394(stones) && !stones.method_7960()) player.method_7328(stones, false);
    }

    /** A shop offer: the stack for the price in spirit stones. */
    public static class_1914 offer(class_1799 sold, int price) {
        return new class_1914(new class_1799(STONE, price), sold, USES, 0, 0);
    }

    /** The condensing trade: 100 spirit stones (a stack of 64 and one of 36) for one Spirit Essence. */
    public static class_1914 condense() {
        return new class_1914(new class_1799(STONE, 64), new class_1799(STONE, 36), new class_1799(ESSENCE), USES, 0, 0);
    }
}
