package com.dg.cultivation.tool;

import com.dg.cultivation.gear.GearSpirits;
import com.dg.cultivation.spirit.SpiritType;
import com.dg.cultivation.weapon.CultivationWeapon;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_6862;
import org.jetbrains.annotations.Nullable;

/** A mining tool whose bonded spirits become enchantments (see GearSpirits). */
public class SoulTool extends class_1766 implements GearSpirits.Tiered {
    private final GearSpirits.Tier tier;

    public SoulTool(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> mines,
                    class_1792.class_1793 settings) {
        super(attackDamage, attackSpeed, material, mines, settings);
        this.tier = CultivationWeapon.tierOf(material);
    }

    @Override
    public GearSpirits.Tier gearTier() { return tier; }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // A stack bonded before its enchants were applied gets them the next time it is carried.
        if (!world.field_9236) GearSpirits.updateSilkGrip(stack);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        GearSpirits.appendTooltip(stack, tooltip, SoulTool::effect, "stored in the tool");
    }

    // What each spirit turns into on a soul tool, as GearSpirits applies it.
    private static String effect(SpiritType type) {
        if (type == SpiritType.VENOM_SPIDER) return "Silk Touch at level V";
        if (type == SpiritType.FROST_LEOPARD) return "Efficiency, up to V";
        if (type == SpiritType.SKY_WRAITH) return "Unbreaking; Unbreakable at level V";
        if (type == SpiritType.SPIRIT_FOX) return "Fortune, up to III";
        return "no effect on tools";
    }
}
