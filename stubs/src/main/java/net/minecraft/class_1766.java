// Stand-in for the host's mining tool item (MiningToolItem: pickaxes, axes, shovels).
package net.minecraft;

public class class_1766 extends class_1831 {
    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> effectiveBlocks,
                      class_1792.class_1793 settings) {
        // Attack speed and mining speed are not modelled: the stand-in has no cooldown and breaks blocks at once.
        super(material, attackDamage, settings);
    }
}
