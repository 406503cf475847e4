// Stand-in for the host's player inventory screen (PlayerScreenHandler): its 2x2 crafting grid.
package net.minecraft;

import java.util.List;

public class class_1723 {
    private final List<class_1799> grid = class_1661.slots(4);
    private final class_8566 craftingInput = new class_8566() {
        @Override
        public int method_5439() { return grid.size(); }

        @Override
        public class_1799 method_5438(int slot) { return grid.get(slot); }

        @Override
        public void method_5447(int slot, class_1799 stack) { grid.set(slot, stack); }
    };

    // getCraftingInput
    public class_8566 method_29281() { return craftingInput; }
}
