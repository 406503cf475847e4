// Stand-in for Fabric API's biome selection context: what a selector may ask about a biome.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

public interface BiomeSelectionContext {
    boolean hasTag(class_6862<class_1959> tag);

    // The host asks by dimension options key; the stand-in's dimensions are its worlds.
    boolean canGenerateIn(class_5321<class_1937> dimension);
}
