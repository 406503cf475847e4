package com.dg.cultivation.spirit;

import net.minecraft.class_1657;

/** How spirit power turns into spirit levels, and the spirits' effects on a player's body. */
public final class Spirits {
    private Spirits() {}

    /**
     * Power needed for a level: 1, 3, 6, 10, 15. A crystal holds one power, so the crystal
     * packs of 6 and 10 are exactly levels III and IV, and the inscription cap of 15 is level V.
     */
    public static int powerForLevel(int level) {
        return level * (level + 1) / 2;
    }

    /** The highest level whose power fits in {@code power}: the inverse of {@link #powerForLevel}. */
    public static int levelForPower(int power) {
        int level = 0;
        while (powerForLevel(level + 1) <= power) level++;
        return level;
    }

    /** A player holding the Sky Wraith glides down: fall damage is halved. */
    public static float wraithFall(class_1657 player) {
        return 0.5f;
    }
}
