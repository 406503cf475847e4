package com.dg.cultivation.pill;

/** The kinds of pill; each is refined in five grades (see Pills). */
public enum PillType {
    HEALING, SPIRIT_RESTORING, IRON_BODY, TIGER_MIGHT, SOUL_GATHERING, MARROW_CLEANSING, SPIRIT_NURTURING, PURIFYING
}
