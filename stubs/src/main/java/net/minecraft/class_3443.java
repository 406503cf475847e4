// Stand-in for the host's structure piece (StructurePiece): a box of a structure that draws itself chunk by chunk.
package net.minecraft;

public abstract class class_3443 {
    protected final class_3773 field_15316;
    protected final int field_15317;
    protected class_3341 field_15315;

    protected class_3443(class_3773 type, int chainLength, class_3341 box) {
        this.field_15316 = type;
        this.field_15317 = chainLength;
        this.field_15315 = box;
    }

    // From saved NBT: the stand-in never saves pieces, so only the chain length is read back.
    protected class_3443(class_3773 type, class_2487 nbt) {
        this(type, nbt.method_10550("GD"), null);
    }

    // writeNbt: the piece's own data.
    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    // generate: draws the part of the piece inside chunkBox.
    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                      class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);
}
