package com.dg.cultivation.gear;

import com.dg.cultivation.spirit.SpiritType;
import com.dg.cultivation.spirit.Spirits;
import com.dg.cultivation.tool.SoulTool;
import com.dg.cultivation.weapon.CultivationWeapon;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;

/**
 * Spirits bonded to gear: each tier limits how many spirits a piece holds and
 * how strong any one of them may become.
 */
public final class GearSpirits {

    /** Where a piece sits on the ladder: spirit slots and the highest spirit level. */
    public enum Tier {
        /**
         * Iron holds 1 spirit up to level 3, Diamond 2 up to 4, and Netherite 3 up to 5.
         */
        IRON("Iron", 1, 3),
        DIAMOND("Diamond", 2, 4),
        NETHERITE("Netherite", 3, 5);

        public final String displayName;
        public final int slots;
        public final int maxLevel;

        Tier(String displayName, int slots, int maxLevel) {
            this.displayName = displayName;
            this.slots = slots;
            this.maxLevel = maxLevel;
        }

        /** The highest single spirit power this tier will accept. */
        public int maxPower() {
            // Stored values are power, not level, so the ceiling is converted before any
            // comparison.
            return Spirits.powerForLevel(maxLevel);
        }
    }

    /** Implemented by items that declare their own gear tier. */
    public interface Tiered {
        Tier gearTier();
    }

    public static final String KEY = "DGSpirits";
    // The old single-infusion storage, still read so earlier worlds migrate.
    private static final String OLD_TYPE = "DGInfusion";
    private static final String OLD_POWER = "DGInfusionPower";
    /** Set once a soul tool holding a Venom Spider has had its spirit enchants applied. */
    public static final String SILK_GRIP = "DGSilkGrip";

    private GearSpirits() {}

    public static Tier tier(class_1799 stack) {
        // An item's own declared tier takes precedence over its material.
        if (stack.method_7909() instanceof Tiered t) return t.gearTier();
        // Soul tools and cultivation weapons take their tier from the tool material.
        if (stack.method_7909() instanceof com.dg.cultivation.tool.SoulTool
                || stack.method_7909() instanceof com.dg.cultivation.weapon.CultivationWeapon) {
            // Any other material counts as Iron, including ones weaker than iron.
            if (stack.method_7909() instanceof class_1831 tool) {
                class_1832 m = tool.method_8022();
                if (m == class_1834.field_22033) return Tier.NETHERITE;
                if (m == class_1834.field_8930) return Tier.DIAMOND;
                return Tier.IRON;
            }
        }
        // null means the item cannot hold spirits. Every method here then does nothing, returns
        // empty, or reports that.
        return null;
    }

    /** All spirits bonded to this piece, in socket order, with per-spirit power. */
    public static Map<SpiritType, Integer> spirits(class_1799 stack) {
        Map<SpiritType, Integer> map = new LinkedHashMap<>();
        class_2487 tag = stack.method_7969();
        if (tag == null) return map;

        // The list under KEY wins, and the old single-infusion keys are read only when it is
        // absent. Because write removes them, a stack migrates on its first write.
        if (tag.method_10545(KEY)) {
            // 10 is the compound tag type. Entries whose id SpiritType.byId does not return are
            // dropped below.
            class_2499 list = tag.method_10554(KEY, 10);
            for (int i = 0; i < list.size(); i++) {
                SpiritType t = SpiritType.byId(list.method_10602(i).method_10558("Spirit"));
                // A missing or zero Power reads as 0 and is raised to 1. A repeated Spirit id
                // keeps its first position but takes the later power.
                if (t != null) map.put(t, Math.max(1, list.method_10602(i).method_10550("Power")));
            }
        } else if (tag.method_10545(OLD_TYPE)) {
            SpiritType t = SpiritType.byId(tag.method_10558(OLD_TYPE));
            if (t != null) map.put(t, Math.max(1, tag.method_10550(OLD_POWER)));
        }
        // Clamp to the tier ceiling in case stored power exceeds it.
        Tier tier = tier(stack);
        // Clamping changes only the returned map. Stored power stays above the ceiling until the
        // next write.
        if (tier != null) map.replaceAll((t, p) -> Math.min(p, tier.maxPower()));
        return map;
    }

    /**
     * This always creates the stack's tag. An empty map stores an empty list rather than removing
     * KEY.
     */
    private static void write(class_1799 stack, Map<SpiritType, Integer> map) {
        class_2499 list = new class_2499();
        for (var e : map.entrySet()) {
            class_2487 c = new class_2487();
            c.method_10582("Spirit", e.getKey().id);
            c.method_10569("Power", e.getValue());
            list.add(c);
        }
        class_2487 tag = stack.method_7948();
        tag.method_10566(KEY, list);
        tag.method_10551(OLD_TYPE);
        tag.method_10551(OLD_POWER);
    }

    public static boolean has(class_1799 stack, SpiritType type) {
        return spirits(stack).containsKey(type);
    }

    public static int level(class_1799 stack, SpiritType type) {
        Integer p = spirits(stack).get(type);
        return p == null ? 0 : Spirits.levelForPower(p);
    }

    /** Sum of the levels of every spirit bonded to this piece. */
    public static int totalLevels(class_1799 stack) {
        int sum = 0;
        for (int p : spirits(stack).values()) sum += Spirits.levelForPower(p);
        return sum;
    }

    /**
     * Why this spirit cannot be fused in, or {@code null} if it can.
     */
    public static String problem(class_1799 stack, SpiritType type) {
        Tier tier = tier(stack);
        if (tier == null) return "This item can't hold spirits.";
        Map<SpiritType, Integer> map = spirits(stack);
        if (map.containsKey(type)) {
            // A spirit that is already bonded needs no free slot, so it is refused only once it
            // sits at the tier ceiling.
            return map.get(type) >= tier.maxPower()
                    ? tier.displayName + " can't hold a spirit stronger than level "
                            + SpiritType.roman(tier.maxLevel) + "."
                    : null;                       // it *can* still grow
        }
        if (map.size() >= tier.slots) {
            return tier.displayName + " gear holds only " + tier.slots
                    + (tier.slots == 1 ? " spirit." : " spirits.");
        }
        return null;
    }

    /** Adds {@code power} to a spirit, clamped to the tier ceiling. Adding power
     *  to one already bonded raises it rather than taking another slot. */
    public static void infuse(class_1799 stack, SpiritType type, int power) {
        Tier tier = tier(stack);
        if (tier == null) return;
        Map<SpiritType, Integer> map = spirits(stack);
        int now = map.getOrDefault(type, 0);
        // Power below 1 still adds 1, and the sum is capped at the tier ceiling, so any power past
        // the ceiling is dropped.
        map.put(type, Math.min(tier.maxPower(), now + Math.max(1, power)));
        write(stack, map);
        // Only soul tools turn spirits into enchantments. Cultivation weapons just store them.
        if (stack.method_7909() instanceof SoulTool) applyToolEnchants(stack, map);
    }

    private static void raise(Map<class_1887, Integer> enchants, class_1887 enchantment, int level) {
        // This only ever raises a level: an enchantment already on the tool at a higher level
        // keeps that level.
        enchants.put(enchantment, Math.max(level, enchants.getOrDefault(enchantment, 0)));
    }

    /** Applies the spirit enchants to a soul tool holding a Venom Spider that isn't marked yet. */
    public static void updateSilkGrip(class_1799 stack) {
        if (!(stack.method_7909() instanceof SoulTool)) return;
        if (stack.method_7985() && stack.method_7969().method_10577(SILK_GRIP)) return;
        Map<SpiritType, Integer> map = spirits(stack);
        if (map.containsKey(SpiritType.VENOM_SPIDER)) applyToolEnchants(stack, map);
    }

    /** Turns the spirits bonded to a soul tool into enchantments on it. */
    private static void applyToolEnchants(class_1799 stack, Map<SpiritType, Integer> map) {
        // The whole enchantment map is read here and written back at the end, so enchantments
        // not touched below are kept.
        Map<class_1887, Integer> enchants = class_1890.method_8222(stack);
        if (map.containsKey(SpiritType.VENOM_SPIDER)) {
            // Below level 5, Silk Touch is removed even if it was put on some other way. At level
            // 5 or more it is set to exactly 1.
            if (Spirits.levelForPower(map.get(SpiritType.VENOM_SPIDER)) >= 5) {
                enchants.put(class_1893.field_9099, 1);
            } else {
                enchants.remove(class_1893.field_9099);
            }
            // The mark is set whenever a Venom Spider is bonded, at any level, so updateSilkGrip
            // skips this stack from then on and later changes come only through infuse.
            stack.method_7948().method_10556(SILK_GRIP, true);
        }
        if (map.containsKey(SpiritType.FROST_LEOPARD)) {
            // Frost Leopard is capped at enchantment level 5 and Spirit Fox at 3, whatever the
            // spirit level.
            raise(enchants, class_1893.field_9131,
                    Math.min(5, Spirits.levelForPower(map.get(SpiritType.FROST_LEOPARD))));
        }
        int wraith = map.containsKey(SpiritType.SKY_WRAITH)
                ? Spirits.levelForPower(map.get(SpiritType.SKY_WRAITH)) : 0;
        // At level V the Sky Wraith makes the tool Unbreakable instead of adding Unbreaking.
        int unbreaking = wraith >= 5 ? 0 : wraith;
        if (unbreaking > 0) {
            enchants.put(class_1893.field_9119,
                    Math.max(unbreaking, enchants.getOrDefault(class_1893.field_9119, 0)));
        }
        if (map.containsKey(SpiritType.SPIRIT_FOX)) {
            raise(enchants, class_1893.field_9130,
                    Math.min(3, Spirits.levelForPower(map.get(SpiritType.SPIRIT_FOX))));
        }
        class_1890.method_8214(enchants, stack);
        // With no Sky Wraith bonded, wraith is 0 and any existing Unbreakable flag is left as it
        // is.
        if (wraith >= 5) {
            stack.method_7948().method_10556("Unbreakable", true);
            stack.method_7974(0);
        } else if (wraith > 0 && stack.method_7985()) {
            // Below level V the tool loses any Unbreakable flag it had.
            stack.method_7969().method_10551("Unbreakable");
        }
    }

    public static void appendTooltip(class_1799 stack, List<class_2561> tooltip, Function<SpiritType, String> power, String perLevel) {
        Tier tier = tier(stack);
        if (tier == null) return;
        Map<SpiritType, Integer> map = spirits(stack);

        tooltip.add(class_2561.method_43470("Spirits " + map.size() + "/" + tier.slots
                        + " (" + tier.displayName + ", up to level "
                        + SpiritType.roman(tier.maxLevel) + ")")
                .method_27692(class_124.field_1064));
        // An empty piece shows the hint and skips the total line.
        if (map.isEmpty()) {
            tooltip.add(class_2561.method_43470("Combine with a spirit crystal to fuse a spirit in")
                    .method_27695(class_124.field_1064, class_124.field_1056));
            return;
        }
        for (var e : map.entrySet()) {
            SpiritType t = e.getKey();
            tooltip.add(class_2561.method_43470(t.displayName + " "
                            + SpiritType.roman(Spirits.levelForPower(e.getValue())) + ": "
                            + power.apply(t))
                    .method_27694(s -> s.method_36139(t.color)));
        }
        tooltip.add(class_2561.method_43470("+" + totalLevels(stack) + " spirit levels: " + perLevel)
                .method_27692(class_124.field_1077));
    }
}
