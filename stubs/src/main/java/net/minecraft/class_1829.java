// Stand-in for the host's sword item (SwordItem): its attack damage and speed in the main hand.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1829 extends class_1831 {
    private final Multimap<class_1320, class_1322> modifiers;

    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        // The attack speed is not modelled: the stand-in has no attack cooldown.
        super(material, settings);
        this.modifiers = class_1766.mainHand(attackDamage + material.method_8028());
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? modifiers : ImmutableMultimap.of();
    }
}
