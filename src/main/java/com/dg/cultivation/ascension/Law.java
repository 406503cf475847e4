package com.dg.cultivation.ascension;

import net.minecraft.class_2394;
import net.minecraft.class_2398;
import org.jetbrains.annotations.Nullable;

/**
 * The elemental Laws a Legend can comprehend. A Law's passive and Domain work from the Demigod
 * realm on (Ascension.activeLaw); the effects themselves live in Ascension.
 */
public enum Law {
    EARTH("earth", "Earth", 0x9B7653, "Haste, and ore sight", "Crushing Weight", class_2398.field_11237),
    SHADOW("shadow", "Shadow", 0x6A3FA0, "Invisible while crouching, and night vision", "Blinding Dark", class_2398.field_23190),
    LIFE("life", "Life", 0x55E070, "Regeneration, and your hits heal you", "Flourishing Life", class_2398.field_11207),
    ICE("ice", "Ice", 0x9FE8FF, "Never freeze, and your hits chill", "Frozen Waste", class_2398.field_11202),
    FIRE("fire", "Fire", 0xFF6A1F, "Phoenix Rebirth: rise from a killing blow", "Burning Sky", class_2398.field_11240),
    THUNDER("thunder", "Thunder", 0xFFE94D, "A bolt on a quarter of your hits", "Storm Wrath", class_2398.field_22246),
    WIND("wind", "Wind", 0xC8F5E0, "15% faster (1% more per fate), and no fall damage", "Gale Wall", class_2398.field_11251);

    /** The id the /soul law command takes and the player's saved data keeps. */
    public final String id;
    public final String displayName;
    /** RGB colour of the Law's messages. */
    public final int color;
    /** What the Law gives, shown in the choosing menu. */
    public final String passive;
    /** The name of the Law's Domain. */
    public final String domain;
    /** The particle of the Law's Domain edge and of its choosing. */
    public final class_2394 particle;

    Law(String id, String displayName, int color, String passive, String domain, class_2394 particle) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.passive = passive;
        this.domain = domain;
        this.particle = particle;
    }

    /** The Law with this id, or null for an unknown or absent id. */
    public static @Nullable Law byId(@Nullable String id) {
        for (Law law : values()) {
            if (law.id.equals(id)) return law;
        }
        return null;
    }
}
