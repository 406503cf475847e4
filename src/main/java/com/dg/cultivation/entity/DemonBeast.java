package com.dg.cultivation.entity;

import com.dg.cultivation.city.FamilyQuests;
import com.dg.cultivation.nether.Dragonrest;
import com.dg.cultivation.peril.Peril;
import com.dg.cultivation.spirit.SpiritType;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5281;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

/**
 * A demon beast: a hostile creature born of one spirit, whose crystal it drops when a
 * Heavenly-born of its kind falls.
 */
public class DemonBeast extends class_1588 {
    private final SpiritType spirit;

    public DemonBeast(class_1299<? extends DemonBeast> type, class_1937 world, SpiritType spirit) {
        super(type, world);
        this.spirit = spirit;
    }

    /** It fights in melee: whoever hurts it, and the nearest player it notices. */
    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    /** The spirit this beast carries. */
    public SpiritType spirit() { return spirit; }

    /** Beasts never spawn inside Dragonrest City's shelter, nor within Glory City's walls while its ward holds. */
    @Override
    public boolean method_5979(class_1936 world, class_3730 reason) {
        if (world instanceof class_5281 structureWorld && (Dragonrest.shelters(structureWorld, method_24515())
                || Peril.inWardedCity(structureWorld.method_8410(), method_23317(), method_23318(), method_23321()))) return false;
        return super.method_5979(world, reason);
    }

    /** A natural spawn rolls its stars by the nearest cultivator and may be Heavenly-born. */
    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason,
                                  @Nullable class_1315 data, @Nullable class_2487 nbt) {
        class_1315 result = super.method_5943(world, difficulty, reason, data, nbt);
        if (reason == class_3730.field_16459) {
            class_3218 server = world.method_8410();
            class_1657 near = server.method_18460(this, 64.0);
            // Each roll is a one-in-four chance of a star.
            int stars = 0;
            for (int i = Peril.starRolls(near); i > 0; i--) {
                if (field_5974.method_43048(4) == 0) stars++;
            }
            BeastStars.apply(this, stars);
            Peril.maybeHeavenly(server, this, near);
        }
        return result;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (source.method_5529() instanceof class_3222 killer) FamilyQuests.onKill(killer, true, false);
    }
}
