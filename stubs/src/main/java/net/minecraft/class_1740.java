// Stand-in for the host's armor materials (ArmorMaterials): the one the stand-in's armor uses.
package net.minecraft;

public enum class_1740 implements class_1741 {
    field_7892 // IRON
}
