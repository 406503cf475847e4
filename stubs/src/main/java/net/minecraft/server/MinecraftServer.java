// Stand-in for the host's dedicated server (MinecraftServer): its three worlds, players, commands and tick loop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3738;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_5219;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6808;
import net.minecraft.class_6908;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class MinecraftServer implements Executor {
    private final class_5219 saveProperties = new class_5219();
    private final class_5455 registries = new class_5455();
    private final class_2170 commandManager = new class_2170();
    private final class_3324 playerManager = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final Map<class_2960, class_52> lootTables = new HashMap<>();
    private final class_1863 recipeManager = new class_1863();
    private final Queue<class_3738> tasks = new ArrayDeque<>();
    private int ticks;
    // (SI) how long the save's worlds have run before (set before start()): 0 for a new world.
    public long playedTime;

    // (SI) starts the server as the host does: mods, commands, loot tables, registries, worlds, then the events.
    public void start() {
        // The host fills its built-in registries before the mods load; reading an entity type registers them all.
        java.util.Objects.requireNonNull(class_1299.field_6086);
        ModLoader.initializeMods();
        CommandDispatcher<class_2168> dispatcher = commandManager.method_9235();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25421);
        // Every built-in table the stand-in knows of: the named ones, and each entity type's own.
        for (class_2960 id : class_39.method_270()) loadLootTable(id);
        for (class_1299<?> type : class_7923.field_41177) loadLootTable(type.method_16351());
        recipeManager.load();
        // Each dimension's biome and the overworld's forest and savanna, changed by the mods' biome modifications
        // as they load.
        class_2378<class_1959> biomes = registries.method_30530(class_7924.field_41236);
        List<class_5321<class_1959>> keys = List.of(class_1972.field_9451, class_1972.field_9461, class_1972.field_9411,
                class_1972.field_9409, class_1972.field_9449);
        List<class_5321<class_1937>> dimensions = List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181);
        for (class_5321<class_1959> key : keys) class_2378.method_10230(biomes, key.method_29177(), new class_1959());
        biomes.method_40290(class_1972.field_9409).tags.add(class_6908.field_36517);
        biomes.method_40290(class_1972.field_9449).tags.add(class_6908.field_37392);
        for (int i = 0; i < keys.size(); i++)
            BiomeModifications.apply(biomes.method_40290(keys.get(i)), i < 3 ? dimensions.get(i) : class_1937.field_25179);
        class_6808.bootstrap(registries.method_30530(class_7924.field_41239));
        for (class_5321<class_1937> key : dimensions) worlds.put(key, new class_3218(this, key));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    private void loadLootTable(class_2960 id) {
        if (id == null || lootTables.containsKey(id)) return;
        class_52.class_53 builder = class_52.method_324();
        LootTableEvents.MODIFY.invoker().modifyLootTable(null, null, id, builder,
                id.method_12836().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.MOD);
        lootTables.put(id, builder.method_338());
    }

    // (SI) the loot table loaded under this id, or the empty table (the host's LootManager lookup).
    public class_52 getLootTable(class_2960 id) {
        return lootTables.getOrDefault(id, class_52.field_948);
    }

    // (SI) a player joins at the overworld's spawn, an operator (level 4) or not (level 0).
    public class_3222 addPlayer(String name, boolean op) {
        class_3218 world = method_30002();
        class_3222 player = new class_3222(this, world, name);
        player.permissionLevel = op ? 4 : 0;
        class_2338 spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        playerManager.method_14571().add(player);
        world.method_8649(player);
        return player;
    }

    // (SI) one server tick: each world's tick, END_SERVER_TICK, then the queued tasks.
    public void tick() {
        ticks++;
        for (class_3218 world : worlds.values()) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        // The host runs queued tasks between ticks; tasks queued by these run too.
        for (class_3738 task; (task = tasks.poll()) != null; ) task.run();
    }

    // (SI) runs a line typed by the player, without its '/'; returns the command's result, 0 on a syntax error.
    public int runCommand(class_3222 player, String line) {
        return commandManager.execute(player.method_5671(), line);
    }

    // getTicks
    public int method_3780() {
        return ticks;
    }

    // getRecipeManager: the recipes read from the data files at start.
    public class_1863 method_3772() {
        return recipeManager;
    }

    // getPlayerManager
    public class_3324 method_3760() {
        return playerManager;
    }

    // getSaveProperties
    public class_5219 method_27728() {
        return saveProperties;
    }

    // getRegistryManager
    public class_5455 method_30611() {
        return registries;
    }

    // getOverworld
    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    // getWorld
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    // send: queued to run after the current tick.
    public void method_18858(class_3738 task) {
        tasks.add(task);
    }

    // The stand-in runs everything on one thread, which is the server thread, so the host runs it at once.
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
