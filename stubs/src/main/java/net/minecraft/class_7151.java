// Stand-in for the host's structure type (StructureType): the codec of a structure class.
package net.minecraft;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface class_7151<S extends class_3195> {
    Codec<S> codec();
}
