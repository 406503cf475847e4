// Stand-in for the host's tool item (ToolItem): an item made of a tool material.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1831 extends class_1792 {
    private final class_1832 material;
    // The main-hand attack damage modifier a sword or mining tool adds over the player's base damage; the host
    // gives both kinds the same one, so it is kept here for both.
    private final Multimap<class_1320, class_1322> modifiers;

    class_1831(class_1832 material, float attackDamage, class_1792.class_1793 settings) {
        super(settings.method_7895(0));
        this.material = material;
        this.modifiers = ImmutableMultimap.of(class_5134.field_23721, new class_1322(field_8006, "Weapon modifier",
                attackDamage + material.method_8028(), class_1322.class_1323.field_6328));
    }

    public class_1832 method_8022() { return material; }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? modifiers : ImmutableMultimap.of();
    }
}
