package com.dg.cultivation.entity;

import com.dg.cultivation.Cultivation;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_5134;

import java.util.UUID;

/**
 * A beast's stars: each one raises its health and strength. The count is kept as the
 * command tag {@code dg_stars_<n>}, so it survives saving.
 */
public final class BeastStars {
    private BeastStars() {}

    private static final String TAG = "dg_stars_";
    private static final UUID HEALTH = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f50");
    private static final UUID DAMAGE = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f51");

    /** The beast's star count, 0 for none. */
    public static int stars(class_1309 mob) {
        int stars = 0;
        for (String tag : mob.method_5752()) {
            if (tag.startsWith(TAG)) stars = Math.max(stars, Integer.parseInt(tag.substring(TAG.length())));
        }
        return stars;
    }

    /** Gives the beast that many stars: +25% health and +15% attack each, healed to the new maximum. */
    public static void apply(class_1308 mob, int stars) {
        if (stars <= 0) return;
        mob.method_5780(TAG + stars);
        // Set by id, so a beast given stars again does not stack them.
        Cultivation.setModifier(mob, class_5134.field_23716, HEALTH, "Beast stars", 0.25 * stars, class_1322.class_1323.field_6330);
        Cultivation.setModifier(mob, class_5134.field_23721, DAMAGE, "Beast stars", 0.15 * stars, class_1322.class_1323.field_6330);
        mob.method_6033(mob.method_6063());
    }
}
