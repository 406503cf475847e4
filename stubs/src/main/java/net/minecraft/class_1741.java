// Stand-in for the host's armor material (ArmorMaterial).
package net.minecraft;

public interface class_1741 {
}
