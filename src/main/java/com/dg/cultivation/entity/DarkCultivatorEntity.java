package com.dg.cultivation.entity;

import com.dg.cultivation.city.FamilyQuests;
import com.dg.cultivation.world.DarkGuild;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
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

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (method_5752().contains("dg_elder") && method_37908() instanceof class_3218 world) {
            DarkGuild.dropElderSpoils(world, this);
        }
        if (source.method_5529() instanceof class_3222 killer) FamilyQuests.onKill(killer, false, true);
    }
}
