// Stand-in for the host's bed block (BedBlock): a right-click lies the player down in it.
package net.minecraft;

public class class_2244 extends class_2248 {
    public class_2244(class_4970.class_2251 settings) { super(settings.method_22488()); }

    // onUse: the player tries to sleep here; a refusal that has a reason of its own shows it in the action bar.
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
                                  class_3965 hit) {
        class_1657.class_1658 refused = player.method_7269(pos);
        if (refused != null && refused.method_19206() != null) player.method_7353(refused.method_19206(), true);
        return class_1269.field_5812;
    }
}
