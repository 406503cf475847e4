// Stand-in for Fabric API's ServerPlayNetworking: receivers kept by channel; no client is ever connected.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    // False when the channel already has a receiver, as in Fabric.
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    // Players here have no client mod, so there is no one to deliver to.
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
    }

    // (SI) a packet from a player's client: runs the channel's receiver; false if none.
    public static boolean receive(MinecraftServer server, class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null) return false;
        handler.receive(server, player, null, buf, null);
        return true;
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        // The network handler and response sender are never used by the project, so they stay untyped.
        void receive(MinecraftServer server, class_3222 player, Object handler, class_2540 buf, Object responseSender);
    }
}
