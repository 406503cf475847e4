/*
 * Adds cultivation state to every player: level, progress, an optional law, fate boons, pending
 * boons, a domain switch, energy and held spirits. The CultivationHolder getters and setters read
 * and write these fields directly. dg$getFateBoons and dg$getSpirits hand out the live objects, so
 * callers such as SpiritCrystalItem change the player's state in place. At the end of the player's
 * custom-data write, dg$save packs every field into one nested compound. At the end of the read,
 * dg$load unpacks them, so a change made between saves survives only if it reaches these fields.
 */
package com.dg.cultivation.mixin;

import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.spirit.SpiritType;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes every player a CultivationHolder and keeps the state in the player's saved data, under
 * one "DGCultivation" compound.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements CultivationHolder {
    /**
     * dg$save and dg$load must both use this key, or saved state will not be found on load.
     */
    @Unique private static final String KEY = "DGCultivation";

    @Unique private int level;
    @Unique private double progress;
    @Unique private @Nullable String law;
    @Unique private class_2487 fateBoons = new class_2487();
    @Unique private int pendingBoons;
    @Unique private boolean domainOn;
    @Unique private double energy;
    /**
     * A linked set ignores a spirit that is already held and keeps spirits in the order they were
     * taken, which is the order written to the saved list.
     */
    @Unique private final Set<SpiritType> spirits = new LinkedHashSet<>();

    @Override public int dg$getLevel() { return level; }
    @Override public void dg$setLevel(int level) { this.level = level; }
    @Override public double dg$getProgress() { return progress; }
    @Override public void dg$setProgress(double progress) { this.progress = progress; }
    @Override public @Nullable String dg$getLaw() { return law; }
    @Override public void dg$setLaw(@Nullable String law) { this.law = law; }
    @Override public class_2487 dg$getFateBoons() { return fateBoons; }
    @Override public int dg$getPendingBoons() { return pendingBoons; }
    @Override public void dg$setPendingBoons(int pending) { this.pendingBoons = pending; }
    @Override public boolean dg$isDomainOn() { return domainOn; }
    @Override public void dg$setDomainOn(boolean on) { this.domainOn = on; }
    @Override public double dg$getEnergy() { return energy; }
    @Override public void dg$setEnergy(double energy) { this.energy = energy; }
    /**
     * This is the live set, not a view, so an add made through it is written out on the next save.
     */
    @Override public Collection<SpiritType> dg$getSpirits() { return spirits; }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void dg$save(class_2487 nbt, CallbackInfo ci) {
        class_2487 tag = new class_2487();
        tag.method_10569("Level", level);
        tag.method_10549("Progress", progress);
        // A null law writes no key at all; on load a missing key brings back null.
        if (law != null) tag.method_10582("Law", law);
        tag.method_10566("FateBoons", fateBoons.method_10553());
        tag.method_10569("PendingBoons", pendingBoons);
        tag.method_10556("Domain", domainOn);
        tag.method_10549("Energy", energy);
        class_2499 list = new class_2499();
        // Each spirit is stored as its id string, which SpiritType.byId turns back into the spirit
        // on load.
        for (SpiritType s : spirits) list.add(class_2519.method_23256(s.id));
        tag.method_10566("Spirits", list);
        nbt.method_10566(KEY, tag);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void dg$load(class_2487 nbt, CallbackInfo ci) {
        // Saved data from before the mod leaves the fresh state as it is.
        if (!nbt.method_10545(KEY)) return;
        class_2487 tag = nbt.method_10562(KEY);
        level = tag.method_10550("Level");
        progress = tag.method_10574("Progress");
        // Checking for the key first keeps a player with no law at null.
        law = tag.method_10545("Law") ? tag.method_10558("Law") : null;
        fateBoons = tag.method_10562("FateBoons");
        pendingBoons = tag.method_10550("PendingBoons");
        domainOn = tag.method_10577("Domain");
        energy = tag.method_10574("Energy");
        // The set is cleared before refilling so that spirits held before the read are not merged
        // with the saved ones.
        spirits.clear();
        // 8 is the string element type; an id no longer known is dropped.
        for (class_2520 e : tag.method_10554("Spirits", 8)) {
            SpiritType s = SpiritType.byId(e.method_10714());
            if (s != null) spirits.add(s);
        }
    }
}
