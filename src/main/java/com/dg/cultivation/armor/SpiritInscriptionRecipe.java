package com.dg.cultivation.armor;

import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.registry.ModRecipes;
import com.dg.cultivation.spirit.SpiritType;

import net.minecraft.class_1263;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_8566;

/**
 * Special crafting recipe: any armor piece + any spirit crystal → a copy of the
 * piece carrying that lineage's inscription at the crystal's power. A matching
 * lineage adds to the existing power (capped); a different lineage replaces it;
 * an inscription already at full power refuses the crystal.
 */
public class SpiritInscriptionRecipe extends class_1852 {
    /**
     * Category is only passed to the superclass; which inputs are allowed is decided entirely by
     * find and power.
     */
    public SpiritInscriptionRecipe(class_7710 category) {
        super(category);
    }

    /**
     * @return [armor, crystal] or null — crystals are recognised by item type
     * ({@link SpiritCrystalItem}); a second armor piece, a second crystal or
     * any other item refuses the grid.
     */
    private static class_1799[] find(class_8566 inventory) {
        class_1799 armor = class_1799.field_8037;
        class_1799 crystal = class_1799.field_8037;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            // The empty check keeps only the first armor piece. A second one fails the crystal
            // test too, so it lands in the refusing branch.
            if (stack.method_7909() instanceof class_1738 && armor.method_7960()) {
                armor = stack;
            } else if (stack.method_7909() instanceof SpiritCrystalItem && crystal.method_7960()) {
                crystal = stack;
            } else {
                return null; // two armor pieces, a second crystal, or junk → refuse
            }
        }
        // An armor piece alone or a crystal alone is no recipe.
        if (armor.method_7960() || crystal.method_7960()) return null;
        return new class_1799[]{armor, crystal};
    }

    private static int power(class_1799 armor, class_1799 crystal) {
        SpiritType type = ((SpiritCrystalItem) crystal.method_7909()).type();
        int add = SpiritCrystalItem.power(crystal);
        Inscriptions.Inscription now = Inscriptions.get(armor);
        // With no inscription or a different lineage, the crystal's own power replaces whatever
        // was there.
        if (now == null || now.type() != type) return add;
        // Same lineage adds up to a cap of 15, e.g. 12 + 5 gives 15. At 15 already, 0 comes back,
        // which refuses the craft.
        return now.power() >= 15
            ? 0 : Math.min(15, now.power() + add);
    }

    public boolean matches(class_8566 inventory, class_1937 world) {
        class_1799[] parts = find(inventory);
        // The power test keeps the output slot empty when the inscription is already full.
        return parts != null && power(parts[0], parts[1]) > 0;
    }

    public class_1799 craft(class_8566 inventory, class_5455 registryManager) {
        class_1799[] parts = find(inventory);
        if (parts == null) return class_1799.field_8037;
        // The copy is taken from the armor stack, so its other data is carried along before the
        // inscription is set.
        class_1799 result = parts[0].method_46651(1);
        int power = power(parts[0], parts[1]);
        // A power of zero or less gives no output, mirroring matches.
        if (power <= 0) return class_1799.field_8037;
        Inscriptions.set(result, ((SpiritCrystalItem) parts[1].method_7909()).type(), power);
        return result;
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Any grid with at least two slots can hold the armor piece and the crystal.
        return width * height >= 2;
    }

    @Override
    public class_1865<?> method_8119() {
        return ModRecipes.SPIRIT_INSCRIPTION;
    }

    @Override
    public class_1799 method_8116(class_1263 inventory, class_5455 registryManager) {
        return craft((class_8566) inventory, registryManager);
    }

    @Override
    public boolean method_8115(class_1263 inventory, class_1937 world) {
        return matches((class_8566) inventory, world);
    }
}
