// Stand-in for the host's crafting table screen (CraftingScreenHandler): a 3x3 crafting grid.
package net.minecraft;

public class class_1714 extends class_1729 {
    public class_1714(class_1657 player) {
        super(player, 3);
    }
}
