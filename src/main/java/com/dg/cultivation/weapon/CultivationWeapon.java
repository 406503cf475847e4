package com.dg.cultivation.weapon;

import com.dg.cultivation.gear.GearSpirits;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import org.jetbrains.annotations.Nullable;

/** A sword-like weapon that holds gear spirits; its tier follows its material. */
public class CultivationWeapon extends class_1829 implements GearSpirits.Tiered {
    private final GearSpirits.Tier tier;

    public CultivationWeapon(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, attackDamage, attackSpeed, settings);
        this.tier = tierOf(material);
    }

    /** Netherite and Diamond by material; anything else counts as Iron. */
    public static GearSpirits.Tier tierOf(class_1832 material) {
        if (material == class_1834.field_22033) return GearSpirits.Tier.NETHERITE;
        if (material == class_1834.field_8930) return GearSpirits.Tier.DIAMOND;
        return GearSpirits.Tier.IRON;
    }

    @Override
    public GearSpirits.Tier gearTier() { return tier; }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The weapon only stores its spirits; Weapons adds their levels to each melee hit.
        GearSpirits.appendTooltip(stack, tooltip, type -> "bonded to the blade", "+0.5 attack damage each");
    }
}
