package com.dg.cultivation;

import com.dg.cultivation.spirit.SpiritType;
import java.util.Collection;
import net.minecraft.class_2487;
import org.jetbrains.annotations.Nullable;

/**
 * A player's cultivation state. Every player carries it (mixin.PlayerEntityMixin) and keeps it in
 * its saved data; nothing else does.
 */
public interface CultivationHolder {
    /** The cultivation level (see CultivationData). */
    int dg$getLevel();

    /** Sets the level; only Cultivation.gain and Cultivation.breakthrough move it. */
    void dg$setLevel(int level);

    /** Progress towards the next level, below CultivationData.cost(level). */
    double dg$getProgress();

    void dg$setProgress(double progress);

    /** The id of the chosen Law, or null. */
    @Nullable String dg$getLaw();

    void dg$setLaw(@Nullable String law);

    /** The Fate Soul blessings taken, by FateBoon id; a live compound, edited in place. */
    class_2487 dg$getFateBoons();

    /** Fate Souls waiting for a blessing. */
    int dg$getPendingBoons();

    void dg$setPendingBoons(int pending);

    /** Whether the Domain is open. */
    boolean dg$isDomainOn();

    void dg$setDomainOn(boolean on);

    /** Spirit energy, spent by the Domain and regained over time. */
    double dg$getEnergy();

    void dg$setEnergy(double energy);

    /** The spirits the player holds; a live collection. */
    Collection<SpiritType> dg$getSpirits();
}
