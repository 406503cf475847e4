package com.dg.cultivation;

import com.dg.cultivation.ascension.Ascension;
import com.dg.cultivation.city.CityBuilder;
import com.dg.cultivation.city.CitySkirt;
import com.dg.cultivation.city.CityState;
import com.dg.cultivation.city.Family;
import com.dg.cultivation.city.FamilyQuests;
import com.dg.cultivation.nether.Dragonrest;
import com.dg.cultivation.npc.Wanderers;
import com.dg.cultivation.peril.Peril;
import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.registry.ModEntities;
import com.dg.cultivation.registry.ModItems;
import com.dg.cultivation.registry.ModRecipes;
import com.dg.cultivation.world.DarkGuild;
import com.dg.cultivation.world.NetherMight;
import com.dg.cultivation.world.Vendors;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entrypoint. It starts every part, registers the /soul commands, runs each player's
 * cultivation tick, and raises Glory City on the overworld. It also holds the level and bonus
 * helpers the parts share.
 */
public final class Cultivation implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("dgcultivation");

    /** Spirit energy everyone holds; Deep Soul blessings add to it. */
    private static final double BASE_ENERGY = 100.0;
    /** Spirit energy regained each second; Deep Soul blessings add to it. */
    private static final double BASE_REGEN = 0.5;

    @Override
    public void onInitialize() {
        // Registries first: every part below reads their blocks, items and entity types.
        ModBlocks.init();
        ModItems.init();
        ModEntities.init();
        ModRecipes.init();
        Wanderers.init();
        Vendors.init();

        Family.init();
        FamilyQuests.init();
        Peril.init();
        DarkGuild.init();
        NetherMight.init();
        Ascension.init();
        Dragonrest.init();

        // The menus Ascension sends run these commands when clicked.
        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> dispatcher.register(
                class_2170.method_9247("soul")
                        .then(class_2170.method_9247("law")
                                .then(class_2170.method_9244("id", StringArgumentType.word())
                                        .executes(ctx -> Ascension.chooseLaw(ctx.getSource().method_9207(),
                                                StringArgumentType.getString(ctx, "id")))))
                        .then(class_2170.method_9247("fate")
                                .then(class_2170.method_9244("id", StringArgumentType.word())
                                        .executes(ctx -> Ascension.chooseBoon(ctx.getSource().method_9207(),
                                                StringArgumentType.getString(ctx, "id")))))));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 p : server.method_3760().method_14571()) tick(p);
        });
        // The Laws' on-hit effects. The attack itself goes on as usual.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            if (player instanceof class_3222 sp && entity instanceof class_1309 target) Ascension.onAttack(sp, target);
            return class_1269.field_5811;
        });

        // Glory City: raised when the server has started (at once on a new world, over ticks on one
        // already played), then any later work runs each tick (the builder and the skirt only step
        // in the world they were started in).
        ServerLifecycleEvents.SERVER_STARTED.register(server -> raiseCity(server.method_30002()));
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            CityBuilder.tick(world);
            CitySkirt.tick(world);
        });
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_3222 p) {
                CityBuilder.liftIfBuilding(p);
                applyBonuses(p);
            }
        });
        LOGGER.info("DG Cultivation started");
    }

    private static void raiseCity(class_3218 overworld) {
        if (CityState.get(overworld).built || CityBuilder.isBuilding()) return;
        class_2338 site = CitySkirt.pickSite(overworld, overworld.method_43126());
        // A world whose clock has run was played before the mod came: its players may be standing
        // on the site, so the city rises over ticks and lifts them clear. A new one is built at once.
        if (overworld.method_8510() > 0) CityBuilder.start(overworld, site);
        else CityBuilder.buildNow(overworld, site);
    }

    /**
     * Each tick: the Laws and the Domain, then once a second meditation, the Domain's drain and the
     * regain of energy.
     */
    private static void tick(class_3222 player) {
        Ascension.tick(player);
        if (player.field_6012 % 20 != 0) return;
        if (Meditation.isMeditating(player)) Meditation.meditate(player);
        CultivationHolder h = (CultivationHolder) player;
        double energy = h.dg$getEnergy() - Ascension.domainDrain(player) + BASE_REGEN + Ascension.extraRegen(player);
        h.dg$setEnergy(Math.max(0.0, Math.min(maxEnergy(player), energy)));
    }

    private static double maxEnergy(class_3222 player) {
        return BASE_ENERGY + Ascension.extraEnergy(player);
    }

    /**
     * Adds level progress; each level costs CultivationData.cost(level), and a breakthrough that
     * reaches a new fate forms Fate Souls. At a peak the soul force stops at full. The status then
     * shows as in sync.
     */
    public static void gain(class_3222 player, double amount, boolean inChat) {
        CultivationHolder h = (CultivationHolder) player;
        int before = h.dg$getLevel();
        int level = before;
        double progress = h.dg$getProgress() + amount;
        while (progress >= CultivationData.cost(level) && !atPeak(level)) {
            progress -= CultivationData.cost(level);
            level++;
        }
        h.dg$setLevel(level);
        h.dg$setProgress(atPeak(level) ? Math.min(progress, CultivationData.cost(level)) : progress);
        if (level > before) reached(player, before);
        sync(player, inChat);
    }

    /** Legend 5 stars and Demigod 5 stars: past them only a breakthrough at a Law Shrine leads (Meditation). */
    static boolean atPeak(int level) {
        return level == CultivationData.LEGEND_PEAK || level == CultivationData.FIRST_FATE - 1;
    }

    /** The breakthrough past a peak: the full soul force is spent on the next level. */
    static void breakthrough(class_3222 player) {
        CultivationHolder h = (CultivationHolder) player;
        int before = h.dg$getLevel();
        h.dg$setLevel(before + 1);
        h.dg$setProgress(0);
        reached(player, before);
        sync(player, false);
    }

    private static void reached(class_3222 player, int before) {
        int level = ((CultivationHolder) player).dg$getLevel();
        player.method_7353(class_2561.method_43470("Breakthrough! You reach " + CultivationData.title(level) + ".")
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        applyBonuses(player);
        Ascension.onFatesGained(player, CultivationData.fate(level) - CultivationData.fate(before));
    }

    /**
     * Shows the player their cultivation state: realm, progress and spirit energy, on the action
     * bar, or in chat (with the Law's line) when inChat.
     */
    public static void sync(class_3222 player, boolean inChat) {
        CultivationHolder h = (CultivationHolder) player;
        int level = h.dg$getLevel();
        class_5250 status = class_2561.method_43470(CultivationData.title(level)
                + " \u00b7 " + (int) (100 * (h.dg$getProgress() / CultivationData.cost(level))) + "% to the next level"
                + " \u00b7 spirit energy " + (int) h.dg$getEnergy() + "/" + (int) maxEnergy(player))
                .method_27692(class_124.field_1075);
        if (inChat) status.method_10852(Ascension.statusLine(player));
        player.method_7353(status, !inChat);
    }

    /** Reapplies every attribute bonus of the player's Law and blessings. */
    public static void applyBonuses(class_3222 player) {
        Ascension.applyAttributes(player);
    }

    /** Sets the modifier with this id on the entity's attribute to the value, replacing the one before. */
    public static void setModifier(class_1309 entity, class_1320 attribute, UUID id, String name, double value,
                                   class_1322.class_1323 operation) {
        class_1324 instance = entity.method_5996(attribute);
        if (instance == null) return;
        instance.method_6200(id);
        instance.method_26837(new class_1322(id, name, value, operation));
    }
}
