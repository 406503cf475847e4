package com.dg.cultivation;

import net.minecraft.class_3222;

/** Meditation: a cultivator meditates by sitting down, that is sneaking on the ground. */
public final class Meditation {
    private Meditation() {}

    /** Whether the player meditates now: sneaking while standing on the ground. */
    public static boolean isMeditating(class_3222 player) {
        return player.method_5715() && player.method_24828();
    }
}
