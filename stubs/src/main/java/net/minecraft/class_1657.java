// Stand-in for the host's player (PlayerEntity): name, inventory, abilities, attacking, using entities, sleeping.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    // playerScreenHandler: the inventory screen with its 2x2 crafting grid.
    public final class_1723 field_7498 = new class_1723(this);
    // currentScreenHandler: the screen open now (a crafting table's, once used); the inventory's otherwise.
    public class_1703 field_7512 = field_7498;
    // fishHook: the bobber this player has cast, until it is reeled in.
    public class_1536 field_7513;
    // (SI) ticks spent asleep; the world skips the night once every player has slept 100.
    int sleepTimer;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    // createPlayerAttributes
    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1);
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    // tick: the host ticks every carried stack, main inventory by slot number (selected = the held one).
    @Override
    public void method_5773() {
        super.method_5773();
        sleepTimer = method_6113() ? sleepTimer + 1 : 0;
        for (int slot = 0; slot < inventory.field_7547.size(); slot++) {
            class_1799 stack = inventory.field_7547.get(slot);
            if (!stack.method_7960()) stack.method_7909().method_7888(stack, method_37908(), this, slot, slot == inventory.field_7545);
        }
    }

    public class_1656 method_31549() { return abilities; }

    public abstract boolean method_7337();

    @Override
    public abstract boolean method_7325();

    // sendMessage (overlay = the action bar): only a server player has someone to tell.
    public void method_7353(class_2561 message, boolean overlay) {}

    // A player's hands and armour are its inventory's slots.
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(slot.armorIndex);
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(slot.armorIndex, stack);
        }
    }

    // dropItem: thrown from just below the eyes.
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return dropAt(stack, method_23323(0.85) - 0.3);
    }

    // attack: a blow with the attack damage attribute, which includes the held weapon's modifiers.
    // AttackEntityCallback first, as the host's network handler fires it; anything but PASS stops the blow.
    public void method_7324(class_1297 target) {
        if (AttackEntityCallback.EVENT.invoker().interact(this, method_37908(), class_1268.field_5808, target, null)
                != class_1269.field_5811) return;
        syncEquipmentModifiers();
        float damage = (float) method_5996(class_5134.field_23721).method_6194();
        if (damage > 0) target.method_5643(method_37908().method_48963().method_48802(this), damage);
    }

    // interact: a right-click on an entity.
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        return entity.method_5688(this, hand);
    }

    // trySleep: ALLOW_SLEEPING may refuse with a reason (returned; null = asleep), then beds work only at
    // night (time of day 12542 to 23459), else the player lies down.
    public class_1658 method_7269(class_2338 pos) {
        class_1658 refused = EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(this, pos);
        if (refused != null) return refused;
        long time = method_37908().method_8532() % 24000L;
        if (time < 12542L || time >= 23460L) return class_1658.field_7529;
        method_18403(pos);
        return null;
    }

    // wakeUp
    public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) { method_18400(); }

    // A player's own data; the mod's mixin adds its cultivation here.
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
    }

    // SleepFailureReason, with the text the bed shows (none where the refusing code says why itself).
    public enum class_1658 {
        field_7529("You can sleep only at night"), // NOT_POSSIBLE_NOW
        field_7531(null); // OTHER_PROBLEM

        private final class_2561 message;

        class_1658(String message) { this.message = message == null ? null : class_2561.method_43470(message); }

        // getMessage
        public class_2561 method_19206() { return message; }
    }
}
