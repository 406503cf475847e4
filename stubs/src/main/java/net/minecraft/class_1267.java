// Stand-in for the host's difficulty (Difficulty).
package net.minecraft;

public enum class_1267 {
    field_5801, // PEACEFUL
    field_5802  // NORMAL
}
