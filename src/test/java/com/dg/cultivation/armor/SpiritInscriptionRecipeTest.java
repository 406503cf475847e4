package com.dg.cultivation.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.registry.ModRecipes;
import com.dg.cultivation.spirit.SpiritType;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1866;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_7710;
import net.minecraft.class_8566;
import org.junit.jupiter.api.Test;

/** Job 29: armour and a spirit crystal in a crafting grid give inscribed armour. */
public class SpiritInscriptionRecipeTest {
    // The recipe as the host makes it from the serializer when it reads the recipe's JSON.
    static final SpiritInscriptionRecipe RECIPE =
            ((class_1866<SpiritInscriptionRecipe>) ModRecipes.SPIRIT_INSCRIPTION).create(class_7710.field_40250);

    static class_3222 player;
    static class_8566 grid;

    /** The player's 2x2 grid holding these stacks, in order. */
    static class_8566 grid(class_1799... stacks) {
        if (player == null) {
            player = TestServer.join("T3inscribe", false);
            grid = player.field_7498.method_29281();
        }
        for (int i = 0; i < grid.method_5439(); i++) grid.method_5447(i, i < stacks.length ? stacks[i] : class_1799.field_8037);
        return grid;
    }

    static class_1799 inscribed(SpiritType type, int power) {
        class_1799 armor = new class_1799(class_1802.field_8523);
        Inscriptions.set(armor, type, power);
        return armor;
    }

    static class_1799 crystal(SpiritType type) { return SpiritCrystalItem.create(type, 1); }

    static class_1799 craft(class_8566 grid) {
        class_1937 world = player.method_51469();
        return RECIPE.method_8115(grid, world) ? RECIPE.method_8116(grid, world.method_30349()) : null;
    }

    @Test
    void armourAndACrystalGiveInscribedArmour() {
        class_1799 armor = new class_1799(class_1802.field_8523);
        class_1799 out = craft(grid(class_1799.field_8037, crystal(SpiritType.SKY_WRAITH), armor));
        assertTrue(out.method_31574(class_1802.field_8523));
        assertEquals(new Inscriptions.Inscription(SpiritType.SKY_WRAITH, 1), Inscriptions.get(out));
        assertEquals(null, Inscriptions.get(armor), "the grid's armour is left as it was");
    }

    @Test
    void sameLineageAddsUpToFifteenAnotherReplacesAndOtherGridsRefuse() {
        assertEquals(15, Inscriptions.get(craft(grid(inscribed(SpiritType.SKY_WRAITH, 14), crystal(SpiritType.SKY_WRAITH)))).power());
        class_8566 full = grid(inscribed(SpiritType.SKY_WRAITH, 15), crystal(SpiritType.SKY_WRAITH));
        assertEquals(null, craft(full));
        assertTrue(RECIPE.method_8116(full, null).method_7960());
        assertEquals(new Inscriptions.Inscription(SpiritType.STONE_BEAR, 1),
                Inscriptions.get(craft(grid(inscribed(SpiritType.SKY_WRAITH, 15), crystal(SpiritType.STONE_BEAR)))));
        assertEquals(null, craft(grid(new class_1799(class_1802.field_8523))));
        assertEquals(null, craft(grid(crystal(SpiritType.SKY_WRAITH))));
        assertEquals(null, craft(grid(new class_1799(class_1802.field_8523), crystal(SpiritType.SKY_WRAITH),
                crystal(SpiritType.SKY_WRAITH))));
        assertEquals(null, craft(grid(new class_1799(class_1802.field_8523), new class_1799(class_1802.field_8523),
                crystal(SpiritType.SKY_WRAITH))));
        assertFalse(RECIPE.method_8113(1, 1));
        assertTrue(RECIPE.method_8113(1, 2));
    }
}
