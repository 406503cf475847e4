package com.dg.cultivation.artifact;

import com.dg.cultivation.registry.ModItems;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5819;

/**
 * Artifacts work while awakened: using one in hand awakens or stills it, and an awakened one
 * works from anywhere in its carrier's inventory.
 */
public final class Artifacts {
    private Artifacts() {}

    /** Stack flag of an awakened artifact. */
    private static final String ACTIVE = "DGActive";

    private static final Map<ArtifactKind, class_1792> ITEMS = new EnumMap<>(ArtifactKind.class);

    static {
        for (ArtifactKind kind : ArtifactKind.values()) {
            ITEMS.put(kind, ModItems.register(kind.name().toLowerCase(Locale.ROOT), new Artifact(kind)));
        }
    }

    /** One artifact item; its use toggles the awakened flag. */
    private static final class Artifact extends class_1792 {
        private final ArtifactKind kind;

        Artifact(ArtifactKind kind) {
            super(new class_1792.class_1793().method_7889(1));
            this.kind = kind;
        }

        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            class_1799 stack = user.method_5998(hand);
            if (world.field_9236) return class_1271.method_29237(stack, true);
            boolean on = !stack.method_7948().method_10577(ACTIVE);
            stack.method_7948().method_10556(ACTIVE, on);
            user.method_7353(class_2561.method_43470("The " + kind.displayName
                    + (on ? " awakens." : " falls still.")).method_27692(class_124.field_1064), true);
            return class_1271.method_22427(stack);
        }
    }

    /** The item of an artifact kind. */
    public static class_1792 item(ArtifactKind kind) {
        return ITEMS.get(kind);
    }

    /** A random artifact, as a family's or a mission's reward. */
    public static class_1799 missionReward(class_5819 random) {
        ArtifactKind[] kinds = ArtifactKind.values();
        return new class_1799(item(kinds[random.method_43048(kinds.length)]));
    }

    /** The player's awakened artifact of this kind anywhere in the inventory, or null. */
    private static class_1799 find(class_1657 player, ArtifactKind kind) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_31574(item(kind)) && s.method_7985() && s.method_7969().method_10577(ACTIVE)) return s;
        }
        return null;
    }

    /** Whether the player carries an awakened artifact of this kind. */
    public static boolean active(class_1657 player, ArtifactKind kind) {
        return find(player, kind) != null;
    }

    private static boolean active(class_1297 entity, ArtifactKind kind) {
        return entity instanceof class_1657 p && active(p, kind);
    }

    /**
     * A Sage Emperor Ring adds a quarter to its carrier's hits, a Starseer Mask takes 15% off hits
     * on its carrier, and a Phoenix Feather burns away to leave its carrier 1 health from a killing
     * blow. Other damage is unchanged.
     */
    public static float modifyDamage(class_1309 target, class_1282 source, float amount) {
        if (active(source.method_5529(), ArtifactKind.SAGE_EMPEROR_RING)) amount *= 1.25f;
        if (active(target, ArtifactKind.STARSEER_MASK)) amount *= 0.85f;
        if (amount >= target.method_6032() && target instanceof class_1657 p) {
            class_1799 feather = find(p, ArtifactKind.PHOENIX_FEATHER);
            if (feather != null) {
                feather.method_7934(1);
                p.method_7353(class_2561.method_43470("Your Phoenix Feather burns away, and you live.")
                        .method_27692(class_124.field_1065), false);
                // The carrier is left at 1 health and the blow spent here, so no later modifier can scale it back up.
                p.method_6033(Math.min(p.method_6032(), 1f));
                amount = 0f;
            }
        }
        return amount;
    }
}
