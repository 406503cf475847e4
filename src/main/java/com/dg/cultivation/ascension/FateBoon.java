package com.dg.cultivation.ascension;

import org.jetbrains.annotations.Nullable;

/**
 * The blessings a Fate Soul can be given at a Law Shrine; each can be taken again. Their effects
 * are read in Ascension (attributes, energy, costs, capture, the Domain's radius).
 */
public enum FateBoon {
    FATE_BODY("fate_body", "Fate Body", "+10 max health"),
    FATE_MIGHT("fate_might", "Fate Might", "+3 attack damage"),
    SWIFT_FATE("swift_fate", "Swift Fate", "+8% movement speed"),
    SPIRIT_VESSEL("spirit_vessel", "Spirit Vessel", "+1 spirit slot"),
    DEEP_SOUL("deep_soul", "Deep Soul", "+150 spirit energy and +0.5 energy regained each second"),
    ENDURING_SOUL("enduring_soul", "Enduring Soul", "costs a quarter less"),
    FATED_HUNTER("fated_hunter", "Fated Hunter", "+10% capture chance"),
    VAST_DOMAIN("vast_domain", "Vast Domain", "+3 Domain radius");

    /** The id the /soul fate command takes; the key of its count in the player's fate boons. */
    public final String id;
    public final String displayName;
    public final String description;

    FateBoon(String id, String displayName, String description) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
    }

    /** The boon with this id, or null. */
    public static @Nullable FateBoon byId(String id) {
        for (FateBoon boon : values()) {
            if (boon.id.equals(id)) return boon;
        }
        return null;
    }
}
