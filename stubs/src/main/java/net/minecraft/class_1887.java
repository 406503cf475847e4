// Stand-in for the host's enchantment (Enchantment): registered in class_7923.field_41176 and kept by id in NBT.
package net.minecraft;

public class class_1887 {
}
