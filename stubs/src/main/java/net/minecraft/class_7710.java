// Stand-in for the host's crafting recipe category (CraftingRecipeCategory).
package net.minecraft;

public enum class_7710 {
    field_40250 // EQUIPMENT
}
