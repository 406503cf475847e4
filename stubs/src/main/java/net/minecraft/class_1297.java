// Stand-in for the host's entity (Entity): position, motion, identity, tags, name, fire and frost, NBT.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    // random
    protected final class_5819 field_5974 = class_5819.method_43047();
    private double x, y, z;
    private float yaw;
    private class_243 velocity = new class_243(0, 0, 0);
    // velocityModified: tells the host to send the new motion to clients.
    public boolean field_6037;
    // horizontalCollision
    public boolean field_5976;
    // fallDistance
    public float field_6017;
    // age, in ticks
    public int field_6012;
    private boolean onGround, sneaking, removed;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> commandTags = new HashSet<>();
    private class_2561 customName;
    private boolean customNameVisible;
    private int fireTicks, frozenTicks;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_37908() { return world; }

    // A player moved to another world: the old world drops it on its next tick.
    protected void setWorld(class_1937 world) { this.world = world; }

    public MinecraftServer method_5682() { return world.method_8503(); }

    // ---- position and motion ----

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    // getBodyY: a height within the entity, as a fraction of its height.
    public double method_23323(double fraction) { return y + type.method_17686() * fraction; }

    public float method_36454() { return yaw; }

    // setPosition
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // refreshPositionAndAngles
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
    }

    // refreshPositionAfterTeleport
    public void method_29495(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // The box follows the type's width and height, standing on the entity's position.
    public class_238 method_5829() {
        double w = type.method_17685() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + type.method_17686(), z + w);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    // addVelocity
    public void method_5762(double dx, double dy, double dz) {
        velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz);
    }

    public boolean method_24828() { return onGround; }

    public void method_24830(boolean onGround) { this.onGround = onGround; }

    public boolean method_5715() { return sneaking; }

    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    // ---- identity, tags, names ----

    public UUID method_5667() { return uuid; }

    // setUuid
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    public String method_5845() { return uuid.toString(); }

    public Set<String> method_5752() { return commandTags; }

    // The host caps an entity's tags at 1024.
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    // getName: the custom name, else the type's name.
    public class_2561 method_5477() { return customName != null ? customName : method_5864().method_5897(); }

    // getDisplayName (the host adds team colours and a hover card; there are no teams here).
    public class_2561 method_5476() { return method_5477(); }

    public boolean method_16914() { return customName != null; }

    public void method_5665(class_2561 name) { customName = name; }

    public void method_5880(boolean visible) { customNameVisible = visible; }

    // ---- life ----

    public boolean method_5805() { return !removed; }

    public boolean method_31481() { return removed; }

    // discard: the world drops removed entities on its next tick.
    public void method_31472() { removed = true; }

    public boolean method_7325() { return false; }

    // damage: a plain entity takes no harm.
    public boolean method_5643(class_1282 source, float amount) { return false; }

    // interact: a right-click by a player.
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public void method_5639(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public void method_5646() { fireTicks = 0; }

    public boolean method_5809() { return fireTicks > 0; }

    public int method_32312() { return frozenTicks; }

    public void method_32317(int ticks) { frozenTicks = ticks; }

    // getMinFreezeDamageTicks: powder snow hurts after this many frozen ticks.
    public int method_32315() { return 140; }

    // dropStack: an item entity at the entity's feet.
    public class_1542 method_5775(class_1799 stack) { return dropAt(stack, y); }

    // (SI) an item entity at this height over the entity; none for an empty stack.
    class_1542 dropAt(class_1799 stack, double height) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world, x, height, z, stack);
        world.method_8649(item);
        return item;
    }

    // tick: ages the entity and burns down its fire (the world then lets the block it stands in react).
    public void method_5773() {
        field_6012++;
        if (fireTicks > 0) fireTicks--;
    }

    // ---- NBT ----

    // writeNbt
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        class_2499 tags = new class_2499();
        for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
        nbt.method_10566("Tags", tags);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10569("TicksFrozen", frozenTicks);
        nbt.method_10556("OnGround", onGround);
        method_5652(nbt);
        return nbt;
    }

    // readNbt
    public void method_5651(class_2487 nbt) {
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        commandTags.clear();
        for (class_2520 tag : nbt.method_10554("Tags", 8)) commandTags.add(tag.method_10714());
        fireTicks = nbt.method_10550("Fire");
        frozenTicks = nbt.method_10550("TicksFrozen");
        onGround = nbt.method_10577("OnGround");
        method_5749(nbt);
    }

    // writeCustomDataToNbt: what a subclass adds.
    public void method_5652(class_2487 nbt) {}

    // readCustomDataFromNbt
    public void method_5749(class_2487 nbt) {}
}
