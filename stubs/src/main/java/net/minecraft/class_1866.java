// Stand-in for the host's serializer of special recipes (SpecialRecipeSerializer): builds one from its category.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_1866<T extends class_1852> implements class_1865<T> {
    private final class_7709<T> factory;

    public class_1866(class_7709<T> factory) { this.factory = factory; }

    // A special recipe's JSON holds only its category; the code decides the rest.
    @Override
    public Codec<T> method_53736() {
        return json -> factory.create(class_7710.byName(json.get("category").getAsString()));
    }

    @FunctionalInterface
    public interface class_7709<T extends class_1852> {
        T create(class_7710 category);
    }
}
