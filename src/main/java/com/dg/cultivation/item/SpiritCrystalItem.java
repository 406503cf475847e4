package com.dg.cultivation.item;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.ascension.Ascension;
import com.dg.cultivation.gear.GearSpirits;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.spirit.SpiritType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * A filled spirit crystal, one item per spirit. Used with tiered gear in the other hand it
 * fuses its spirit into that gear; otherwise the user takes the spirit into their own soul.
 */
public class SpiritCrystalItem extends class_1792 {
    private static final Map<SpiritType, class_1792> ITEMS = new EnumMap<>(SpiritType.class);

    static {
        for (SpiritType type : SpiritType.values()) {
            ITEMS.put(type, ModItems.register(type.id + "_spirit_crystal",
                    new SpiritCrystalItem(type, new class_1792.class_1793())));
        }
    }

    private final SpiritType type;

    public SpiritCrystalItem(SpiritType type, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    /** The spirit this crystal holds. */
    public SpiritType type() { return type; }

    /** The crystal item of a spirit. */
    public static class_1792 item(SpiritType type) { return ITEMS.get(type); }

    /** A stack of {@code count} crystals of a spirit. */
    public static class_1799 create(SpiritType type, int count) {
        return new class_1799(item(type), count);
    }

    /**
     * The power one crystal of the stack gives: always 1, so the crystals used count the power
     * (six make level III, see Spirits.powerForLevel).
     */
    public static int power(class_1799 stack) {
        return 1;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 crystal = user.method_5998(hand);
        if (world.field_9236) return class_1271.method_29237(crystal, true);
        class_1799 gear = user.method_5998(hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808);
        String name = "The " + type.displayName + " spirit";
        if (GearSpirits.tier(gear) != null) {
            String problem = GearSpirits.problem(gear, type);
            if (problem != null) return refuse(user, crystal, problem);
            GearSpirits.infuse(gear, type, power(crystal));
            return take(user, crystal, name + " flows into your gear.");
        }
        Collection<SpiritType> spirits = ((CultivationHolder) user).dg$getSpirits();
        if (spirits.contains(type)) return refuse(user, crystal, "You already hold the " + type.displayName + " spirit.");
        int slots = slots(user);
        if (spirits.size() >= slots) {
            return refuse(user, crystal, "Your soul holds only " + slots + (slots == 1 ? " spirit." : " spirits."));
        }
        spirits.add(type);
        return take(user, crystal, name + " fuses with your soul.");
    }

    /** One spirit per realm reached, plus one, plus any Spirit Vessel fate boons. */
    private static int slots(class_1657 player) {
        int level = ((CultivationHolder) player).dg$getLevel();
        return 1 + CultivationData.realm(level) + Ascension.extraSpiritSlots(player);
    }

    private static class_1271<class_1799> refuse(class_1657 user, class_1799 crystal, String why) {
        user.method_7353(class_2561.method_43470(why).method_27692(class_124.field_1080), true);
        return class_1271.method_22431(crystal);
    }

    private class_1271<class_1799> take(class_1657 user, class_1799 crystal, String what) {
        crystal.method_7934(1);
        user.method_7353(class_2561.method_43470(what).method_27694(s -> s.method_36139(type.color)), true);
        return class_1271.method_22427(crystal);
    }
}
