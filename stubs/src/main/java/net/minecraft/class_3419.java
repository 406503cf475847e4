// Stand-in for the host's sound category (SoundCategory).
package net.minecraft;

public enum class_3419 {
    field_15250,  // MASTER
    field_15256,  // AMBIENT
    field_15245,  // BLOCKS
    field_15251,  // HOSTILE
    field_15248   // PLAYERS
}
