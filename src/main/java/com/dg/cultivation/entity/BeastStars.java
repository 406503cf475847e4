package com.dg.cultivation.entity;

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
        boost(mob, class_5134.field_23716, HEALTH, 0.25 * stars);
        boost(mob, class_5134.field_23721, DAMAGE, 0.15 * stars);
        mob.method_6033(mob.method_6063());
    }

    private static void boost(class_1308 mob, net.minecraft.class_1320 attribute, UUID id, double amount) {
        var instance = mob.method_5996(attribute);
        if (instance == null) return;
        // Replacing by id lets a beast be given stars again without stacking.
        instance.method_6200(id);
        instance.method_26837(new class_1322(id, "Beast stars", amount, class_1322.class_1323.field_6330));
    }
}
