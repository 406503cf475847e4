// Stand-in for the host's recipe serializer (RecipeSerializer).
package net.minecraft;

public interface class_1865<T> {
}
