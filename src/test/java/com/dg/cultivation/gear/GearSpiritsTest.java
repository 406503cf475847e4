/*
 * Tests spirit crystals that fuse spirits into gear. The spirits are kept on the item stack, and
 * on soul tools their levels also become enchantments. The `fuse` helper puts a crystal and the
 * gear in the player's hands, runs an item use through `TestServer` and returns the text the
 * player was shown. Other tests call `GearSpirits.infuse` directly to set levels with no player
 * involved. The tests cover per-tier caps on slots and level, which enchantments appear at which
 * power, and the reading of older single-spirit tags and of spirit lists that hold unknown ids.
 */
package com.dg.cultivation.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.TestServer;
import com.dg.cultivation.item.SpiritCrystalItem;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.spirit.SpiritType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 28: gear spirits. */
public class GearSpiritsTest {
    /** Uses a crystal of the spirit from the main hand, with the gear in the other. */
    static String fuse(class_3222 p, class_1799 gear, SpiritType type) {
        // Each call uses a crystal of count 1, so one fuse adds exactly one spirit level. The
        // crystal goes in the main hand and the gear in the off hand, the arrangement the use path
        // reads.
        class_1799 crystal = SpiritCrystalItem.create(type, 1);
        p.method_5673(class_1304.field_6173, crystal);
        p.method_5673(class_1304.field_6171, gear);
        // The return is the message produced by this one use, so callers can compare the exact
        // accept or refuse wording.
        TestServer.useItem(p);
        return TestServer.text(p);
    }

    /**
     * A spirit that grants no enchantment shows up as a missing key, not as level 0, which is why
     * the tests use `containsKey` and `isEmpty`.
     */
    static Map<class_1887, Integer> enchants(class_1799 stack) { return class_1890.method_8222(stack); }

    @Test
    void crystalFusesItsSpiritIntoASoulToolAsAnEnchantment() {
        // Each test makes its own uniquely named player, so messages and inventories from one test
        // cannot leak into another.
        class_3222 p = TestServer.at("T3gear", 6000, 0);
        class_1799 pick = new class_1799(ModItems.NETHERITE_SOUL_PICKAXE);
        assertEquals("The Frost Leopard spirit flows into your gear.", fuse(p, pick, SpiritType.FROST_LEOPARD));
        assertEquals(Map.of(SpiritType.FROST_LEOPARD, 1), GearSpirits.spirits(pick));
        // A single spirit level already gives enchantment level 1, and after three fuses it reads
        // only 2. So the enchantment level does not rise one-for-one with spirit levels.
        assertEquals(1, enchants(pick).get(class_1893.field_9131));
        fuse(p, pick, SpiritType.FROST_LEOPARD);
        fuse(p, pick, SpiritType.FROST_LEOPARD);
        assertEquals(2, enchants(pick).get(class_1893.field_9131));
        assertTrue(((CultivationHolder) p).dg$getSpirits().isEmpty(), "the spirit went into the gear, not the soul");
        List<class_2561> tooltip = new ArrayList<>();
        // The tooltip is built with a null context flag, as a plain item description. Its first
        // line reports slots used out of the tier's total and the tier's level cap.
        pick.method_7909().method_7851(pick, p.method_51469(), tooltip, null);
        assertEquals(List.of("Spirits 1/3 (Netherite, up to level V)", "Frost Leopard II: Efficiency, up to V",
                "+2 spirit levels: stored in the tool"), tooltip.stream().map(class_2561::getString).toList());
    }

    @Test
    void tierLimitsSlotsAndSpiritLevel() {
        class_3222 p = TestServer.at("T3tier", 6100, 0);
        class_1799 sword = new class_1799(ModItems.DIAMOND_SPIRIT_SWORD);
        List<class_2561> tooltip = new ArrayList<>();
        sword.method_7909().method_7851(sword, p.method_51469(), tooltip, null);
        assertEquals("Combine with a spirit crystal to fuse a spirit in", tooltip.get(1).getString());
        // An over-large power is clamped to the tier's maximum. For Diamond, 99 is stored as 10,
        // the power that the message treats as level IV.
        GearSpirits.infuse(sword, SpiritType.FROST_LEOPARD, 99);
        assertEquals(10, GearSpirits.spirits(sword).get(SpiritType.FROST_LEOPARD), "Diamond: up to level IV");
        // Once the spirit is at its cap, the fuse is refused and the crystal stays in the main
        // hand. That is what the count check on the next line confirms.
        assertEquals("Diamond can't hold a spirit stronger than level IV.", fuse(p, sword, SpiritType.FROST_LEOPARD));
        assertEquals(1, p.method_6047().method_7947(), "a refused crystal is kept");
        // A second, different spirit fills Diamond's second and last slot, so a third kind is
        // refused.
        fuse(p, sword, SpiritType.SPIRIT_FOX);
        assertEquals("Diamond gear holds only 2 spirits.", fuse(p, sword, SpiritType.SKY_WRAITH));
        // The total counts levels, not raw power. Frost Leopard at power 10 counts as IV, plus 1
        // from the single Spirit Fox fuse, giving 5.
        assertEquals(4 + 1, GearSpirits.totalLevels(sword));
        // A weapon only stores its spirits.
        assertTrue(enchants(sword).isEmpty());
        // An item with no gear tier yields null rather than a default tier.
        assertNull(GearSpirits.tier(new class_1799(net.minecraft.class_1802.field_8523)));
    }

    @Test
    void soulToolSpiritsGiveSilkTouchUnbreakableAndCappedFortuneAtTheirLevels() {
        class_1799 pick = new class_1799(ModItems.NETHERITE_SOUL_PICKAXE);
        // The pick starts at enchantment level 5 and with 30 damage. This shows that a lower
        // spirit level never reduces an existing enchantment, and that turning Unbreakable clears
        // the damage.
        class_1890.method_8214(Map.of(class_1893.field_9131, 5), pick);
        pick.method_7974(30);
        GearSpirits.infuse(pick, SpiritType.VENOM_SPIDER, 10);
        GearSpirits.infuse(pick, SpiritType.SKY_WRAITH, 10);
        GearSpirits.infuse(pick, SpiritType.FROST_LEOPARD, 1);
        Map<class_1887, Integer> e = enchants(pick);
        assertFalse(e.containsKey(class_1893.field_9099), "Silk Touch waits for level V");
        assertEquals(4, e.get(class_1893.field_9119));
        assertEquals(5, e.get(class_1893.field_9131), "an enchantment is never lowered");
        // Adding 5 to each power of 10 brings both spirits to 15. That is the Netherite maximum,
        // also seen in the legacy clamp below, and it unlocks the level-V effects.
        GearSpirits.infuse(pick, SpiritType.VENOM_SPIDER, 5);
        GearSpirits.infuse(pick, SpiritType.SKY_WRAITH, 5);
        assertEquals(1, enchants(pick).get(class_1893.field_9099));
        assertTrue(pick.method_7969().method_10577("Unbreakable"));
        // Becoming Unbreakable also resets the stored damage to 0.
        assertEquals(0, pick.method_7969().method_10550("Damage"));
        class_1799 shovel = new class_1799(ModItems.NETHERITE_SOUL_SHOVEL);
        GearSpirits.infuse(shovel, SpiritType.SPIRIT_FOX, 10);
        // At power 10 the shovel's enchantment comes out at level 3.
        assertEquals(3, enchants(shovel).get(class_1893.field_9130));
    }

    @Test
    void oldAndOverfullSpiritDataIsReadClampedAndMigrated() {
        class_3222 p = TestServer.at("T3legacy", 6200, 0);
        class_1799 pick = new class_1799(ModItems.NETHERITE_SOUL_PICKAXE);
        // The legacy format uses one spirit id plus a separate power tag. Reading it clamps 99 to
        // 15, the Netherite cap.
        pick.method_7948().method_10582("DGInfusion", "venom_spider");
        pick.method_7948().method_10569("DGInfusionPower", 99);
        assertEquals(Map.of(SpiritType.VENOM_SPIDER, 15), GearSpirits.spirits(pick));
        // Carried, a tool bonded before its enchants existed gets them.
        p.method_31548().field_7547.set(1, pick);
        TestServer.ticks(1);
        assertEquals(1, enchants(pick).get(class_1893.field_9099));
        class_2499 list = new class_2499();
        for (String id : new String[]{"dragon", "spirit_fox"}) {
            class_2487 c = new class_2487();
            c.method_10582("Spirit", id);
            list.add(c);
        }
        // Once a spirit list exists under `KEY`, it is read instead of the legacy tags. The
        // unknown id "dragon" is dropped silently.
        pick.method_7948().method_10566(GearSpirits.KEY, list);
        assertEquals(Map.of(SpiritType.SPIRIT_FOX, 1), GearSpirits.spirits(pick), "the list wins; unknown ids drop");
        // Infusing rewrites the data in the list format and removes the legacy tag. The surviving
        // Spirit Fox entry goes from power 1 to 3.
        GearSpirits.infuse(pick, SpiritType.SPIRIT_FOX, 2);
        assertFalse(pick.method_7969().method_10545("DGInfusion"));
        assertEquals(3, pick.method_7969().method_10554(GearSpirits.KEY, 10).method_10602(0).method_10550("Power"));
    }
}
