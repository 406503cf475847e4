// Stand-in for the host's screen with a crafting grid (AbstractRecipeScreenHandler): slot 0 the result, then the grid.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_1729 extends class_1703 {
    private final class_1657 player;
    private final int width;
    private final List<class_1799> stacks;
    protected final class_8566 grid = new class_8566() {
        @Override
        public int method_5439() { return stacks.size(); }

        @Override
        public class_1799 method_5438(int slot) { return stacks.get(slot); }

        @Override
        public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }

        @Override
        public int method_17398() { return width; }

        @Override
        public int method_17397() { return width; }
    };
    // The result slot shows what the grid's items make now; nothing is stored in it.
    private final class_1263 result = new class_1263() {
        @Override
        public int method_5439() { return 1; }

        @Override
        public class_1799 method_5438(int slot) {
            return recipe().map(r -> r.method_8116(grid, player.method_37908().method_30349())).orElse(class_1799.field_8037);
        }

        @Override
        public void method_5447(int slot, class_1799 stack) {}
    };

    protected class_1729(class_1657 player, int width) {
        this.player = player;
        this.width = width;
        stacks = class_1661.slots(width * width);
        field_7761.add(new class_1735(result, 0));
        for (int i = 0; i < width * width; i++) field_7761.add(new class_1735(grid, i));
    }

    private Optional<class_1860> recipe() {
        return player.method_5682().method_3772().method_8132(grid, player.method_37908());
    }

    // A shift-click on the result crafts once: the result goes into the player's inventory and one of each
    // item in the grid is used up. Moving the grid's own items back is not modelled.
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 crafted = slot == 0 ? method_7611(0).method_7677() : class_1799.field_8037;
        if (crafted.method_7960() || !player.method_31548().method_7394(crafted.method_46651(crafted.method_7947()))) {
            return class_1799.field_8037;
        }
        for (class_1799 stack : stacks) stack.method_7934(1);
        return crafted;
    }
}
