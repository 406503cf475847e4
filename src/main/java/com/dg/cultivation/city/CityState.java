package com.dg.cultivation.city;

import com.dg.cultivation.peril.Sieges;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/** Persistent record of where Glory City stands and what state it's in. */
public class CityState extends class_18 {

    /**
     * Storage key of the saved record. Changing it makes existing worlds start with a blank
     * record.
     */
    private static final String KEY = "dgcultivation_glory_city";

    /** Whether the city has been raised yet. */
    public boolean built;
    public int centerX;
    public int baseY;
    public int centerZ;

    /** Whether the raising of the city has been announced to players. */
    public boolean announced;

    /** Whether the houses have been fixed up (one-time). */
    public boolean housesFixed;

    /** Whether the farm has been built on this world. */
    public boolean farmBuilt;

    /** Whether the farm's one-time offer has already been made on this world. */
    public boolean farmOffered;

    /** Whether the stone has been added (one-time). */
    public boolean stoneAdded;

    /** Whether the teaching quarter has been raised beside the city (one-time). */
    public boolean instituteAdded;

    /** Whether the sacred quarter has been raised (one-time). */
    public boolean expanded;

    /** Whether the plains have been laid (one-time). */
    public boolean plainsLaid;

    /** Whether the lingzhi have been cleared (one-time). */
    public boolean lingzhiCleared;

    /** Whether the carrots have been planted (one-time). */
    public boolean carrotsPlanted;

    /** Whether the farm's edges have been repaired (one-time). */
    public boolean farmEdgesFixed;

    /** Whether the watchtowers have been repaired (one-time). */
    public boolean towersRepaired;

    /** Whether the expansion has been offered (one-time). */
    public boolean expandOffered;

    // --- The city's ward against demon beasts -------------------------------------------------

    /** The ward's life: 100 whole, falling toward zero. */
    public int wardHealth = Sieges.WARD_MAX;

    /** Whether the ward stone has been placed. */
    public boolean wardStonePlaced;

    /** Whether the tower tops have been cleared (one-time). */
    public boolean towerTopsCleared;

    public static CityState get(class_3218 overworld) {
        // Returns the saved record for this key, or a new empty one when the world has none.
        return overworld.method_17983().method_17924(new class_18.class_8645<>(CityState::new, CityState::fromNbt, null), KEY);
    }

    /**
     * Any other key missing from the save reads as false or 0, so older saves load with those
     * steps not done.
     */
    private static CityState fromNbt(class_2487 nbt) {
        CityState s = new CityState();
        s.built = nbt.method_10577("Built");
        s.centerX = nbt.method_10550("X");
        s.baseY = nbt.method_10550("Y");
        s.centerZ = nbt.method_10550("Z");
        s.announced = nbt.method_10577("Announced");
        s.housesFixed = nbt.method_10577("HousesFixed");
        s.farmBuilt = nbt.method_10577("FarmBuilt");
        s.farmOffered = nbt.method_10577("FarmOffered");
        s.stoneAdded = nbt.method_10577("StoneAdded");
        s.instituteAdded = nbt.method_10577("InstituteAdded");
        s.expanded = nbt.method_10577("Expanded");
        s.plainsLaid = nbt.method_10577("PlainsLaid");
        s.lingzhiCleared = nbt.method_10577("LingzhiCleared");
        s.carrotsPlanted = nbt.method_10577("CarrotsPlanted");
        s.farmEdgesFixed = nbt.method_10577("FarmEdgesFixed");
        s.towersRepaired = nbt.method_10577("TowersRepaired");
        s.expandOffered = nbt.method_10577("ExpandOffered");
        // Worlds saved before the ward existed get a full ward.
        s.wardHealth = nbt.method_10545("WardHealth") ? nbt.method_10550("WardHealth") : Sieges.WARD_MAX;
        s.wardStonePlaced = nbt.method_10577("WardStonePlaced");
        s.towerTopsCleared = nbt.method_10577("TowerTopsCleared");
        return s;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        nbt.method_10556("Built", built);
        nbt.method_10569("X", centerX);
        nbt.method_10569("Y", baseY);
        nbt.method_10569("Z", centerZ);
        nbt.method_10556("Announced", announced);
        nbt.method_10556("HousesFixed", housesFixed);
        nbt.method_10556("FarmBuilt", farmBuilt);
        nbt.method_10556("FarmOffered", farmOffered);
        nbt.method_10556("StoneAdded", stoneAdded);
        nbt.method_10556("InstituteAdded", instituteAdded);
        nbt.method_10556("Expanded", expanded);
        nbt.method_10556("PlainsLaid", plainsLaid);
        nbt.method_10556("LingzhiCleared", lingzhiCleared);
        nbt.method_10556("CarrotsPlanted", carrotsPlanted);
        nbt.method_10556("FarmEdgesFixed", farmEdgesFixed);
        nbt.method_10556("TowersRepaired", towersRepaired);
        nbt.method_10556("ExpandOffered", expandOffered);
        nbt.method_10569("WardHealth", wardHealth);
        nbt.method_10556("WardStonePlaced", wardStonePlaced);
        nbt.method_10556("TowerTopsCleared", towerTopsCleared);
        return nbt;
    }

    /** True while the city stands and its ward still lives. */
    public boolean intact() {
        // A city that was never built is never intact, whatever the ward's health.
        return built && wardHealth > 0;
    }

    /** The plaza's centre block, where the soul array stands. */
    public class_2338 plaza() {
        // One block above base level and 18 blocks south of centre in +z. CityBuilder lifts
        // players over this same column.
        return new class_2338(centerX, baseY + 1, centerZ + 18);
    }

    /** Is the position within the standing city's zone — walls, farm, or sacred quarter — between ground and sky? */
    public boolean contains(double x, double y, double z) {
        // Generous rather than exact.
        int r = 60;
        // The 0.5 measures from the middle of the centre block. 60 is wider than the 58-block
        // levelling radius.
        boolean inWalls = Math.abs(x - centerX - 0.5) <= r && Math.abs(z - centerZ - 0.5) <= r;
        // The height limit applies to every zone: from 40 below to 120 above base level.
        return built && (inWalls
                || (farmBuilt && CityFarm.contains(this, x, z))
                || (expanded && SacredQuarter.contains(this, x, z)))
                && y >= baseY - 40 && y <= baseY + 120;
    }
}
