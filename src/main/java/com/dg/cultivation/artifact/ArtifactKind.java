package com.dg.cultivation.artifact;

/** The artifacts a cultivator can carry; each one works only while awakened (see Artifacts). */
public enum ArtifactKind {
    /** Warns its carrier five seconds before a Dark Guild band arrives. */
    DARK_GUILD_TOKEN("Dark Guild Token"),
    /** Foresees blows: its carrier takes less from each hit. */
    STARSEER_MASK("Starseer Mask"),
    /** Burns away to save its carrier from a killing blow. */
    PHOENIX_FEATHER("Phoenix Feather"),
    /** Its carrier strikes harder. */
    SAGE_EMPEROR_RING("Sage Emperor Ring");

    /** The name players read. */
    public final String displayName;

    ArtifactKind(String displayName) {
        this.displayName = displayName;
    }
}
