// Stand-in for the host's server-side player (ServerPlayerEntity): keeps what it is sent, its game mode and permission.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    // Every message the player is sent, in order (SI; the console prints them).
    public final List<class_2561> messages = new ArrayList<>();
    // The operator permission level, 0 to 4 (SI; read by the command source).
    public int permissionLevel;
    // The merchant whose trade screen the player has open (SI; the host shows it on the client).
    public class_1915 openMerchant;
    private final MinecraftServer server;
    // interactionManager
    public final class_3225 field_13974 = new class_3225(this);

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        // A player keeps one UUID, made from the name, in every world they join.
        method_5826(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public MinecraftServer method_5682() { return server; }

    // getServerWorld
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    // getCommandSource
    public class_2168 method_5671() { return new class_2168(this); }

    @Override
    public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; }

    @Override
    public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    // changeGameMode: creative players get the creative ability.
    public boolean method_7336(class_1934 mode) {
        if (mode == field_13974.method_14257()) return false;
        field_13974.gameMode = mode;
        method_31549().field_7477 = mode == class_1934.field_9220;
        return true;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }

    // sendMessage
    public void method_43496(class_2561 message) { messages.add(message); }

    // teleport: to a spot, in this world or another.
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        method_5808(x, y, z, yaw, pitch);
        if (world != method_37908()) {
            setWorld(world);
            world.method_8649(this);
        }
    }
}
