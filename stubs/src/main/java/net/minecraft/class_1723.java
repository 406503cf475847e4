// Stand-in for the host's player inventory screen (PlayerScreenHandler): its 2x2 crafting grid.
package net.minecraft;

public class class_1723 extends class_1729 {
    public class_1723(class_1657 owner) {
        super(owner, 2);
    }

    // getCraftingInput
    public class_8566 method_29281() { return grid; }
}
