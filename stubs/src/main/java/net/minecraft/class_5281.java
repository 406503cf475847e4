// Stand-in for the host's world access given to structure pieces and features (StructureWorldAccess).
package net.minecraft;

public interface class_5281 extends class_5425 {
    // getSeed
    long method_8412();
}
