// Stand-in for the host's item rarity (Rarity): those the project names.
package net.minecraft;

public enum class_1814 {
    field_8907, // UNCOMMON
    field_8904  // EPIC
}
