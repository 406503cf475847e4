package com.dg.cultivation;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The server stand-in, started once per test run the way the console starts it, so the mixins are
 * applied and the mod's entrypoint has run. Tests share its worlds: each uses its own player and place.
 */
public final class TestServer {
    private TestServer() {}

    private static MinecraftServer server;

    public static synchronized MinecraftServer get() {
        if (server == null) {
            server = new MinecraftServer();
            server.start();
        }
        return server;
    }

    /** A new player at the overworld's spawn; names must differ between tests. */
    public static class_3222 join(String name, boolean op) {
        return get().addPlayer(name, op);
    }

    /** Runs a command line (without its '/') as the player. */
    public static int run(class_3222 player, String line) {
        return get().runCommand(player, line);
    }

    public static void ticks(int n) {
        for (int i = 0; i < n; i++) get().tick();
    }

    /** Everything the player has been sent, as plain strings, then forgets it. */
    public static List<String> said(class_3222 player) {
        List<String> out = player.messages.stream().map(class_2561::getString).collect(Collectors.toList());
        player.messages.clear();
        return out;
    }

    /** Everything the player has been sent, joined in one string, then forgets it. */
    public static String text(class_3222 player) {
        return String.join("\n", said(player));
    }
}
