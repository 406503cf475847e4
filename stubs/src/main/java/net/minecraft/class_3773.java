// Stand-in for the host's structure piece type (StructurePieceType): reads a saved piece back.
package net.minecraft;

public interface class_3773 {
    // Simple: a piece type that needs only the piece's own NBT.
    @FunctionalInterface
    interface class_6615 extends class_3773 {
        class_3443 load(class_2487 nbt);
    }
}
