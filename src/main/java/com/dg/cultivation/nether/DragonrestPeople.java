/*
 * Populates a walled city with fixed-post NPCs, lets players become residents, runs the city's
 * shops and runs a one-on-one duel with its lord. The static block fills POSTS with offsets from a
 * seed-derived center. A world tick hook calls tend(), which spawns or re-anchors a tagged NPC per
 * post, and watchDuels(). A damage hook judges duel blows and rallies nearby guards. interact()
 * turns a click on a posted NPC into chat lines, command buttons or a trade screen built by
 * shop(). Shared state is the in-memory DUELS map and the persisted State of residents and
 * per-post spawn days; init() must be called to install both hooks.
 */
package com.dg.cultivation.nether;

import com.dg.cultivation.CultivationData;
import com.dg.cultivation.CultivationHolder;
import com.dg.cultivation.archery.Archery;
import com.dg.cultivation.ascension.Ascension;
import com.dg.cultivation.ascension.VoidGate;
import com.dg.cultivation.food.Meals;
import com.dg.cultivation.formation.FormationBlocks;
import com.dg.cultivation.npc.Wanderers;
import com.dg.cultivation.npc.WanderingCultivatorEntity;
import com.dg.cultivation.pill.Herbs;
import com.dg.cultivation.pill.PillType;
import com.dg.cultivation.pill.Pills;
import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.stone.SpiritStones;
import com.dg.cultivation.storage.StorageRings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * The inhabitants of Dragonrest City: its officials, guards, shopkeepers and
 * resident folk, each kept at a fixed post around the city center. Also
 * handles residency, which opens the city's shops, and the duel with the
 * City Lord for his token.
 */
public final class DragonrestPeople {
    private DragonrestPeople() {
    }

    public static final String SECT = "Dragonrest City";
    /**
     * Built from a fixed name, so every run yields the same party id, which spawn() passes to
     * setUp for each NPC it creates.
     */
    public static final UUID PARTY = UUID.nameUUIDFromBytes("dg_dragonrest_city".getBytes());

    /**
     * Prefix of the per-post tag each spawned NPC carries; the post id is everything after it, so
     * dg_dr_guard3 belongs to post guard3.
     */
    private static final String TAG = "dg_dr_";

    /**
     * Each role fixes an NPC's title, whether it is held at a post, whether it trades and whether
     * it answers attacks.
     */
    enum Role {
        LORD("City Lord", true),
        STEWARD("City Steward", true),
        CAPTAIN("Guard Captain", true),
        GUARD("City Guard", true),
        ALCHEMIST("Alchemy Master", true),
        SMITH("Forge Master", true),
        ARRAY_MASTER("Array Master", true),
        LIBRARIAN("Librarian", true),
        CRYSTAL_MERCHANT("Crystal Merchant", true),
        RUINS_TRADER("Ruins Trader", true),
        RESIDENT(null, false);

        /**
         * Null only for RESIDENT; interact returns early for residents, so every branch that reads
         * title sees a value.
         */
        @Nullable
        final String title;
        /**
         * When true, tend and spawn anchor the NPC to its post with 6 for guards and 4 for the
         * rest; residents are left to roam.
         */
        final boolean posted;

        Role(@Nullable String title, boolean posted) {
            this.title = title;
            this.posted = posted;
        }

        /**
         * True for exactly the six roles that get a stall in shop() and reach interact's default
         * branch.
         */
        boolean shop() {
            return this == ALCHEMIST || this == SMITH || this == ARRAY_MASTER || this == LIBRARIAN
                    || this == CRYSTAL_MERCHANT || this == RUINS_TRADER;
        }

        /**
         * LORD counts as a guard here, so he is spawned neutral and also joins the response to
         * attacks inside the city.
         */
        boolean guard() {
            return this == LORD || this == CAPTAIN || this == GUARD;
        }
    }

    /** Post offsets from the city center. */
    record Post(String id, Role role, int x, int y, int z) {
    }

    /**
     * Filled once by the static block below, in order; ids stay unique because the later guard and
     * folk counters start from guards.length and folk.length, and role() returns the role of the
     * first post whose id matches.
     */
    static final List<Post> POSTS = new ArrayList<>();

    static {
        // city officials
        POSTS.add(new Post("lord", Role.LORD, -68, 2, -105));
        POSTS.add(new Post("steward", Role.STEWARD, -68, 1, -40));
        POSTS.add(new Post("captain", Role.CAPTAIN, 0, 1, -26));
        // city guards: two at each of the four gates, and two more inside
        int R = 120;
        // Pairs are {x, z} offsets at y 1; with R = 120 the first pair puts guard0 at x -3, z
        // -120, just inside a gate.
        int[][] guards = {{-3, -R}, {3, -R}, {-3, R}, {3, R}, {R, -3}, {R, 3}, {-R, -3}, {-R, 3},
                {-72, -58}, {-64, -58}};
        for (int i = 0; i < guards.length; i++)
            POSTS.add(new Post("guard" + i, Role.GUARD, guards[i][0], 1, guards[i][1]));
        // the halls on the west side
        POSTS.add(new Post("alchemist", Role.ALCHEMIST, -86, 1, 28));
        POSTS.add(new Post("smith", Role.SMITH, -86, 1, 67));
        POSTS.add(new Post("arrays", Role.ARRAY_MASTER, -48, 1, 33));
        POSTS.add(new Post("librarian", Role.LIBRARIAN, -34, 1, 64));
        // market traders, north-east of the plaza
        POSTS.add(new Post("crystals", Role.CRYSTAL_MERCHANT, 19, 1, -48));
        POSTS.add(new Post("ruins", Role.RUINS_TRADER, 31, 1, -48));
        // resident folk; a three-element entry keeps its z in the last slot
        int[][] folk = {{38, 44}, {70, 60}, {54, 92}, {102, 76}, {86, 108}, {10, 16}, {-16, 10},
                {16, -12}, {40, -65}, {-20, 1, 104}, {60, -11}, {-80, -45}};
        // Example: folk9 is {-20, 1, 104}, so it lands at x -20, z 104 rather than z 1.
        for (int i = 0; i < folk.length; i++)
            POSTS.add(new Post("folk" + i, Role.RESIDENT, folk[i][0], 1, folk[i].length == 3 ? folk[i][2] : folk[i][1]));
        // guards on the roads
        int[][] patrols = {{2, -60}, {-2, 60}, {60, 2}, {-60, -2}};
        for (int i = 0; i < patrols.length; i++) {
            // Ids continue after the ten gate and inner guards, giving guard10 to guard13.
            POSTS.add(new Post("guard" + (guards.length + i), Role.GUARD, patrols[i][0], 1, patrols[i][1]));
        }
        // ---- further residents across the wider city ----
        List<int[]> more = new ArrayList<>();
        // a ring around the center
        for (int a = 0; a < 8; a++) {
            // Eight points 16 blocks out, 45 degrees apart and turned by 0.4 radians; for a = 0
            // this gives round(16 cos 0.4) = 15 and round(16 sin 0.4) = 6.
            more.add(new int[]{(int) Math.round(16 * Math.cos(a * Math.PI / 4 + 0.4)),
                    (int) Math.round(16 * Math.sin(a * Math.PI / 4 + 0.4))});
        }
        // Road points at 40 and 85 blocks along each axis, shifted 2 blocks to one side of the
        // road line.
        for (int[] p : List.of(new int[]{2, -40}, new int[]{-2, -85},
                new int[]{2, 40}, new int[]{-2, 85},
                new int[]{40, -2}, new int[]{85, 2},
                new int[]{-40, 2}, new int[]{-85, -2}))
            more.add(new int[]{p[0], p[1]});
        more.addAll(List.of(new int[]{100, -50}, new int[]{100, 50},
                new int[]{-100, 50}, new int[]{-100, -50}));
        more.addAll(List.of(new int[]{50, 100}, new int[]{-50, -100}, new int[]{50, -100}, new int[]{-75, 100}));
        more.addAll(List.of(new int[]{25, -95}, new int[]{49, -55}, new int[]{73, -25}, new int[]{97, -85},
                new int[]{61, -75}, new int[]{85, -45}));
        // one in each block of a 3x3 grid
        for (int hx : new int[]{16, 48, 80}) {
            for (int hz : new int[]{16, 48, 80}) {
                // One point per 32-block cell, offset 6 in x and 13 in z from its corner; hx 16,
                // hz 48 gives (22, 61).
                more.add(new int[]{hx + 6, hz + 13});
            }
        }
        more.addAll(List.of(new int[]{-36, 104}, new int[]{-24, 100}, new int[]{90, -11}, new int[]{-80, -13},
                new int[]{-80, 86}, new int[]{-20, -45}, new int[]{-56, -45}, new int[]{-68, -50},
                new int[]{-68, 28}, new int[]{-68, 64}));
        // The 49 entries of more become folk12 to folk60, bringing POSTS to 84 posts in all.
        for (int i = 0; i < more.size(); i++)
            POSTS.add(new Post("folk" + (folk.length + i), Role.RESIDENT, more.get(i)[0], 1, more.get(i)[1]));
    }

    // ---- interaction lines ----

    private static final String[] LORD_VISITOR = {
            "Few find Dragonrest. Fewer are worth the finding. Speak to my Steward, and we shall see which you are.",
            "The dragons slept here once. Now cultivators do. Mind you keep the peace of my city.",
            "A Legend, come all this way through the Ruins. Rest, then. My Steward will see to you."};
    private static final String[] LORD_RESIDENT = {
            "Dragonrest is your home now. Its walls will stand between you and the Ruins.",
            "Cultivate well. A Demigod's road is long, and the Heavens are watching.",
            "My guards tell me you've been busy. Good. The city grows stronger with every Legend in it."};
    private static final String[] GUARD_LINES = {
            "Nothing from the Ruins gets past these walls. Not while I stand here.",
            "Raise a hand against the city's people and you'll answer to all of us.",
            "Quiet watch today. The lava sea's restless, though.",
            "If anything follows you in, shout. We'll handle it."};

    /** Tag carried by the City Lord while a duel is on. */
    public static final String DUEL = "dg_duel";
    /**
     * Player tag marking the lord's token as won; duel() and interact() both refuse a new
     * challenge once it is set.
     */
    private static final String TOKEN_WON = "dg_lord_token";
    /** City Lord uuid -> challenging player. */
    private static final Map<UUID, UUID> DUELS = new HashMap<>();

    public static boolean isCitizen(@Nullable class_1297 e) {
        // Sect alone decides, so any NPC of this sect counts whether or not it has a post tag;
        // null is no instance and gives false.
        return e instanceof WanderingCultivatorEntity w && SECT.equals(w.sect());
    }

    /** The role assigned to a Dragonrest NPC, or null for NPCs of other sects. */
    @Nullable
    static Role role(WanderingCultivatorEntity npc) {
        // Other sects yield null, which every caller here treats as "not a city NPC".
        if (!SECT.equals(npc.sect())) {
            return null;
        }
        for (String t : npc.method_5752()) {
            if (!t.startsWith(TAG)) {
                continue;
            }
            // A prefixed tag with an unknown id, such as one left from a renamed post, is skipped
            // and scanning goes on; with no match the NPC falls back to RESIDENT and loses any
            // post role.
            String id = t.substring(TAG.length());
            for (Post p : POSTS) {
                if (p.id.equals(id)) {
                    return p.role;
                }
            }
        }
        return Role.RESIDENT;
    }

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Both tick tasks run only on the world whose key is class_1937.field_25180; every
            // other world returns at once.
            if (world.method_27983() != class_1937.field_25180) {
                return;
            }
            long t = world.method_8510();
            // Duels are checked every 20 ticks and only while one is open; tending runs at tick
            // remainder 37 of 100, such as 137 or 237, which is never a multiple of 20, so the two
            // never share a tick.
            if (t % 20 == 0 && !DUELS.isEmpty()) {
                watchDuels(world);
            }
            if (t % 100 != 37) {
                return;
            }
            // Tending needs at least one player for whom method_7325 is false and whom
            // Dragonrest.contains places inside the city.
            boolean someone = false;
            for (class_3222 p : world.method_18456()) {
                if (!p.method_7325() && Dragonrest.contains(p)) {
                    someone = true;
                }
            }
            if (someone) {
                tend(world);
            }
        });
        // duel blows are judged first; then nearby guards without a target turn on
        // anyone who attacks a player or citizen inside the city
        net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DAMAGE.register(
                (victim, source, amount) -> {
                    // A blow that ends a duel returns false here, cancelling the damage and
                    // skipping the guard response below.
                    if (!DUELS.isEmpty() && source.method_5529() instanceof class_1309 a
                            && !duelBlow(victim, a, amount)) {
                        return false;
                    }
                    // Guards answer only when the attacker is a living entity other than the
                    // victim, neither a player nor a citizen, and the victim is a player or
                    // citizen inside the city; attacks by players or citizens never draw guards.
                    if (victim.method_37908() instanceof class_3218 w
                            && w.method_27983() == class_1937.field_25180
                            && source.method_5529() instanceof class_1309 a
                            && a != victim
                            && !(a instanceof net.minecraft.class_1657) && !isCitizen(a)
                            && (victim instanceof net.minecraft.class_1657 || isCitizen(victim))
                            && Dragonrest.contains(victim)) {
                        // Candidates are alive, have no target yet and hold a guard role within 40
                        // blocks of the victim's box, so a guard already fighting keeps its foe.
                        for (WanderingCultivatorEntity guard : w.method_8390(WanderingCultivatorEntity.class,
                                victim.method_5829().method_1014(40.0),
                                n -> n.method_5805() && n.method_5968() == null && role(n) != null
                                        && role(n).guard())) {
                            guard.method_5980(a);
                        }
                    }
                    // Damage that is not a deciding duel blow always passes through.
                    return true;
                });
    }

    /** Keeps the city's posts filled while a player is in the city. */
    static void tend(class_3218 world) {
        // The center depends only on the overworld's seed, so every call gets the same center,
        // whichever world this is.
        class_2338 center = Dragonrest.center(world.method_8503().method_30002().method_8412());
        // Chunk coordinates are block coordinates shifted right by 4; with the center chunk
        // unloaded, nothing is tended this pass.
        if (!world.method_8393(center.method_10263() >> 4, center.method_10260() >> 4)) {
            return;
        }
        var altar = world.method_8320(center.method_10086(2)).method_26204();
        // The block two above the center must be one of these two blocks; otherwise the city is
        // treated as absent and no NPC is placed.
        if (altar != class_2246.field_10153 && altar != class_2246.field_22423) {
            return;
        }
        State state = State.get(world);
        // Day index from world time at 24000 ticks a day, so times 0 to 23999 are day 0.
        long day = world.method_8532() / 24000L;
        net.minecraft.class_5819 r = world.field_9229;
        for (Post post : POSTS) {
            class_2338 at = center.method_10069(post.x, post.y, post.z);
            // A post whose chunk is unloaded or that fails method_37118 is neither checked nor
            // refilled this pass.
            if (!world.method_8393(at.method_10263() >> 4, at.method_10260() >> 4)
                    || !world.method_37118(at)) {
                continue;
            }
            String tag = TAG + post.id;
            // Searches 48 blocks out horizontally and 16 vertically for the post's own tag; an NPC
            // that wandered farther is not found, so the post counts as empty and may be refilled.
            List<WanderingCultivatorEntity> found = world.method_8390(WanderingCultivatorEntity.class,
                    new net.minecraft.class_238(at).method_1009(48, 16, 48),
                    n -> n.method_5805() && n.method_5752().contains(tag));
            if (!found.isEmpty()) {
                if (post.role.posted) {
                    for (WanderingCultivatorEntity n : found) {
                        // Re-anchoring every pass restores the post bound to each match, and if
                        // several NPCs share the tag, all of them are anchored.
                        n.method_18408(at, post.role == Role.GUARD ? 6 : 4);
                    }
                }
                // clear a duel tag left over from a duel that is no longer running
                for (WanderingCultivatorEntity n : found) {
                    // DUELS lives only in memory and watchDuels drops a duel whose lord is missing
                    // without touching him, so a lord can keep the DUEL tag until this pass
                    // removes it.
                    if (n.method_5752().contains(DUEL) && !DUELS.containsKey(n.method_5667())) {
                        n.method_5738(DUEL);
                    }
                }
                continue;
            }
            // an empty post is refilled at most once a day
            Long last = state.lastSpawn.get(post.id);
            // Example: a post filled on day 5 records 5; if its NPC dies that day it stays empty
            // until day 6, while a post with no entry is filled at once.
            if (last != null && day <= last) {
                continue;
            }
            spawn(world, post, at, r);
            state.lastSpawn.put(post.id, day);
            // Recording the day and marking the State dirty makes the once-a-day limit survive a
            // restart.
            state.method_80();
        }
    }

    private static void spawn(class_3218 world, Post post, class_2338 at, net.minecraft.class_5819 r) {
        WanderingCultivatorEntity c = Wanderers.WANDERING_CULTIVATOR.method_5883(world);
        if (c == null) {
            return;
        }
        // The lowest of the STARS levels that end at LEGEND_PEAK; most roles build their level
        // from it.
        int legend = CultivationData.LEGEND_PEAK - CultivationData.STARS + 1;
        // Resulting ranges: STEWARD legend+2 to legend+4, GUARD legend to legend+4, shop roles
        // legend+1 to legend+4, residents like guards but with a 6% chance of DEMIGOD; LORD and
        // CAPTAIN are fixed.
        int level = switch (post.role) {
            case LORD -> CultivationData.DEMIGOD;
            case CAPTAIN -> CultivationData.LEGEND_PEAK;
            case STEWARD -> legend + 2 + r.method_43048(3);
            case GUARD -> legend + r.method_43048(5);
            case RESIDENT -> r.method_43057() < 0.06f ? CultivationData.DEMIGOD
                    : legend + r.method_43048(5); // a few residents are Demigods
            default -> legend + 1 + r.method_43048(4);
        };
        // guards and about half the residents are neutral, everyone else friendly
        WanderingCultivatorEntity.Temper temper = post.role.guard() ? WanderingCultivatorEntity.Temper.NEUTRAL
                : post.role == Role.RESIDENT && r.method_43056()
                ? WanderingCultivatorEntity.Temper.NEUTRAL : WanderingCultivatorEntity.Temper.FRIENDLY;
        // Placed at the middle of the post block, facing a random yaw from 0 to 360 degrees.
        c.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
                r.method_43057() * 360f, 0);
        // Only the lord passes true as setUp's last argument.
        c.setUp(level, temper, SECT, PARTY, post.role == Role.LORD);
        if (post.role.title != null) {
            c.setTitle(post.role.title);
        }
        // The post tag goes on before the NPC joins the world, so the next tend and role() can
        // find it by post id.
        c.method_5780(TAG + post.id);
        // the City Lord and his captain are made stronger than the rest
        if (post.role == Role.LORD) {
            c.empower(2.5, 1.6);
        }
        if (post.role == Role.CAPTAIN) {
            c.empower(1.6, 1.3);
        }
        // method_5943 runs with world.method_8404(at) for this spot before the home, anchor and
        // method_8649 steps.
        c.method_5943(world, world.method_8404(at), net.minecraft.class_3730.field_16474, null, null);
        c.setHome(at);
        if (post.role.posted) {
            c.method_18408(at, post.role == Role.GUARD ? 6 : 4);
        }
        world.method_8649(c);
    }

    // ---------- conversation & trade ----------

    public static boolean interact(WanderingCultivatorEntity npc, class_1657 player) {
        Role role = role(npc);
        // Residents, NPCs of other sects and players off the server return false, so the
        // caller handles them as usual.
        if (role == null || role == Role.RESIDENT || !(player instanceof class_3222 p)) {
            return false;
        }
        // Builds the "<Title Name> " prefix once; say() appends each line after a copy of it.
        class_5250 name = class_2561.method_43470("<").method_10852(
                        class_2561.method_43470(npc.title() + " " + npc.personalName())
                                .method_27692(class_124.field_1065))
                .method_27693("> ");
        // Residency and the player's random source are read once for the whole exchange.
        boolean resident = isResident(p);
        net.minecraft.class_5819 r = p.method_6051();
        switch (role) {
            case LORD -> {
                say(p, name, resident ? pick(r, LORD_RESIDENT) : pick(r, LORD_VISITOR));
                // The challenge button appears only to residents without TOKEN_WON; those below
                // FIRST_FATE get a hint instead, and /dragonrest duel checks the same rules again
                // in duel().
                if (resident && !p.method_5752().contains(TOKEN_WON)) {
                    if (((CultivationHolder) p).dg$getLevel() >= CultivationData.FIRST_FATE) {
                        say(p, name, "You carry the Heavenly Fate. They say you seek the "
                                + "Void Key: my token is one part of it. Take it from me, "
                                + "if you can.");
                        p.method_7353(class_2561.method_43470("  ").method_10852(button(
                                "Challenge the City Lord to a duel", "/dragonrest duel")), false);
                    } else {
                        say(p, name, "When you have reached the Heavenly Fate, come and test "
                                + "yourself against me.");
                    }
                }
            }
            // Captain and guards share one pool of four lines.
            case CAPTAIN, GUARD -> say(p, name, pick(r, GUARD_LINES));
            case STEWARD -> {
                if (resident) {
                    say(p, name, "Welcome home. The Alchemy Hall, the Forge, the Array Hall "
                            + "and the Library are on the west side; the market traders are "
                            + "north-east of the plaza. Bind your soul at the Ember Inn, south "
                            + "of the plaza.");
                } else {
                    say(p, name, "Dragonrest shelters any cultivator who finds it, but its "
                            + "halls and markets serve only its residents. Residency costs "
                            + RESIDENCY_FEE + " Spirit Essence, once.");
                    // The button runs /dragonrest join, which again needs the Steward nearby and
                    // charges the fee in join().
                    p.method_7353(class_2561.method_43470("  ").method_10852(button(
                            "Become a resident (" + RESIDENCY_FEE + " Spirit Essence)", "/dragonrest join")), false);
                }
            }
            // Only the six shop roles reach here, since every other role is handled above or
            // returned from earlier.
            default -> {
                if (!resident) {
                    say(p, name, "I trade with residents of Dragonrest. See the City Steward "
                            + "in the palace courtyard.");
                    return true;
                }
                // Offers are cleared and rebuilt from shop(role) on each visit, so used-up counts
                // never carry over; each offer allows 999 uses.
                npc.method_8264().clear();
                npc.method_8264().addAll(shop(role));
                npc.method_8259(p);
                // The trade screen opens only once the offers and customer are set, with the role
                // title as its name and 1 as the level argument.
                npc.method_17449(p, class_2561.method_43470(role.title).method_27692(class_124.field_1065), 1);
            }
        }
        // true tells the caller the click was handled.
        return true;
    }

    private static void say(class_3222 p, class_5250 name, String line) {
        // Each message is the speaker prefix followed by the line in its own formatting.
        p.method_7353(name.method_27661().method_10852(
                class_2561.method_43470(line).method_27692(class_124.field_1080)), false);
    }

    private static String pick(net.minecraft.class_5819 r, String[] lines) {
        // The index runs from 0 to length minus 1; every pool here holds three or four lines.
        return lines[r.method_43048(lines.length)];
    }

    private static net.minecraft.class_2561 button(String label, String command) {
        // A bracketed label whose click runs command and whose hover shows "Click to run" and the
        // command.
        return class_2561.method_43470("[" + label + "]").method_27694(s -> s
                .method_10977(net.minecraft.class_124.field_1075).method_30938(true)
                .method_10958(new net.minecraft.class_2558(
                        net.minecraft.class_2558.class_2559.field_11750, command))
                .method_10949(new net.minecraft.class_2568(
                        net.minecraft.class_2568.class_5247.field_24342,
                        class_2561.method_43470("Click to run " + command))));
    }

    // ---------- duels with the City Lord ----------

    /** /dragonrest duel: challenge the City Lord for his token. */
    public static int duel(class_3222 p) {
        class_3218 world = p.method_51469();
        // Only a living lord within 10 blocks of the player counts; if several match, the first
        // found is used.
        WanderingCultivatorEntity lord = world.method_8390(WanderingCultivatorEntity.class,
                p.method_5829().method_1014(10), n -> n.method_5805() && role(n) == Role.LORD)
                .stream().findFirst().orElse(null);
        if (lord == null) {
            p.method_7353(class_2561.method_43470("The City Lord receives challenges on his dais, in the "
                    + "palace of Dragonrest.").method_27692(class_124.field_1080), false);
            return 0;
        }
        // The same gate as interact's button: a resident without TOKEN_WON at FIRST_FATE or above;
        // everyone else gets one refusal.
        if (!isResident(p) || p.method_5752().contains(TOKEN_WON)
                || ((CultivationHolder) p).dg$getLevel() < CultivationData.FIRST_FATE) {
            p.method_7353(class_2561.method_43470("The City Lord does not take up your challenge.")
                    .method_27692(class_124.field_1080), false);
            return 0;
        }
        // One challenger per lord at a time, since DUELS is keyed by the lord's uuid.
        if (DUELS.containsKey(lord.method_5667())) {
            p.method_7353(class_2561.method_43470("The City Lord is already dueling.")
                    .method_27692(class_124.field_1080), false);
            return 0;
        }
        // These three steps go together: duelBlow reads DUELS, tend reads the tag and watchDuels
        // keeps the target.
        DUELS.put(lord.method_5667(), p.method_5667());
        lord.method_5780(DUEL);
        lord.method_5980(p);
        world.method_8396(null, lord.method_24515(),
                net.minecraft.class_3417.field_14671, net.minecraft.class_3419.field_15251, 0.6f, 1.6f);
        p.method_7353(class_2561.method_43470("<").method_10852(class_2561.method_43470(lord.title() + " "
                        + lord.personalName()).method_27692(class_124.field_1065)).method_27693("> ")
                .method_10852(class_2561.method_43470("Then come. Until one of us yields.")
                        .method_27692(class_124.field_1080)), false);
        // Command result 1 on success and 0 on each refusal.
        return 1;
    }

    private static void endDuel(WanderingCultivatorEntity lord,
                                @Nullable class_3222 p, boolean won) {
        // Clears the map entry, tag, target and method_6015, then heals the lord to full, so the
        // next challenger meets him fresh.
        DUELS.remove(lord.method_5667());
        lord.method_5738(DUEL);
        lord.method_5980(null);
        lord.method_6015(null);
        lord.method_6033(lord.method_6063());
        // With no player, only the lord's cleanup happens: no message and no token.
        if (p == null) {
            return;
        }
        class_5250 name = class_2561.method_43470("<").method_10852(class_2561.method_43470(lord.title() + " "
                        + lord.personalName()).method_27692(class_124.field_1065)).method_27693("> ");
        if (won) {
            // TOKEN_WON is set before the token is given, and both duel() and interact check it,
            // so a player can win the token once.
            p.method_5780(TOKEN_WON);
            class_1799 token = new class_1799(VoidGate.TOKEN);
            // If the inventory cannot take the token, it is dropped for the player instead.
            if (!p.method_31548().method_7394(token)) {
                p.method_7328(token, false);
            }
            say(p, name, "Enough! I yield. Take my token: may it open the way to the void. "
                    + "Dragonrest will be proud of you.");
            p.method_51469().method_8396(null, p.method_24515(),
                    net.minecraft.class_3417.field_15195, net.minecraft.class_3419.field_15248, 0.8f, 1.0f);
        } else {
            say(p, name, "Yield, then. Recover your strength and challenge me again when "
                    + "you are ready.");
        }
    }

    /**
     * Duel rules: a blow that would bring the City Lord to a tenth of his health wins
     * the duel, one that would bring the challenger to two health or less loses it;
     * either way the blow is cancelled.
     */
    private static boolean duelBlow(class_1309 victim, class_1309 attacker, float amount) {
        // Applies only when the attacker is the player DUELS records for this lord's uuid; blows
        // from anyone else fall through to true.
        if (victim instanceof WanderingCultivatorEntity lord
                && attacker instanceof class_3222 p
                && p.method_5667().equals(DUELS.get(lord.method_5667()))) {
            // Example: 400 max health gives a threshold of 40; at 60 health a blow of 25 would
            // leave 35, so the duel is won and the blow cancelled, while a blow of 15 leaves 45
            // and lands.
            if (lord.method_6032() - amount <= lord.method_6063() * 0.1f) {
                endDuel(lord, p, true);
                return false;
            }
            return true;
        }
        if (victim instanceof class_3222 p
                && attacker instanceof WanderingCultivatorEntity lord
                && p.method_5667().equals(DUELS.get(lord.method_5667()))) {
            // Example: at 6 health a blow of 4 would leave exactly 2, which loses the duel; the
            // player takes no damage and endDuel heals the lord.
            if (p.method_6032() - amount <= 2.0f) {
                endDuel(lord, p, false);
                return false;
            }
            return true;
        }
        return true;
    }

    /** Keeps the City Lord on his challenger; drops duels whose lord or challenger is gone or out of range. */
    private static void watchDuels(class_3218 world) {
        // Entries are dropped by returning true rather than through endDuel, which would itself
        // remove from DUELS while this iteration runs.
        DUELS.entrySet().removeIf(en -> {
            net.minecraft.class_1297 e = world.method_14190(en.getKey());
            // A lord missing from this world or dead ends the duel with no cleanup here; tend
            // later strips any leftover DUEL tag.
            if (!(e instanceof WanderingCultivatorEntity lord) || !lord.method_5805()) {
                return true;
            }
            // The challenger is looked up server-wide by uuid, then must be alive, in this world
            // and closer than 32 blocks, a squared distance under 1024.
            class_3222 p = world.method_8503().method_3760().method_14602(en.getValue());
            if (p == null || !p.method_5805() || p.method_37908() != world
                    || p.method_5858(lord) >= 32 * 32) {
                // Leaving this way is neither win nor loss: no message and no token, only the
                // lord's tag, target and health are reset.
                lord.method_5738(DUEL);
                lord.method_5980(null);
                lord.method_6033(lord.method_6063());
                return true;
            }
            // Re-aims the lord at each check in case he turned on someone else between checks.
            if (lord.method_5968() != p) {
                lord.method_5980(p);
            }
            return false;
        });
    }

    // ---------- residency ----------

    public static final int RESIDENCY_FEE = 3;

    public static boolean isResident(net.minecraft.class_1657 p) {
        // Residency is read from the State of the server's overworld, so it counts in every
        // world. A player not in a server world is never a resident.
        return p.method_37908() instanceof class_3218 w
                && State.get(w).residents.contains(p.method_5667());
    }

    /** /dragonrest join: pay the fee near the City Steward. */
    public static int join(class_3222 p) {
        class_3218 w = p.method_51469();
        // Residency needs a living Steward within 8 blocks of the player.
        if (w.method_8390(WanderingCultivatorEntity.class,
                p.method_5829().method_1014(8), n -> n.method_5805() && role(n) == Role.STEWARD).isEmpty()) {
            p.method_7353(class_2561.method_43470("Residency is granted by the City Steward, in the palace "
                    + "courtyard of Dragonrest City.").method_27692(class_124.field_1080), false);
            return 0;
        }
        State state = State.get(w);
        if (state.residents.contains(p.method_5667())) {
            p.method_7353(class_2561.method_43470("You are already a resident of Dragonrest.")
                    .method_27692(class_124.field_1080), false);
            return 0;
        }
        // payEssence takes the whole fee or nothing, so a failed payment leaves the inventory as
        // it was.
        if (!payEssence(p, RESIDENCY_FEE)) {
            p.method_7353(class_2561.method_43470("Residency costs " + RESIDENCY_FEE + " Spirit Essence "
                            + "(condense 100 spirit stones into one at the Ruins Trader or "
                            + "the Holy Orchid Institute).")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        state.residents.add(p.method_5667());
        // After every change to residents or lastSpawn, the State is marked dirty.
        state.method_80();
        p.method_7353(class_2561.method_43470("You are now a resident of Dragonrest City. "
                + "Its halls and markets are open to you.").method_27692(class_124.field_1065), false);
        w.method_8396(null, p.method_24515(), net.minecraft.class_3417.field_15195,
                net.minecraft.class_3419.field_15248, 0.7f, 1.2f);
        return 1;
    }

    private static boolean payEssence(net.minecraft.class_1657 p, int n) {
        // Players in creative mode pay nothing.
        if (p.method_31549().field_7477) {
            return true;
        }
        net.minecraft.class_1661 inv = p.method_31548();
        // The total is checked before anything is taken, so a short inventory loses nothing.
        if (inv.method_18861(SpiritStones.ESSENCE) < n) {
            return false;
        }
        int left = n;
        // Slots are drained in order until the fee is met; a fee of 3 from stacks of 2 and 5
        // empties the first and leaves 4 in the second.
        for (int i = 0; i < inv.method_5439() && left > 0; i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_31574(SpiritStones.ESSENCE)) {
                int take = Math.min(left, s.method_7947());
                s.method_7934(take);
                left -= take;
            }
        }
        return true;
    }

    // ---------- the stalls ----------

    private static net.minecraft.class_1914 sell(class_1799 sold, int essence, int stones) {
        // With essence set, essence is the first cost and stones, if any, the second, so sell(x,
        // 1, 20) costs 1 essence plus 20 stones; with essence 0, stones alone are the first cost.
        class_1799 first = essence > 0 ? new class_1799(SpiritStones.ESSENCE, essence)
                : new class_1799(SpiritStones.STONE, stones);
        class_1799 second = essence > 0 && stones > 0
                ? new class_1799(SpiritStones.STONE, stones) : class_1799.field_8037;
        // 999 uses, with zero for both trailing values.
        return new net.minecraft.class_1914(first, second, sold, 999, 0, 0);
    }

    private static net.minecraft.class_1914 buy(net.minecraft.class_1792 item, int count, int stones) {
        // The reverse of sell: the player hands over count of item and receives stones, with no
        // second cost.
        return new net.minecraft.class_1914(new class_1799(item, count),
                new class_1799(SpiritStones.STONE, stones), 999, 0, 0);
    }

    private static class_1799 pills(PillType type, int grade, int count) {
        // grade goes straight to Pills.pill; shop() passes 3 or 4.
        return new class_1799(Pills.pill(type, grade), count);
    }

    private static class_1799 array(net.minecraft.class_2248 block, int tier) {
        class_1799 stack = new class_1799(block);
        // The tier is stored as a string under the tier property's name in BlockStateTag, so the
        // placed block takes that tier.
        stack.method_7911("BlockStateTag").method_10582(FormationBlocks.TIER.method_11899(),
                String.valueOf(tier));
        return stack;
    }

    static List<net.minecraft.class_1914> shop(Role role) {
        List<net.minecraft.class_1914> list = new ArrayList<>();
        // Grades for pills(); the grade-3 pills cost stones only, the grade-4 ones need essence.
        int earth = 3;
        int heaven = 4;
        switch (role) {
            case ALCHEMIST -> {
                list.add(sell(pills(PillType.HEALING, earth, 3), 0, 40));
                list.add(sell(pills(PillType.SPIRIT_RESTORING, earth, 2), 0, 40));
                list.add(sell(pills(PillType.IRON_BODY, earth, 2), 0, 48));
                list.add(sell(pills(PillType.TIGER_MIGHT, earth, 2), 0, 48));
                list.add(sell(pills(PillType.HEALING, heaven, 2), 1, 0));
                list.add(sell(pills(PillType.SOUL_GATHERING, heaven, 1), 1, 20));
                list.add(sell(pills(PillType.MARROW_CLEANSING, heaven, 1), 2, 0));
                list.add(sell(pills(PillType.SPIRIT_NURTURING, heaven, 1), 2, 0));
                list.add(sell(new class_1799(Herbs.FLAME_LINGZHI, 3), 0, 30));
                list.add(sell(new class_1799(Herbs.SOUL_ORCHID, 2), 0, 48));
                list.add(sell(new class_1799(Pills.PILL_CAULDRON_ITEM), 0, 10));
            }
            case SMITH -> {
                list.add(sell(new class_1799(ModItems.NETHERITE_SPIRIT_WHETSTONE, 2), 0, 40));
                list.add(sell(new class_1799(net.minecraft.class_1802.field_22020), 0, 40));
                list.add(sell(new class_1799(ModItems.NETHERITE_SPIRIT_SWORD), 1, 0));
                list.add(sell(new class_1799(ModItems.NETHERITE_SHADOWFANG_DAGGER), 1, 20));
                list.add(sell(new class_1799(ModItems.NETHERITE_VENOMFANG_BLADE), 1, 20));
                list.add(sell(new class_1799(ModItems.NETHERITE_EMBERFANG_AXE), 1, 20));
                list.add(sell(new class_1799(ModItems.NETHERITE_EARTHSHAKER_MAUL), 1, 20));
                list.add(sell(new class_1799(Archery.NETHERITE_SPIRIT_BOW), 1, 0));
                list.add(sell(new class_1799(Archery.NETHERITE_SOUL_CROSSBOW), 1, 0));
                list.add(sell(new class_1799(ModItems.NETHERITE_SOUL_PICKAXE), 1, 0));
                list.add(sell(new class_1799(ModItems.NETHERITE_SOUL_AXE), 1, 0));
                list.add(sell(new class_1799(ModItems.NETHERITE_SOUL_SHOVEL), 0, 64));
            }
            case ARRAY_MASTER -> {
                list.add(sell(new class_1799(ModItems.EMPTY_SPIRIT_CRYSTAL, 4), 0, 12));
                list.add(sell(array(ModBlocks.SOUL_GATHERING_ARRAY, 4), 1, 0));
                list.add(sell(array(ModBlocks.SOUL_GATHERING_ARRAY, 5), 2, 0));
                list.add(sell(array(ModBlocks.WARDING_ARRAY, 5), 2, 0));
                list.add(sell(array(ModBlocks.HEALING_SPRING_ARRAY, 4), 1, 0));
                list.add(sell(array(ModBlocks.SPIRIT_SPRING_ARRAY, 4), 1, 50));
                list.add(sell(array(ModBlocks.PILL_REFINING_ARRAY, 4), 1, 0));
                list.add(sell(array(ModBlocks.CONCEALMENT_ARRAY, 4), 1, 0));
                list.add(sell(array(ModBlocks.LOOTING_ARRAY, 4), 1, 50));
                list.add(sell(array(ModBlocks.TRAP_ARRAY, 5), 1, 50));
            }
            case LIBRARIAN -> {
                list.add(sell(new class_1799(Ascension.MONUMENT_CHART), 0, 8));
                list.add(sell(new class_1799(ModItems.greaterTalisman("healing"), 2), 0, 20));
                list.add(sell(new class_1799(ModItems.greaterTalisman("shield"), 2), 0, 20));
                list.add(sell(new class_1799(ModItems.greaterTalisman("flash"), 3), 0, 24));
                list.add(sell(new class_1799(ModItems.greaterTalisman("flame"), 2), 0, 24));
                list.add(sell(new class_1799(StorageRings.GREATER), 0, 52));
                list.add(sell(new class_1799(StorageRings.HEAVENLY), 3, 0));
                list.add(sell(new class_1799(ModItems.artifact(
                        com.dg.cultivation.artifact.ArtifactKind.STARSEER_MASK)), 3, 0));
                list.add(sell(new class_1799(ModItems.artifact(
                        com.dg.cultivation.artifact.ArtifactKind.PHOENIX_FEATHER)), 4, 0));
                list.add(sell(new class_1799(ModItems.artifact(
                        com.dg.cultivation.artifact.ArtifactKind.SAGE_EMPEROR_RING)), 10, 0));
            }
            case CRYSTAL_MERCHANT -> {
                for (com.dg.cultivation.spirit.SpiritType s : new com.dg.cultivation.spirit.SpiritType[]
                        {com.dg.cultivation.spirit.SpiritType.SHADOW_WOLF,
                                com.dg.cultivation.spirit.SpiritType.STONE_BEAR,
                                com.dg.cultivation.spirit.SpiritType.SPIRIT_FOX,
                                com.dg.cultivation.spirit.SpiritType.SKY_WRAITH,
                                com.dg.cultivation.spirit.SpiritType.FROST_LEOPARD,
                                com.dg.cultivation.spirit.SpiritType.ABYSSAL_SQUID}) {
                    // Six spirit types created with 6, at 1 essence each; the next three add 30
                    // stones to that.
                    list.add(sell(com.dg.cultivation.item.SpiritCrystalItem.create(s, 6), 1, 0));
                }
                for (com.dg.cultivation.spirit.SpiritType s : new com.dg.cultivation.spirit.SpiritType[]
                        {com.dg.cultivation.spirit.SpiritType.EMBER_DRAKE,
                                com.dg.cultivation.spirit.SpiritType.THUNDER_RHINO,
                                com.dg.cultivation.spirit.SpiritType.BLAZING_BOAR}) {
                    list.add(sell(com.dg.cultivation.item.SpiritCrystalItem.create(s, 6), 1, 30));
                }
                // Two more crystals created with 10, at 2 essence and 50 stones each.
                list.add(sell(com.dg.cultivation.item.SpiritCrystalItem.create(
                        com.dg.cultivation.spirit.SpiritType.EMBER_DRAKE, 10), 2, 50));
                list.add(sell(com.dg.cultivation.item.SpiritCrystalItem.create(
                        com.dg.cultivation.spirit.SpiritType.THUNDER_RHINO, 10), 2, 50));
            }
            case RUINS_TRADER -> {
                list.add(SpiritStones.condense()); // 100 stones -> 1 essence
                list.add(sell(new class_1799(net.minecraft.class_1802.field_22019), 0, 24));
                list.add(sell(new class_1799(net.minecraft.class_1802.field_22021), 0, 20));
                list.add(sell(new class_1799(Meals.FLAME_LINGZHI_HOTPOT, 2), 0, 24));
                list.add(sell(new class_1799(Meals.SOUL_ORCHID_BANQUET), 1, 0));
                // From here the trader buys: vanilla items in the stated counts, paid in spirit
                // stones.
                list.add(buy(net.minecraft.class_1802.field_22021, 1, 12));
                list.add(buy(net.minecraft.class_1802.field_8791, 1, 16));
                list.add(buy(net.minecraft.class_1802.field_8070, 1, 3));
                list.add(buy(net.minecraft.class_1802.field_8894, 4, 2));
                list.add(buy(net.minecraft.class_1802.field_8135, 8, 1));
                list.add(buy(net.minecraft.class_1802.field_8695, 8, 2));
                list.add(buy(net.minecraft.class_1802.field_8155, 32, 2));
            }
            // Roles without a stall get an empty list.
            default -> {
            }
        }
        return list;
    }

    // ---------- persistence ----------

    static final class State extends net.minecraft.class_18 {
        /**
         * Saved under this key in the overworld's persistent state, which get() returns for every
         * world.
         */
        private static final String KEY = "dg_dragonrest";

        final Set<UUID> residents = new HashSet<>();
        /**
         * Keyed by post id, holding the day index of the last refill; a renamed post starts with
         * no entry and is filled at once.
         */
        final Map<String, Long> lastSpawn = new HashMap<>();

        static State get(class_3218 world) {
            // Always the server overworld's manager, with the State constructor for a new save and
            // fromNbt for an existing one.
            return world.method_8503().method_30002().method_17983().method_17924(
                    new net.minecraft.class_18.class_8645<>(State::new, State::fromNbt, null), KEY);
        }

        private static State fromNbt(net.minecraft.class_2487 nbt) {
            State s = new State();
            // Reads Residents as a list of string elements, NBT type 8; entries that are not valid
            // UUIDs are dropped.
            for (net.minecraft.class_2520 e : nbt.method_10554("Residents", 8)) {
                try {
                    s.residents.add(UUID.fromString(e.method_10714()));
                } catch (IllegalArgumentException ignored) {
                }
            }
            // A missing LastSpawn compound reads as empty, so every post starts with no recorded
            // day.
            net.minecraft.class_2487 posts = nbt.method_10562("LastSpawn");
            for (String k : posts.method_10541()) {
                s.lastSpawn.put(k, posts.method_10537(k));
            }
            return s;
        }

        @Override
        public net.minecraft.class_2487 method_75(net.minecraft.class_2487 nbt) {
            // Writes residents as UUID strings and lastSpawn as one long per post id, matching
            // what fromNbt reads.
            net.minecraft.class_2499 list = new net.minecraft.class_2499();
            for (UUID u : residents) {
                list.add(net.minecraft.class_2519.method_23256(u.toString()));
            }
            nbt.method_10566("Residents", list);
            net.minecraft.class_2487 posts = new net.minecraft.class_2487();
            lastSpawn.forEach(posts::method_10544);
            nbt.method_10566("LastSpawn", posts);
            return nbt;
        }
    }
}
