/*
 * Tests the recipe that turns one piece of armour and one spirit crystal, placed in the player's
 * own 2x2 crafting grid, into armour inscribed with the crystal's spirit type. The craft helper
 * fills all four grid cells from the given stacks and pads the rest with the empty stack. It then
 * shift-clicks the result, so each test only lists its inputs and reads what came out; an empty
 * result means nothing matched. The inscribed and crystal helpers build inputs for the rules on
 * adding power, replacing types and refusing other grids.
 */
package com.dg.cultivation.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.TestServer;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.spirit.SpiritType;

import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 29: armour and a spirit crystal in a crafting grid give inscribed armour. */
public class SpiritInscriptionRecipeTest {
    /** The player's 2x2 grid holding these stacks, in order, then a shift-click on its result: what was crafted. */
    static class_1799 craft(class_3222 player, class_1799... stacks) {
        class_1723 screen = player.field_7498;
        // Grid cells sit at screen indices 1 to 4, after the result slot at 0. Every cell is
        // overwritten on each call, so stacks left by an earlier craft for the same player never
        // carry into the next one.
        for (int i = 0; i < 4; i++) screen.method_7611(1 + i).method_7673(i < stacks.length ? stacks[i] : class_1799.field_8037);
        // Shift-clicking slot 0 moves the crafted item into the inventory and hands back what was
        // crafted, or an empty stack when the grid matched no recipe.
        return screen.method_7601(player, 0);
    }

    static class_1799 inscribed(SpiritType type, int power) {
        class_1799 armor = new class_1799(class_1802.field_8523);
        Inscriptions.set(armor, type, power);
        return armor;
    }

    static class_1799 crystal(SpiritType type) { return SpiritCrystalItem.create(type, 1); }

    @Test
    void armourAndACrystalGiveInscribedArmour() {
        class_3222 p = TestServer.join("T3inscribe", false);
        class_1799 crystals = SpiritCrystalItem.create(SpiritType.SKY_WRAITH, 2);
        // The crystals sit in the second cell and the armour in the third, with the first cell
        // left empty. A stack of two crystals still yields power 1, because only one crystal is
        // used up.
        class_1799 out = craft(p, class_1799.field_8037, crystals, new class_1799(class_1802.field_8523));
        assertTrue(out.method_31574(class_1802.field_8523));
        assertEquals(new Inscriptions.Inscription(SpiritType.SKY_WRAITH, 1), Inscriptions.get(out));
        assertEquals(new Inscriptions.Inscription(SpiritType.SKY_WRAITH, 1), Inscriptions.get(p.method_31548().method_5438(0)));
        assertEquals(1, crystals.method_7947(), "one of each input is used up");
        // The armour had been in grid cell 2 of the crafting inventory, and the craft leaves that
        // cell empty.
        assertTrue(p.field_7498.method_29281().method_5438(2).method_7960());
    }

    @Test
    void sameLineageAddsUpToFifteenAnotherReplacesAndOtherGridsRefuse() {
        class_3222 p = TestServer.join("T3inscribeRules", false);
        // Power 14 plus one crystal of the same type gives 15. The next assertion shows 15 is the
        // cap, because a further crystal of that type yields nothing.
        assertEquals(15, Inscriptions.get(craft(p, inscribed(SpiritType.SKY_WRAITH, 14), crystal(SpiritType.SKY_WRAITH))).power());
        assertTrue(craft(p, inscribed(SpiritType.SKY_WRAITH, 15), crystal(SpiritType.SKY_WRAITH)).method_7960());
        // A crystal of a different type replaces the old inscription and starts again at power 1,
        // even from the cap of 15.
        assertEquals(new Inscriptions.Inscription(SpiritType.STONE_BEAR, 1),
                Inscriptions.get(craft(p, inscribed(SpiritType.SKY_WRAITH, 15), crystal(SpiritType.STONE_BEAR))));
        // Armour alone, a crystal alone, armour with two crystals, and two pieces of armour with
        // one crystal all leave the result empty, so the recipe wants exactly one of each.
        assertTrue(craft(p, new class_1799(class_1802.field_8523)).method_7960());
        assertTrue(craft(p, crystal(SpiritType.SKY_WRAITH)).method_7960());
        assertTrue(craft(p, new class_1799(class_1802.field_8523), crystal(SpiritType.SKY_WRAITH),
                crystal(SpiritType.SKY_WRAITH)).method_7960());
        assertTrue(craft(p, new class_1799(class_1802.field_8523), new class_1799(class_1802.field_8523),
                crystal(SpiritType.SKY_WRAITH)).method_7960());
    }
}
