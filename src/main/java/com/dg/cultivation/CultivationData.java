package com.dg.cultivation;

/**
 * The cultivation ladder as pure functions of a player's level. Levels start at 0 and come in
 * steps of five stars: the five ranks up to Legend (levels 0 to 24), the Demigod (25 to 29), and
 * from FIRST_FATE on the Heavenly Fate, where every five levels bring a new fate.
 */
public final class CultivationData {
    private CultivationData() {}

    /** Levels (stars) in each realm, and in each fate of the Heavenly Fate. */
    public static final int STARS = 5;
    /** The realms below the ascension; the last is Legend. */
    public static final String[] RANKS = {"Qi Gathering", "Foundation", "Core Formation", "Soul Forging", "Legend"};
    /** The last level of the Legend realm (Legend 5 stars). */
    public static final int LEGEND_PEAK = RANKS.length * STARS - 1;
    /** The first Demigod level (realm 5). */
    public static final int DEMIGOD = LEGEND_PEAK + 1;
    /** The first level of the Heavenly Fate (realm 6): fate 1. */
    public static final int FIRST_FATE = DEMIGOD + STARS;

    /** The realm: 0-4 the ranks, 5 Demigod, 6 Heavenly Fate (which holds all fates). */
    public static int realm(int level) {
        return level >= FIRST_FATE ? RANKS.length + 1 : Math.max(0, level) / STARS;
    }

    /** The raw strength rank, one per five levels, that keeps rising through the fates. */
    public static int rank(int level) {
        return Math.max(0, level) / STARS;
    }

    /** How many fates the level holds: 0 before the Heavenly Fate, then one more every five levels. */
    public static int fate(int level) {
        return level < FIRST_FATE ? 0 : 1 + (level - FIRST_FATE) / STARS;
    }

    /** E.g. "Legend 5 stars", "Demigod 1 star", "Heavenly Fate 2, 3 stars". */
    public static String title(int level) {
        int realm = realm(level);
        int stars = Math.max(0, level) % STARS + 1;
        String name = realm < RANKS.length ? RANKS[realm]
                : realm == RANKS.length ? "Demigod" : "Heavenly Fate " + fate(level) + ",";
        return name + " " + stars + (stars == 1 ? " star" : " stars");
    }

    /** The progress that takes a player from this level to the next: 100, then a quarter more each level. */
    public static double cost(int level) {
        return 100.0 * Math.pow(1.25, Math.max(0, level));
    }

    /** The share of a level's cost one mission is worth: a quarter in the first realm, less in each higher one. */
    public static double missionShare(int level) {
        return 0.25 / (1 + realm(level));
    }

    /** Fall damage forgiven at a damage multiplier of 1: a tenth per level (2.5 at level 25). */
    public static double safeFall(int level) {
        return 0.1 * Math.max(0, level);
    }

    /** Jump velocity factor: 4% more per realm. */
    public static float jumpMultiplier(int level) {
        return 1.0f + 0.04f * realm(level);
    }
}
