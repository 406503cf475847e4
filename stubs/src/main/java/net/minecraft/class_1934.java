// Stand-in for the host's game modes (GameMode).
package net.minecraft;

public enum class_1934 {
    field_9215, // SURVIVAL
    field_9220, // CREATIVE
    field_9219; // SPECTATOR

    // isSurvivalLike (adventure, the host's other such mode, is never set by the project)
    public boolean method_8388() { return this == field_9215; }
}
