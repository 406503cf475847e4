// Stand-in for the host's biome supplier (BiomeSupplier): a biome per 4x4x4 cell.
package net.minecraft;

@FunctionalInterface
public interface class_6780 {
    class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise);
}
