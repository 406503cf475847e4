// Stand-in for the host's mob (MobEntity): its goals and target, persistence, equipment drop chances, navigation.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    private class_1309 target;
    private boolean persistent;
    private final class_1408 navigation = new class_1408(this);
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);

    // goalSelector and targetSelector, filled by initGoals when the mob is made.
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    // initGoals: a plain mob has none.
    protected void method_5959() {}

    // createMobAttributes
    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    public class_1309 method_5968() { return target; }

    public void method_5980(class_1309 target) { this.target = target; }

    public void method_5971() { persistent = true; }

    public class_1408 method_5942() { return navigation; }

    // setEquipmentDropChance
    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }

    // initialize: what a spawn sets up; the plain mob keeps what it was given.
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason,
                                  class_1315 entityData, class_2487 nbt) {
        return entityData;
    }

    // canSpawn
    public boolean method_5979(class_1936 world, class_3730 reason) { return true; }

    // interact: a mob answers a right-click through interactMob.
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return method_5992(player, hand); }

    // interactMob
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    // tryAttack: a melee blow with the mob's attack damage.
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_5996(class_5134.field_23721).method_6194();
        return target.method_5643(method_37908().method_48963().method_48812(this), damage);
    }

    // The mob's mind, as in the host: its target goals, its other goals, then the walk its navigation was sent on.
    @Override
    public void method_5773() {
        super.method_5773();
        field_6185.method_19048();
        field_6201.method_19048();
        navigation.method_6360();
    }

    // drop: the loot, then each held or worn stack by its drop chance (the host's default is 8.5%).
    @Override
    protected void method_16080(class_1282 source) {
        super.method_16080(source);
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960() && method_6051().method_43057() < dropChances.getOrDefault(slot, 0.085F)) {
                method_5775(stack);
                method_5673(slot, class_1799.field_8037);
            }
        }
    }
}
