// Stand-in for the host's structure (Structure): where a structure starts and the pieces it lays out.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class class_3195 {
    protected final class_7302 field_37779;

    protected class_3195(class_7302 config) {
        this.field_37779 = config;
    }

    // createCodec: the stand-in reads no structure data, so the codec is never asked to decode.
    public static <S extends class_3195> Codec<S> method_42699(Function<class_7302, S> factory) {
        return json -> {
            throw new UnsupportedOperationException("no structure data is read");
        };
    }

    // getStructurePosition: where this structure starts in the context's chunk, if it does.
    protected abstract Optional<class_7150> method_38676(class_7149 context);

    // getType
    public abstract class_7151<?> method_41618();

    // Config: the data-pack settings (biomes, spawns, step); none are read here.
    public record class_7302() {
    }

    // Context: the seed and the chunk being tried.
    public record class_7149(long comp_567, class_1923 comp_568) {
    }

    // StructurePosition: the start and what lays out its pieces.
    public record class_7150(class_2338 comp_569, Consumer<class_6626> comp_570) {
    }
}
