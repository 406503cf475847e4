// Stand-in for the host's server command source (ServerCommandSource): here always a player.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    // getPlayerOrThrow
    public class_3222 method_9207() throws CommandSyntaxException {
        return player;
    }

    // hasPermissionLevel
    public boolean method_9259(int level) {
        return player.permissionLevel >= level;
    }

    // getServer
    public MinecraftServer method_9211() {
        return player.method_5682();
    }

    // sendFeedback: to the player only (the host may also echo it to operators).
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_43496(feedback.get());
    }

    // sendError: the message in red.
    public void method_9213(class_2561 message) {
        player.method_43496(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }
}
