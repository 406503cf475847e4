// Stand-in for the host's sword item (SwordItem): its attack damage in the main hand.
package net.minecraft;

public class class_1829 extends class_1831 {
    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        // The attack speed is not modelled: the stand-in has no attack cooldown.
        super(material, attackDamage, settings);
    }
}
