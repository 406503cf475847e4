/*
 * Places one Nether city at a spot rolled from the world seed and ties it into world generation,
 * commands and mob control. site and center turn the seed into a chunk and a block position, and
 * contains, rebuild, the tick handler and the structure each recompute that centre from the seed;
 * shelters keeps a cached copy. CityStructure starts only in the site chunk and emits one
 * CityPiece covering the whole city, which DragonrestCity.build paints one chunk box at a time,
 * the same call rebuild makes for each chunk it loads. init must run to register the commands and
 * the two event handlers, which share the PENDING list.
 */
package com.dg.cultivation.nether;

import com.dg.cultivation.sect.CityCanvas;

import net.minecraft.class_3195;
import net.minecraft.class_7151;

/**
 * Dragonrest, a single city in the Nether. Its site is rolled from the
 * world seed; it comes with its commands and keeps hostile mobs out of
 * its footprint.
 */
public final class Dragonrest {

    private Dragonrest() {}

    // ---- Placement ---------------------------------------------------

    /**
     * The chunk the city is centred on, rolled from the seed: 300 to 599
     * blocks from the origin in a random direction.
     */
    public static net.minecraft.class_1923 site(long seed) {
        // XORing a fixed constant into the seed gives this roll its own stream, so it does not
        // repeat the first draws of a Random seeded with the plain world seed.
        java.util.Random r = new java.util.Random(seed ^ 0xD8A60E57L);
        double a = r.nextDouble() * Math.PI * 2;
        int d = 300 + r.nextInt(300);
        // The arithmetic shift floors toward negative infinity, so block -300 maps to chunk -19
        // while 300 maps to 18; with angle 0 and distance 300 the site is chunk (18, 0).
        return new net.minecraft.class_1923((int) Math.round(Math.cos(a) * d) >> 4,
                (int) Math.round(Math.sin(a) * d) >> 4);
    }

    public static final int FLOOR_Y = 70;

    public static net.minecraft.class_2338 center(long seed) {
        net.minecraft.class_1923 cp = site(seed);
        // The block position sits at FLOOR_Y and comes from the site chunk; CityStructure builds
        // its start the same way, so both agree on the centre.
        return new net.minecraft.class_2338(cp.method_33940(), FLOOR_Y, cp.method_33942());
    }

    /** Whether a point lies inside the city's box in the Nether. */
    public static boolean contains(net.minecraft.class_1937 world, double x, double y, double z) {
        // Only the Nether counts, and a world that is not the server type is rejected because the
        // seed is read through it.
        if (world.method_27983() != net.minecraft.class_1937.field_25180
                || !(world instanceof net.minecraft.class_3218 sw)) return false;
        net.minecraft.class_2338 c = center(sw.method_8503().method_30002().method_8412());
        // The .5 offset measures from the middle of the centre block, so x passes from c-133.5 to
        // c+134.5 inclusive, and y runs from 66 to 118.
        return Math.abs(x - c.method_10263() - .5) <= 134
                && Math.abs(z - c.method_10260() - .5) <= 134
                && y >= FLOOR_Y - 4 && y <= FLOOR_Y + 48;
    }

    /**
     * Cache of the last computed centre, keyed by seed so a different seed forces a recompute;
     * volatile makes a new record visible to other threads once written.
     */
    private record Site(long seed, int x, int z) {}
    private static volatile Site site;

    /**
     * Whether a position in the Nether lies within 150 blocks of the
     * city's centre, horizontally; height is not tested.
     */
    public static boolean shelters(net.minecraft.class_5281 world, net.minecraft.class_2338 pos) {
        if (world.method_8410().method_27983() != net.minecraft.class_1937.field_25180) return false;
        // The field is read once so the null check, the seed comparison and the distance test all
        // use the same record even if another thread replaces it meanwhile.
        Site s = site;
        long seed = world.method_8412();
        if (s == null || s.seed != seed) {
            net.minecraft.class_2338 c = center(seed);
            site = s = new Site(seed, c.method_10263(), c.method_10260());
        }
        // 150 reaches 16 blocks past the 134-block half width of the city box; with a centre x of
        // 300, x from 150 to 450 is sheltered.
        final int reach = 150;
        return Math.abs(pos.method_10263() - s.x) <= reach && Math.abs(pos.method_10260() - s.z) <= reach;
    }

    /** Redraws the city chunk by chunk over its whole footprint, loading
     *  each chunk first. Returns the number of chunks drawn. */
    static int rebuild(net.minecraft.class_3218 nether) {
        net.minecraft.class_2338 c = center(nether.method_8503().method_30002().method_8412());
        final int r = 134;
        int n = 0;
        // The ranges cover every chunk the footprint touches; for a centre at x 300, z 0 they run
        // over chunk columns 10 to 27 and -9 to 8, giving 324 chunks.
        for (int cx = (c.method_10263() - r) >> 4; cx <= (c.method_10263() + r) >> 4; cx++)
            for (int cz = (c.method_10260() - r) >> 4; cz <= (c.method_10260() + r) >> 4; cz++) {
                nether.method_8497(cx, cz);
                // Each box is one full chunk column over the whole height the world reports, so
                // build paints exactly that chunk and nothing outside it.
                net.minecraft.class_3341 box = new net.minecraft.class_3341(
                        cx << 4, nether.method_31607(), cz << 4,
                        (cx << 4) + 15, nether.method_31600() - 1, (cz << 4) + 15);
                DragonrestCity.build(new CityCanvas(nether, c, box));
                n++;
            }
        return n;
    }

    /** Whether an entity stands inside the city's box. */
    public static boolean contains(net.minecraft.class_1297 e) {
        return contains(e.method_37908(), e.method_23317(), e.method_23318(), e.method_23321());
    }

    /**
     * Registers the commands, the city's people and the removal of
     * unnamed hostile mobs inside the city.
     */
    public static void init() {
        commands();
        DragonrestPeople.init();

        // Unnamed hostile mobs loading inside the city are queued and
        // removed on the next Nether tick.
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.register((ent, world) -> {
            // Only entities of both mob types, without a custom name and inside the city box are
            // queued; contains rejects other dimensions, so every queued entity is in the Nether.
            if (ent instanceof net.minecraft.class_1569
                    && ent instanceof net.minecraft.class_1308 && !ent.method_16914() && contains(ent)) PENDING.add(ent);
        });
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world.method_27983() != net.minecraft.class_1937.field_25180) return;
            // The list is drained only on Nether ticks, since other worlds return above; entities
            // already removed since they were queued are skipped, and clearing afterwards handles
            // each entry once.
            for (net.minecraft.class_1297 e : PENDING) if (!e.method_31481()) e.method_31472();
            PENDING.clear();
            // The sweep runs only when the world time is a multiple of 20, so once a second at the
            // normal 20 ticks per second.
            if (world.method_8510() % 20 != 0) return;
            net.minecraft.class_2338 c = center(world.method_8503().method_30002().method_8412());
            // The +1 on the upper x and z bounds lets the sweep reach c+135, covering the c+134.5
            // edge that contains allows.
            net.minecraft.class_238 box = new net.minecraft.class_238(
                    c.method_10263() - 134, FLOOR_Y - 4.0, c.method_10260() - 134,
                    c.method_10263() + 134 + 1, FLOOR_Y + 48, c.method_10260() + 134 + 1);
            // Once a second, unnamed hostile mobs left in the city vanish with a puff of particles.
            for (net.minecraft.class_1308 mob : world.method_8390(net.minecraft.class_1308.class, box,
                    m -> m instanceof net.minecraft.class_1569 && m.method_5805() && !m.method_16914())) {
                world.method_14199(net.minecraft.class_2398.field_22246, mob.method_23317(), mob.method_23323(0.5),
                        mob.method_23321(), 15, 0.3, 0.5, 0.3, 0.03);
                mob.method_31472();
            }
        });
    }

    /**
     * Filled by the load handler and emptied by the Nether tick handler, so an entity stays here
     * only until the next Nether tick.
     */
    private static final java.util.List<net.minecraft.class_1297> PENDING = new java.util.ArrayList<>();

    // ---- /dragonrest commands ----------------------------------------

    /** /dragonrest (op 2: where the city stands), /dragonrest join,
     *  /dragonrest duel and /dragonrest rebuild (op 2). */
    private static void commands() {
        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.register(
                (dispatcher, registry, env) -> dispatcher.register(net.minecraft.class_2170.method_9247("dragonrest")
                        .then(net.minecraft.class_2170.method_9247("join")
                                .executes(ctx -> DragonrestPeople.join(ctx.getSource().method_9207())))
                        .then(net.minecraft.class_2170.method_9247("rebuild")
                                .requires(src -> src.method_9259(2))
                                .executes(ctx -> {
                                    // The chunk count is returned as the command's result; the
                                    // elapsed milliseconds are divided by 1000 to report seconds.
                                    net.minecraft.class_3218 nether = ctx.getSource().method_9211()
                                            .method_3847(net.minecraft.class_1937.field_25180);
                                    long t0 = System.currentTimeMillis();
                                    int chunks = rebuild(nether);
                                    ctx.getSource().method_9226(() -> net.minecraft.class_2561
                                                    .method_43470("Dragonrest City redrawn: " + chunks
                                                            + " chunks in "
                                                            + (System.currentTimeMillis() - t0) / 1000.0
                                                            + " s.")
                                                    .method_27692(net.minecraft.class_124.field_1065),
                                            true);
                                    return chunks;
                                }))
                        .then(net.minecraft.class_2170.method_9247("duel")
                                .executes(ctx -> DragonrestPeople.duel(ctx.getSource().method_9207())))
                        .executes(ctx -> {
                            // Callers without permission level 2 get an error and a result of 0,
                            // while a successful query returns 1.
                            if (!ctx.getSource().method_9259(2)) {
                                ctx.getSource().method_9213(net.minecraft.class_2561.method_43470(
                                        "Only operators can ask where Dragonrest City stands."));
                                return 0;
                            }
                            net.minecraft.class_2338 c = center(ctx.getSource().method_9211()
                                    .method_30002().method_8412());
                            // The overworld coordinates shown are the Nether x and z multiplied by
                            // 8, so a centre at x 300 reads as overworld 2400.
                            ctx.getSource().method_9226(() -> net.minecraft.class_2561
                                            .method_43470("Dragonrest City stands in the Nether at "
                                                    + c.method_10263() + " " + c.method_10264() + " "
                                                    + c.method_10260() + " (overworld "
                                                    + c.method_10263() * 8 + ", "
                                                    + c.method_10260() * 8
                                                    + "). Only Nether land explored after v0.77.0 holds it.")
                                            .method_27692(net.minecraft.class_124.field_1065),
                                    false);
                            return 1;
                        })));
    }

    // ---- The structure -----------------------------------------------

    public static final class CityStructure extends net.minecraft.class_3195 {

        /**
         * The codec builds a CityStructure from its settings; TYPE hands this codec to the
         * registry.
         */
        public static final com.mojang.serialization.Codec<CityStructure> CODEC = method_42699(CityStructure::new);

        CityStructure(class_3195.class_7302 settings) {
            super(settings);
        }

        @Override
        protected java.util.Optional<class_3195.class_7150> method_38676(class_3195.class_7149 ctx) {
            // The seed from the context is rolled exactly as in site(), so this structure and the
            // static helpers agree on where the city stands.
            net.minecraft.class_1923 site = site(ctx.comp_567());
            // Generation asks this for each chunk it tries, and only the site chunk yields a
            // start, so the world holds a single city.
            if (!site.equals(ctx.comp_568())) return java.util.Optional.empty();
            // Built the same way as center(), so the piece shares the centre used by contains,
            // shelters and rebuild.
            net.minecraft.class_2338 center = new net.minecraft.class_2338(
                    site.method_33940(), FLOOR_Y, site.method_33942());
            return java.util.Optional.of(new class_3195.class_7150(center,
                    collector -> collector.method_35462(new CityPiece(center))));
        }

        @Override
        public class_7151<?> method_41618() {
            return TYPE;
        }
    }

    // ---- The piece: one immense box, painted per chunk ---------------

    /**
     * One piece spanning the whole city; each generate call paints the
     * part of the city inside its chunk box.
     */
    public static final class CityPiece extends net.minecraft.class_3443 {
        private final net.minecraft.class_2338 center;

        CityPiece(net.minecraft.class_2338 center) {
            // The box spans 134 blocks on each side of the centre, 269 blocks wide, and y 31 to
            // 122, so the piece overlaps every chunk of the city footprint.
            super(PIECE, 0, new net.minecraft.class_3341(
                    center.method_10263() - 134, FLOOR_Y - 39,
                    center.method_10260() - 134,
                    center.method_10263() + 134, FLOOR_Y + 52,
                    center.method_10260() + 134));
            this.center = center;
        }

        CityPiece(net.minecraft.class_2487 nbt) {
            super(PIECE, nbt);
            // The key must match the one written below; the bounding box is restored by
            // super.
            this.center = net.minecraft.class_2338.method_10092(nbt.method_10537("Center"));
        }

        @Override
        protected void method_14943(net.minecraft.class_6625 context, net.minecraft.class_2487 nbt) {
            nbt.method_10544("Center", this.center.method_10063());
        }

        @Override
        public void method_14931(net.minecraft.class_5281 world, net.minecraft.class_5138 structures,
                                 net.minecraft.class_2794 generator, net.minecraft.class_5819 random,
                                 net.minecraft.class_3341 chunkBox, net.minecraft.class_1923 chunkPos,
                                 net.minecraft.class_2338 pivot) {
            // The canvas is limited to chunkBox, so each call paints only the chunk currently
            // being generated.
            DragonrestCity.build(new CityCanvas(world, this.center, chunkBox));
        }
    }

    // ---- Registries ---------------------------------------------------

    private static net.minecraft.class_2960 id(String path) {
        // Both registrations below use this namespace with the path dragonrest, each in a
        // different registry.
        return new net.minecraft.class_2960("dgcultivation", path);
    }

    /**
     * Registration runs during class initialization of Dragonrest, so the first use of any static
     * member, such as init(), registers the piece and structure types.
     */
    public static final net.minecraft.class_3773 PIECE = net.minecraft.class_2378.method_10230(
            net.minecraft.class_7923.field_41146, id("dragonrest"),
            (net.minecraft.class_3773.class_6615) CityPiece::new);

    public static final net.minecraft.class_7151<CityStructure> TYPE = net.minecraft.class_2378.method_10230(
            net.minecraft.class_7923.field_41147, id("dragonrest"), () -> CityStructure.CODEC);
}
