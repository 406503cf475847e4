package com.dg.cultivation.formation;

import com.dg.cultivation.stone.SpiritStones;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** The block state properties every array carries, and the array block itself. */
public final class FormationBlocks {
    private FormationBlocks() {}

    /** The array's tier, 1 to 5; a higher tier reaches further. */
    public static final class_2758 TIER = class_2758.method_11867("tier", 1, 5);
    /** Wear from Dark Guild sieges, 0 to 5; at 5 the array works no more until repaired. */
    public static final class_2758 WEAR = class_2758.method_11867("wear", 0, 5);

    /** An array block: placed at tier 1 and unworn (each property's first value) unless its item says otherwise. */
    public static class ArrayBlock extends class_2248 {
        public ArrayBlock(class_4970.class_2251 settings) { super(settings); }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(TIER, WEAR);
        }

        /** Spirit stones mend one point of wear each; a Spirit Essence mends it all. */
        @Override
        public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                      class_1268 hand, class_3965 hit) {
            // Only the main hand is handled, so a click is not processed twice.
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            class_1799 held = player.method_6047();
            int wear = state.method_11654(WEAR);
            boolean essence = held.method_31574(SpiritStones.ESSENCE);
            if (wear == 0 || !(essence || held.method_31574(SpiritStones.STONE))) return class_1269.field_5811;
            if (world.field_9236) return class_1269.field_5812;
            int used = essence ? 1 : Math.min(wear, held.method_7947());
            if (!player.method_31549().field_7477) held.method_7934(used);
            int left = essence ? 0 : wear - used;
            world.method_8501(pos, state.method_11657(WEAR, left));
            player.method_7353(class_2561.method_43470("The array drinks in the qi: wear " + left + "/5.")
                    .method_27692(class_124.field_1075), true);
            return class_1269.field_5812;
        }
    }
}
