// Stand-in for the host's crafting table block (CraftingTableBlock): using it opens its 3x3 grid.
package net.minecraft;

public class class_2292 extends class_2248 {
    public class_2292(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
                                  class_3965 hit) {
        player.field_7512 = new class_1714(player);
        return class_1269.field_21466;
    }
}
