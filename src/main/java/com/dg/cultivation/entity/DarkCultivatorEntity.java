package com.dg.cultivation.entity;

import com.dg.cultivation.city.FamilyQuests;
import com.dg.cultivation.world.DarkGuild;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * A member of the Dark Guild: a hostile cultivator sent after players, posted as a squatter or
 * marched against a ward. An elder leaves spoils.
 */
public class DarkCultivatorEntity extends class_1588 {

    public DarkCultivatorEntity(class_1299<? extends DarkCultivatorEntity> type, class_1937 world) {
        super(type, world);
    }

    /** It fights in melee: whoever hurts it, and the nearest player it notices. */
    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (method_5752().contains("dg_elder") && method_37908() instanceof class_3218 world) {
            DarkGuild.dropElderSpoils(world, this);
        }
        if (source.method_5529() instanceof class_3222 killer) FamilyQuests.onKill(killer, false, true);
    }
}
