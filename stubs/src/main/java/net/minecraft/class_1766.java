// Stand-in for the host's mining tool item (MiningToolItem: pickaxes, axes, shovels).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1766 extends class_1831 {
    private final Multimap<class_1320, class_1322> modifiers;

    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> effectiveBlocks,
                      class_1792.class_1793 settings) {
        // Attack speed and mining speed are not modelled: the stand-in has no cooldown and breaks blocks at once.
        super(material, settings);
        this.modifiers = mainHand(attackDamage + material.method_8028());
    }

    // The main-hand attack damage modifier a weapon adds over the player's base damage.
    static Multimap<class_1320, class_1322> mainHand(float damage) {
        return ImmutableMultimap.of(class_5134.field_23721,
                new class_1322(field_8006, "Weapon modifier", damage, class_1322.class_1323.field_6328));
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? modifiers : ImmutableMultimap.of();
    }
}
