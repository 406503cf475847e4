// Stand-in for the host's serializer of special recipes (SpecialRecipeSerializer): builds one from its category.
package net.minecraft;

public class class_1866<T extends class_1852> implements class_1865<T> {
    private final class_7709<T> factory;

    public class_1866(class_7709<T> factory) { this.factory = factory; }

    // (SI) what the host does when it reads such a recipe's JSON: a recipe of the written category.
    public T create(class_7710 category) { return factory.create(category); }

    @FunctionalInterface
    public interface class_7709<T extends class_1852> {
        T create(class_7710 category);
    }
}
