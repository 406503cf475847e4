package com.dg.cultivation.city;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/**
 * World-saved state of the noble families: the flags of the Duan storyline and
 * a record per player.
 */
public class FamilyFavor extends class_18 {
    /**
     * Name of the saved data; changing it loses every saved flag and record.
     */
    private static final String KEY = "dgcultivation_families";

    private final Map<UUID, class_2487> players = new HashMap<>();

    /** Whether the Duan have been exposed; from then on they are no longer present. */
    public boolean duanExposed;
    /** Whether the exposure of the Duan has begun. */
    public boolean exposeStarted;
    /** Whether the fight with the Duan is on; their hall stops refilling meanwhile. */
    public boolean duanFight;

    public static FamilyFavor get(class_3218 world) {
        // Always taken from the overworld's storage, so every dimension shares one state.
        return world.method_8503().method_30002().method_17983()
                .method_17924(new class_18.class_8645<>(FamilyFavor::new, FamilyFavor::fromNbt, null), KEY);
    }

    /**
     * Missing flags read as false and missing records as none.
     */
    private static FamilyFavor fromNbt(class_2487 nbt) {
        FamilyFavor favor = new FamilyFavor();
        favor.duanExposed = nbt.method_10577("DuanExposed");
        favor.exposeStarted = nbt.method_10577("ExposeStarted");
        favor.duanFight = nbt.method_10577("DuanFight");
        class_2487 players = nbt.method_10562("Players");
        for (String key : players.method_10541()) {
            try {
                // Each record is copied in and copied again on save, so the saved tag and the live
                // map never share compounds.
                favor.players.put(UUID.fromString(key), players.method_10562(key).method_10553());
            } catch (IllegalArgumentException ignored) {
                // Entries whose key is not a UUID are skipped.
            }
        }
        return favor;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        nbt.method_10556("DuanExposed", duanExposed);
        nbt.method_10556("ExposeStarted", exposeStarted);
        nbt.method_10556("DuanFight", duanFight);
        class_2487 players = new class_2487();
        this.players.forEach((id, tag) -> players.method_10566(id.toString(), tag.method_10553()));
        nbt.method_10566("Players", players);
        return nbt;
    }

    /** The player's family record, created empty on first use. */
    public class_2487 of(UUID player) {
        // Returns the stored compound itself, not a copy. Creating it does not mark the state
        // dirty.
        return players.computeIfAbsent(player, id -> new class_2487());
    }

    /** Every family is present, except the Duan once they have been exposed. */
    public static boolean present(class_3218 world, Family family) {
        // Reads the saved state on each call.
        return family != Family.DUAN || !get(world).duanExposed;
    }
}
