package com.dg.cultivation.spirit;

import java.util.Locale;

/** The beast spirits a cultivator can take in or bond to gear, each with its own colour. */
public enum SpiritType {
    SHADOW_WOLF("Shadow Wolf", 0x5A5A7A),
    VENOM_SPIDER("Venom Spider", 0x6BBF3A),
    EMBER_DRAKE("Ember Drake", 0xFF6A1A),
    FROST_LEOPARD("Frost Leopard", 0x9FE6FF),
    SKY_WRAITH("Sky Wraith", 0xC8D8FF),
    SPIRIT_FOX("Spirit Fox", 0xFFB347),
    STONE_BEAR("Stone Bear", 0x8B7D6B),
    THUNDER_RHINO("Thunder Rhino", 0xFFE14A),
    BLAZING_BOAR("Blazing Boar", 0xD83A1A),
    ABYSSAL_SQUID("Abyssal Squid", 0x2A3F9F);

    /** The stored id (item NBT, item ids): the constant's name in lower case. */
    public final String id;
    /** The name players read. */
    public final String displayName;
    /** RGB colour of the spirit's text. */
    public final int color;

    SpiritType(String displayName, int color) {
        this.id = name().toLowerCase(Locale.ROOT);
        this.displayName = displayName;
        this.color = color;
    }

    /** The spirit with this id, or null for an unknown or missing id. */
    public static SpiritType byId(String id) {
        for (SpiritType t : values()) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }

    private static final String[] ROMAN = {"I", "II", "III", "IV", "V"};

    /** A spirit level as a Roman numeral; levels outside I..V (never reached on gear) stay digits. */
    public static String roman(int n) {
        return n >= 1 && n <= ROMAN.length ? ROMAN[n - 1] : String.valueOf(n);
    }
}
