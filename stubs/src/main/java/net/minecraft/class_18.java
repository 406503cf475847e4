// Stand-in for the host's saved data (PersistentState).
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    // writeNbt
    public abstract class_2487 method_75(class_2487 nbt);

    // markDirty
    public void method_80() {
        dirty = true;
    }

    // Type: how to make the state new and how to read it back. The host's reader is a Function<class_2487, T>;
    // here it is a plain interface, since the project also builds a raw Type from method references
    // (YinMoon.State.get), which a raw Function would not accept.
    public record class_8645<T extends class_18>(Supplier<T> constructor, Reader deserializer, class_4284 type) {
    }

    // (SI) reads a saved state back from its NBT.
    @FunctionalInterface
    public interface Reader {
        class_18 read(class_2487 nbt);
    }
}
