// Stand-in for the host's heightmaps (Heightmap): here computed from the world's blocks when asked.
package net.minecraft;

public final class class_2902 {
    // Heightmap.Type: which blocks count as the top of a column.
    public enum class_2903 {
        field_13194, // WORLD_SURFACE_WG
        field_13202, // WORLD_SURFACE
        field_13195, // OCEAN_FLOOR_WG
        field_13200, // OCEAN_FLOOR
        field_13203; // MOTION_BLOCKING_NO_LEAVES

        // Surfaces count any block; ocean floors only solid blocks; motion blocking also fluids, but not leaves.
        boolean counts(class_2680 state, class_1922 world, class_2338 pos) {
            return switch (this) {
                case field_13194, field_13202 -> !state.method_26215();
                case field_13195, field_13200 -> state.method_26212(world, pos);
                case field_13203 -> (state.method_26212(world, pos) || !state.method_26227().method_15769())
                        && !state.method_26164(class_3481.field_15503);
            };
        }
    }
}
