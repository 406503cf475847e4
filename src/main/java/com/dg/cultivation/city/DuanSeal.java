package com.dg.cultivation.city;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1806;
import net.minecraft.class_1937;
import net.minecraft.class_20;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_7045;

/**
 * The Dark Spirit Sect's sealed hall beneath the sacred quarter.
 *
 * Once the city has been expanded, the old cellar hall is closed: players not in creative mode can
 * neither use nor break its blocks until the seals have burnt out after SEAL_DAYS in-game days.
 *
 * The gate is keyed purely to the world's own day count.
 */
public final class DuanSeal {

    /** The seals burn out after this many in-game days. */
    public static final int SEAL_DAYS = 20;

    private DuanSeal() {
    }

    public static void init() {
        // Right-click: explain rather than silently do nothing. Creative mode is exempt.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // The client side and creative players are passed through untouched.
            if (world.field_9236 || player.method_7337() || !(world instanceof class_3218 sw)) {
                return class_1269.field_5811;
            }
            if (!sealed(sw)) {
                return class_1269.field_5811;
            }
            var pos = hit.method_17777();
            // The cellar is only measured once the seal is known to be active, so
            // CityState.expanded is already true here.
            if (!inCellar(sw, pos)) {
                return class_1269.field_5811;
            }
            warn(player, sw);
            // Only a sealed cellar block gets this result and the warning. Every other path
            // returns the first result unchanged.
            return class_1269.field_5814;
        });

        // Break: breaking a block bypasses the right-click check, so it is blocked here too.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (world.field_9236 || player.method_7337() || !(world instanceof class_3218 sw)) {
                return true;
            }
            if (!sealed(sw) || !inCellar(sw, pos)) {
                return true;
            }
            warn(player, sw);
            // Returning false cancels the break; true lets it go ahead.
            return false;
        });
    }

    /** Is the hall currently sealed? */
    public static boolean sealed(class_3218 world) {
        // Only the overworld can be sealed.
        if (world.method_27983() != class_1937.field_25179) {
            return false;
        }
        CityState c = CityState.get(world);
        return c.expanded && day(world) < SEAL_DAYS;
    }

    private static long day(class_3218 world) {
        // Whole days elapsed: 24,000 ticks per day, so time 480,000 is day 20 and the seal is
        // gone.
        return world.method_8532() / 24000;
    }

    /** True if the pos lies within the old cellar's footprint, measured from the city centre. */
    private static boolean inCellar(class_3218 world, class_2338 p) {
        CityState c = CityState.get(world);
        int dx = p.method_10263() - c.centerX;
        int dy = p.method_10264() - c.baseY;
        int dz = p.method_10260() - c.centerZ;
        // The box is 15 blocks in x, 13 in z and 8 high, counted from the city centre and base
        // level.
        return dx >= 30 && dx <= 44 && dz >= -100 && dz <= -88 && dy >= -7 && dy <= 0;
    }

    private static void warn(class_1657 player, class_3218 world) {
        // Only called while sealed, so day < SEAL_DAYS and left is at least 1. On day 19 it reads
        // "1 day".
        long left = SEAL_DAYS - day(world);
        player.method_7353(class_2561.method_43470("Dark runes seal this place shut. They are weakening... ("
                + left + (left == 1 ? " day" : " days") + " more)")
                .method_27692(class_124.field_1064), true);
    }

    /**
     * Draws the nearest located structure onto a map, marks it and titles it as a Dark Spirit Sect
     * Hall. Returns null if none is found within range.
     */
    public static class_1799 mansionMap(class_3218 world, class_2338 from) {
        // When nothing is found within the search radius of 100, the caller gets null and must
        // handle it.
        class_2338 mansion = world.method_8487(class_7045.field_37042, from, 100, false);
        if (mansion == null) {
            return null;
        }
        class_1799 map = class_1806.method_8005(world, mansion.method_10263(), mansion.method_10260(),
                (byte) 2, true, true);
        class_1806.method_8002(world, map);
        // The marker goes at the found position, and the map is centred on that same spot.
        class_22.method_110(map, mansion, "+", class_20.class_21.field_88);
        map.method_7977(class_2561.method_43470("Map to a Dark Spirit Sect Hall").method_27692(class_124.field_1064));
        return map;
    }
}
