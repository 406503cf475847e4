// Stand-in for the host's special crafting recipe (SpecialCraftingRecipe), a recipe decided in code.
package net.minecraft;

public abstract class class_1852 {
    // The category only sorts the recipe book, which the stand-in does not have.
    public class_1852(class_7710 category) {}

    // The recipe methods the host calls. The stand-in leaves the grid's type open (the project's recipe
    // overrides them with the plain inventory type).
    public abstract boolean method_8115(class_1263 inventory, class_1937 world);

    public abstract class_1799 method_8116(class_1263 inventory, class_5455 registryManager);

    public abstract boolean method_8113(int width, int height);

    public abstract class_1865<?> method_8119();
}
