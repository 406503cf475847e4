package com.dg.cultivation.armor;

import com.dg.cultivation.spirit.SpiritType;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

/** The spirit inscription an armor piece carries (see SpiritInscriptionRecipe). */
public final class Inscriptions {
    private Inscriptions() {}

    private static final String TYPE = "DGInscription";
    private static final String POWER = "DGInscriptionPower";
    /** The most power one piece holds. */
    private static final int MAX_POWER = 15;

    /** A lineage and its power on one piece. */
    public record Inscription(SpiritType type, int power) {}

    /** The piece's inscription, or null when it has none (or an unknown lineage). */
    public static Inscription get(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        if (tag == null || !tag.method_10545(TYPE)) return null;
        SpiritType type = SpiritType.byId(tag.method_10558(TYPE));
        return type == null ? null : new Inscription(type, tag.method_10550(POWER));
    }

    /** Inscribes the piece, replacing any earlier inscription; power is capped at 15. */
    public static void set(class_1799 stack, SpiritType type, int power) {
        class_2487 tag = stack.method_7948();
        tag.method_10582(TYPE, type.id);
        tag.method_10569(POWER, Math.min(MAX_POWER, power));
    }

    /**
     * Sky Wraith inscriptions soften falls: the worn Sky Wraith power over 60 (four pieces at
     * full power) is taken off, so a full set removes fall damage.
     */
    public static float fallMultiplier(class_1657 player) {
        int power = 0;
        for (class_1799 piece : player.method_31548().field_7548) {
            Inscription i = get(piece);
            if (i != null && i.type() == SpiritType.SKY_WRAITH) power += i.power();
        }
        return Math.max(0f, 1f - power / (4f * MAX_POWER));
    }
}
