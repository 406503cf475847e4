package com.dg.cultivation.world;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1528;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/**
 * Vanilla monsters in the Nether come with Nether might: their max health is
 * multiplied by 3.5 and their hits on players deal 2.3× damage. Affected mobs
 * carry the {@link #TAG} scoreboard tag.
 */
public final class NetherMight {
    public static final String TAG = "dg_nether_might";
    public static final double HEALTH = 3.5;
    public static final double DAMAGE = 2.3;
    /**
     * The id is checked before adding, so the bonus is never stacked.
     */
    private static final UUID HEALTH_ID = UUID.fromString("6f0d3c55-5a54-4a8e-9a7e-1c1b2d3e4f40");

    private NetherMight() {
    }

    /** Tag every vanilla monster loaded in the Nether and add the health. */
    public static void init() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Only mobs loading in the Nether qualify. A mob that travels there is tagged when it
            // loads there.
            if (world.method_27983() != class_1937.field_25180
                    || !(entity instanceof class_1308 mob) || !applies(mob)) {
                return;
            }
            // ENTITY_LOAD also fires on chunk reload: the tag keeps the
            // health bonus from being applied twice.
            if (mob.method_5752().contains(TAG)) {
                return;
            }
            mob.method_5780(TAG);
            class_1324 health = mob.method_5996(class_5134.field_23716);
            if (health != null && health.method_6199(HEALTH_ID) == null) {
                // Multiplying the total by 1 + 2.5 gives the 3.5× max health of HEALTH. The two
                // must be changed together.
                health.method_26837(new class_1322(
                        HEALTH_ID, "Draconic Ruins might", 2.5, class_1322.class_1323.field_6331));
                mob.method_6033(mob.method_6063()); // start at full health
            }
        });
    }

    /** Vanilla monsters only, except the Wither. */
    private static boolean applies(class_1308 mob) {
        // The namespace check leaves out monsters added by other mods.
        return mob instanceof class_1569 && !(mob instanceof class_1528)
                && class_7923.field_41177.method_10221(mob.method_5864()).method_12836().equals("minecraft");
    }

    /** Multiply damage dealt to a player by a tagged attacker. */
    public static float modifyDamage(class_1309 target, class_1282 source, float amount) {
        if (!(target instanceof class_1657)) {
            return amount;
        }
        class_1297 attacker = source.method_5529();
        // Only the tag is checked, not the dimension, so a tagged mob that leaves the Nether still
        // hits players 2.3× harder: 4 becomes 9.2. Non-player targets take normal damage.
        return (attacker != null && attacker.method_5752().contains(TAG)) ? (float) (amount * DAMAGE) : amount;
    }
}
