package com.dg.cultivation.sect;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3341;
import net.minecraft.class_5281;

import org.jetbrains.annotations.Nullable;

/**
 * Draws a city in coordinates local to its centre (x and z from the centre, y from its height).
 * Only what falls inside the box is written, so a city can be painted one chunk at a time; rolls
 * hash the world seed and position, so every chunk gets the same answers.
 */
public final class CityCanvas {
    public static final class_2680 AIR = class_2246.field_10124.method_9564();

    /** Send to clients, skip neighbour shape updates. */
    private static final int FLAGS = 18;

    /** The box's extent on x and z, local to the centre. */
    public final int minX, maxX, minZ, maxZ;

    private final class_5281 world;
    private final class_2338 center;
    private final class_3341 box;
    private final long seed;

    public CityCanvas(class_5281 world, class_2338 center, class_3341 box) {
        this.world = world;
        this.center = center;
        this.box = box;
        this.seed = world.method_8412();
        minX = box.method_35415() - center.method_10263();
        maxX = box.method_35418() - center.method_10263();
        minZ = box.method_35417() - center.method_10260();
        maxZ = box.method_35420() - center.method_10260();
    }

    /** Sets one block; positions outside the box are ignored. */
    public void set(int x, int y, int z, class_2680 state) {
        class_2338 p = center.method_10069(x, y, z);
        if (box.method_14662(p)) world.method_8652(p, state, FLAGS);
    }

    /** Fills the box between two corners (inclusive), clipped to the canvas. */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
        for (int x = Math.max(x1, minX); x <= Math.min(x2, maxX); x++) {
            for (int z = Math.max(z1, minZ); z <= Math.min(z2, maxZ); z++) {
                for (int y = y1; y <= y2; y++) set(x, y, z, state);
            }
        }
    }

    /** A number in [0, bound) fixed by the world seed, the position and the salt. */
    public int roll(int x, int z, int salt, int bound) {
        long h = seed + x * 0x9E3779B97F4A7C15L + z * 0xC2B2AE3D27D4EB4FL + salt * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
        h = (h ^ (h >>> 33)) * 0xC4CEB9FE1A85EC53L;
        return (int) Math.floorMod(h ^ (h >>> 33), (long) bound);
    }

    /** The block entity at a spot inside the box, or null. */
    public @Nullable class_2586 blockEntity(int x, int y, int z) {
        class_2338 p = center.method_10069(x, y, z);
        return box.method_14662(p) ? world.method_8321(p) : null;
    }
}
