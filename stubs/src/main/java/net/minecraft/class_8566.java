// Stand-in for the host's crafting grid inventory (RecipeInputInventory).
package net.minecraft;

public interface class_8566 extends class_1263 {
    // getWidth
    int method_17398();

    // getHeight
    int method_17397();
}
