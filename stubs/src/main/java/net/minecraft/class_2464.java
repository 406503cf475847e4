// Stand-in for the host's block render type (BlockRenderType).
package net.minecraft;

public enum class_2464 {
    field_11455, // INVISIBLE
    field_11458  // MODEL
}
