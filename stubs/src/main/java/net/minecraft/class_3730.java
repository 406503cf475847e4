// Stand-in for the host's spawn reasons (SpawnReason).
package net.minecraft;

public enum class_3730 {
    field_16459, // NATURAL
    field_16467, // EVENT
    field_16474  // STRUCTURE
}
