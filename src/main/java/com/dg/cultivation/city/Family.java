package com.dg.cultivation.city;

import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.npc.Wanderers;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3620;
import net.minecraft.class_3730;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * The three great noble families of the city. Each family has a hall, with a
 * Head and a Steward tending it and a few members dwelling there.
 */
public enum Family {
    /**
     * The id is saved in each hall and looked up by byId; the display name is given to family
     * people as their sect and matched by byName. Renaming either breaks halls or people already
     * in a world.
     */
    YE("ye", "Ye Family", class_124.field_1065),
    DUAN("duan", "Duan Family", class_124.field_1064),
    SHEN("shen", "Shen Family", class_124.field_1075);

    public final String id;
    public final String displayName;
    public final class_124 color;

    Family(String id, String displayName, class_124 color) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
    }

    /** The title borne by the family's Head. */
    public String headTitle() { return "Head of the " + displayName; }

    public String stewardTitle() { return displayName + " Steward"; }

    // ------------------------------------------------------------------
    // The family hall: the home each family's people gather around.
    // ------------------------------------------------------------------

    /** The hall block: unbreakable and glowing. */
    public static final class_2248 HALL = class_2378.method_10230(class_7923.field_41175, id("family_hall"),
            new HallBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15994).method_9629(-1.0F, 3600000.0F)
                    .method_9631(state -> 10).method_9626(class_2498.field_23265)));

    /**
     * Built from HALL, so it must stay declared after it.
     */
    public static final class_2591<HallBlockEntity> HALL_ENTITY = class_2378.method_10230(class_7923.field_41181,
            id("family_hall"), class_2591.class_2592.method_20528(HallBlockEntity::new, HALL).method_11034(null));

    /** Looks up a family by its id, or null for anything else. */
    public static @Nullable Family byId(String id) {
        // Linear search over three constants. A hall loaded with a missing or unknown id gets null
        // and never tends.
        for (Family family : values()) if (family.id.equals(id)) return family;
        return null;
    }

    /**
     * A null name matches nothing and returns null, so an NPC without a sect is never taken for
     * family.
     */
    public static @Nullable Family byName(@Nullable String displayName) {
        for (Family family : values()) if (family.displayName.equals(displayName)) return family;
        return null;
    }

    private static class_2960 id(String path) {
        return new class_2960("dgcultivation", path);
    }

    /** Loads the class so the hall gets registered. */
    public static void init() {}

    /** The family hall block; its entity ticks on the server only. */
    public static final class HallBlock extends class_2237 {
        public static final MapCodec<HallBlock> CODEC = method_54094(HallBlock::new);

        HallBlock(class_4970.class_2251 settings) { super(settings); }

        @Override
        protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

        /**
         * Renders the block's model; a block-with-entity base otherwise draws nothing.
         */
        @Override
        public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

        @Override
        public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new HallBlockEntity(pos, state);
        }

        @Override
        public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state,
                                                                           class_2591<T> type) {
            // No ticker on the client, which is what makes the cast to a server world hold.
            return world.field_9236 ? null : method_31618(type, HALL_ENTITY, (w, pos, s, hall) -> hall.tick((class_3218) w));
        }
    }

    /**
     * A family hall's living home: which family holds it, where its Head and Steward
     * stand relative to the hall, and on which day its people last returned. Missing
     * people are replaced at most once a day.
     */
    public static final class HallBlockEntity extends class_2586 {
        /** Untitled members a full hall holds. */
        private static final int MEMBERS = 3;

        private @Nullable Family family;
        /**
         * Offsets from the hall; left at zero until setUp, so the Head and Steward would appear on
         * the hall block itself.
         */
        private class_2338 toHead = class_2338.field_10980;
        private class_2338 toSteward = class_2338.field_10980;
        private boolean woken;
        /**
         * -1 means no day recorded yet; a load without the tag reads 0 instead.
         */
        private long lastReturnDay = -1;

        public HallBlockEntity(class_2338 pos, class_2680 state) {
            super(Family.HALL_ENTITY, pos, state);
        }

        /** Records where the Head and Steward stand, relative to the hall. */
        public void setUp(Family family, class_2338 headPos, class_2338 stewardPos) {
            this.family = family;
            this.toHead = headPos.method_10059(field_11867);
            this.toSteward = stewardPos.method_10059(field_11867);
            // Marks the entity dirty so the new offsets are saved.
            method_5431();
        }

        public @Nullable Family family() { return family; }

        /** The party shared by this hall's people, derived from the hall's position. */
        public UUID party() {
            // Depends only on the packed hall position, so it stays the same across reloads and
            // needs no saving. Moving the hall gives a new party, and its old people stop being
            // counted.
            return UUID.nameUUIDFromBytes(("dg_family_" + field_11867.method_10063()).getBytes());
        }

        /** The family people gathered around this hall. */
        public List<WanderingCultivatorEntity> people(class_3218 world) {
            UUID party = party();
            // The hall's block box grown by 40, 20 and 40 on each side, an 81 by 41 by 81 region.
            // People who wander outside it count as missing.
            return world.method_8390(WanderingCultivatorEntity.class,
                    new class_238(field_11867).method_1009(40, 20, 40),
                    npc -> party.equals(npc.party()));
        }

        void tick(class_3218 world) {
            // Runs once every 100 ticks.
            if (family == null || world.method_8510() % 100 != 0) return;
            class_1657 summoner = world.method_18459(field_11867.method_10263() + 0.5,
                    field_11867.method_10264(), field_11867.method_10260() + 0.5, 64, false);
            // Only tended while a player is near and the family is still present.
            if (summoner == null || !FamilyFavor.present(world, family)) return;
            tend(world, summoner);
        }

        /** Fills the hall with its people: everyone on the first waking, then at most
         *  once a day only those missing. */
        public void tend(class_3218 world, class_1657 summoner) {
            // Checked again because tend is public and may be called without tick.
            if (family == null || !FamilyFavor.present(world, family)) return;
            if (family == Family.DUAN && FamilyFavor.get(world).duanFight) return;
            List<WanderingCultivatorEntity> people = people(world);
            // Roles are matched by exact title; members are only those with no title at all.
            long heads = people.stream().filter(npc -> family.headTitle().equals(npc.title())).count();
            long stewards = people.stream().filter(npc -> family.stewardTitle().equals(npc.title())).count();
            long members = people.stream().filter(npc -> npc.title() == null).count();
            // The Head's level follows the player's, never from below five.
            int base = Math.max(5, ((CultivationHolder) summoner).dg$getLevel());
            // One day per 24000 ticks of time of day, so 50000 is day 2.
            long day = world.method_8532() / 24000L;
            if (!woken) {
                // First opening: the full dwelling steps out.
                woken = true;
                lastReturnDay = day;
                method_5431();
                if (heads == 0) spawn(world, family.headTitle(), base);
                if (stewards == 0) spawn(world, family.stewardTitle(), base);
                // Extra members are never removed; the loop simply does not run.
                for (long i = members; i < MEMBERS; i++) spawn(world, null, base);
                return;
            }
            // Waking an already-open hall: nothing changes within the day.
            if (day == lastReturnDay) return;
            // A full hall returns without updating lastReturnDay, so a loss later that same day is
            // refilled on the next tend.
            if (heads > 0 && stewards > 0 && members >= MEMBERS) return;
            if (heads == 0) spawn(world, family.headTitle(), base);
            if (stewards == 0) spawn(world, family.stewardTitle(), base);
            for (long i = members; i < MEMBERS; i++) spawn(world, null, base);
            lastReturnDay = day;
            method_5431();
        }

        /** Summons the family's Head at its spot. */
        public WanderingCultivatorEntity summonHead(class_3218 world, int base) {
            // Needs a family to be set. It does not check for an existing Head, so it can add a
            // second one.
            return spawn(world, family.headTitle(), base);
        }

        /** Steps one family person out of the hall, homed where they appear. */
        private WanderingCultivatorEntity spawn(class_3218 world, @Nullable String title, int base) {
            class_5819 random = world.field_9229;
            boolean head = family.headTitle().equals(title);
            boolean steward = family.stewardTitle().equals(title);
            // The Head and Steward appear at their own spots; members on free
            // ground near the Head's.
            class_2338 at = head ? field_11867.method_10081(toHead)
                    : steward ? field_11867.method_10081(toSteward)
                    : spot(world, field_11867.method_10081(toHead), 8);
            WanderingCultivatorEntity npc = Wanderers.WANDERING_CULTIVATOR.method_5883(world);
            // Callers in tend ignore the result, so a failed creation just leaves a gap until a
            // later refill.
            if (npc == null) return null;
            npc.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 180, 0);
            // The Head gets max(20, base + 5) plus 0 to 2, capped at LEGEND_PEAK: base 5 gives 20
            // to 22. The Steward gets 10 to 19.
            int level = head ? Math.min(Wanderers.LEGEND_PEAK, Math.max(20, base + 5) + random.method_43048(3))
                    : steward ? 10 + random.method_43048(10) : Wanderers.cityLevel(random);
            // Read as steward || (!head && coin). Stewards are always friendly, Heads always
            // neutral, members half and half. The coin is drawn only for members.
            WanderingCultivatorEntity.Temper temper = steward || !head && random.method_43056()
                    ? WanderingCultivatorEntity.Temper.FRIENDLY : WanderingCultivatorEntity.Temper.NEUTRAL;
            npc.setUp(level, temper, family.displayName, party(), head);
            // Members keep a null title, which is what lets tend count them.
            if (title != null) npc.setTitle(title);
            if (head) npc.empower(2.0, 1.4);
            // Initialised before its home is set and before it joins the world.
            npc.method_5943(world, world.method_8404(at), class_3730.field_16474, null, null);
            npc.setHome(at);
            world.method_8649(npc);
            return npc;
        }

        /** A free standing spot near the given position, or the position itself if none is found. */
        private class_2338 spot(class_3218 world, class_2338 around, int radius) {
            class_5819 random = world.field_9229;
            // Up to 20 random columns, each scanned from two blocks above to two below, so the
            // highest fitting foot wins.
            for (int i = 0; i < 20; i++) {
                // Offset in [-radius, radius]: radius 8 gives nextInt(17) - 8, that is -8 to 8.
                int x = around.method_10263() + random.method_43048(radius * 2 + 1) - radius;
                int z = around.method_10260() + random.method_43048(radius * 2 + 1) - radius;
                for (int y = around.method_10264() + 2; y >= around.method_10264() - 2; y--) {
                    class_2338 foot = new class_2338(x, y, z);
                    // A solid block underneath and air at both foot and head height.
                    if (world.method_8320(foot.method_10074()).method_26212(world, foot.method_10074())
                            && world.method_8320(foot).method_26215()
                            && world.method_8320(foot.method_10084()).method_26215()) return foot;
                }
            }
            // The fallback may be inside blocks.
            return around;
        }

        @Override
        protected void method_11007(class_2487 nbt) {
            super.method_11007(nbt);
            if (family != null) nbt.method_10582("Family", family.id);
            // Offsets are packed to a long and unpacked with the matching call on load. A missing
            // tag reads as zero offset.
            nbt.method_10544("ToHead", toHead.method_10063());
            nbt.method_10544("ToSteward", toSteward.method_10063());
            nbt.method_10556("Woken", woken);
            nbt.method_10544("LastReturnDay", lastReturnDay);
        }

        @Override
        public void method_11014(class_2487 nbt) {
            super.method_11014(nbt);
            family = byId(nbt.method_10558("Family"));
            toHead = class_2338.method_10092(nbt.method_10537("ToHead"));
            toSteward = class_2338.method_10092(nbt.method_10537("ToSteward"));
            woken = nbt.method_10577("Woken");
            lastReturnDay = nbt.method_10537("LastReturnDay");
        }
    }
}
