// Stand-in for the host's recipe (Recipe): what the items in a crafting grid are matched against.
package net.minecraft;

// The stand-in crafts only in grids, so the inventory type is the plain one (the project's recipe overrides with it).
public interface class_1860 {
    // matches
    boolean method_8115(class_1263 inventory, class_1937 world);

    // craft: the result for these items (the grid is left as it is).
    class_1799 method_8116(class_1263 inventory, class_5455 registryManager);

    // fits: whether the recipe fits a grid of this size (the recipe book asks; crafting does not).
    boolean method_8113(int width, int height);

    // getSerializer
    class_1865<?> method_8119();
}
