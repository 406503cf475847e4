// Stand-in for the host's server console: one player types commands and lets time pass.
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Console {
    // Arguments: the player's name (default Player), --op to join as an operator, and --played=N to start
    // on worlds that have already run N ticks.
    public static void main(String[] args) throws IOException {
        List<String> argList = List.of(args);
        String name = argList.stream().filter(a -> !a.startsWith("--")).findFirst().orElse("Player");
        MinecraftServer server = new MinecraftServer();
        argList.stream().filter(a -> a.startsWith("--played=")).findFirst()
                .ifPresent(a -> server.playedTime = Long.parseLong(a.substring(9)));
        server.start();
        class_3222 player = server.addPlayer(name, argList.contains("--op"));
        int shown = print(player, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.startsWith("/")) {
                server.runCommand(player, line.substring(1));
            } else if (line.matches("tick \\d+")) {
                for (int n = Integer.parseInt(line.substring(5)); n > 0; n--) server.tick();
            } else if (!line.isEmpty()) {
                System.out.println("Type /<command> to run a command as " + name + ", or tick N to let N ticks pass.");
            }
            shown = print(player, shown);
        }
    }

    // Prints what the player was sent since the last look; returns how many were seen.
    private static int print(class_3222 player, int shown) {
        List<class_2561> messages = player.messages;
        for (; shown < messages.size(); shown++) System.out.println(messages.get(shown).getString());
        return shown;
    }
}
