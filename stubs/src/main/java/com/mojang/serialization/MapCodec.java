// Stand-in for DataFixerUpper's MapCodec: the project names the type; the host makes one with unit.
package com.mojang.serialization;

import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        // Nothing here encodes or decodes, so the value is never asked for.
        return new MapCodec<>() {
        };
    }
}
