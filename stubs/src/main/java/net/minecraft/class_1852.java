// Stand-in for the host's special crafting recipe (SpecialCraftingRecipe), a recipe decided in code.
package net.minecraft;

// The recipe methods come from class_1860, which leaves the grid's type open (the project's recipe overrides
// them with the plain inventory type).
public abstract class class_1852 implements class_1860 {
    // The category only sorts the recipe book, which the stand-in does not have.
    public class_1852(class_7710 category) {}
}
