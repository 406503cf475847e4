package com.dg.cultivation.formation;

import com.dg.cultivation.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/** Where the Warding Arrays stand and what they cover. */
public final class Formations {
    private Formations() {}

    // A ward's reach is a cube; searches never look further up or down than the widest ward.
    private static final int MAX_TIER = 5;

    /** Is this spot inside the reach of a working Warding Array? */
    public static boolean isWarded(class_3218 world, class_2338 pos) {
        int far = wardRadius(MAX_TIER);
        for (class_2338 ward : wardsNear(world, pos, far)) {
            int r = wardRadius(tier(world.method_8320(ward)));
            if (Math.abs(ward.method_10263() - pos.method_10263()) <= r
                    && Math.abs(ward.method_10264() - pos.method_10264()) <= r
                    && Math.abs(ward.method_10260() - pos.method_10260()) <= r) return true;
        }
        return false;
    }

    /** Working Warding Arrays (wear below 5) within radius blocks sideways of pos. */
    public static List<class_2338> wardsNear(class_3218 world, class_2338 pos, int radius) {
        int up = Math.min(radius, wardRadius(MAX_TIER));
        List<class_2338> found = new ArrayList<>();
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-radius, -up, -radius),
                pos.method_10069(radius, up, radius))) {
            class_2680 s = world.method_8320(p);
            // The iterator reuses one mutable position, so each hit is copied.
            if (s.method_27852(ModBlocks.WARDING_ARRAY) && s.method_11654(FormationBlocks.WEAR) < 5)
                found.add(p.method_10062());
        }
        return found;
    }

    /** The tier of an array's block state. */
    public static int tier(class_2680 state) {
        return state.method_11654(FormationBlocks.TIER);
    }

    /** How far a Warding Array of this tier reaches: 8 blocks at tier 1, 24 at tier 5. */
    public static int wardRadius(int tier) {
        return 4 + 4 * tier;
    }
}
