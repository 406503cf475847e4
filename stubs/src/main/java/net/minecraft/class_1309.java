// Stand-in for the host's living entity (LivingEntity): health, attributes, effects, equipment, damage and death, movement rules.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

// Not final, and damage/getAttackDistanceScalingFactor/isClimbing/getJumpVelocity/computeFallDamage stay real
// methods called from here: the mod's mixin injects into them.
public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    // The stacks whose attribute modifiers are applied now, per slot.
    private final Map<class_1304, class_1799> applied = new EnumMap<>(class_1304.class);
    private float health;
    private float lastDamageTaken;
    private boolean dead;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_2338 sleepingPos;
    // timeUntilRegen: the invulnerability window after a hit (20 ticks, of which the last 10 block weaker blows).
    public int field_6008;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    // createLivingAttributes
    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724);
    }

    // ---- attributes ----

    // getAttributeInstance: the type's registered default base, else the attribute's own default.
    public class_1324 method_5996(class_1320 attribute) {
        return attributes.computeIfAbsent(attribute, a -> {
            class_5132 defaults = method_5864().defaultAttributes;
            return new class_1324(a, defaults != null && defaults.has(a) ? defaults.base(a) : a.fallback);
        });
    }

    // ---- health ----

    public float method_6032() { return health; }

    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    public float method_6063() { return (float) method_5996(class_5134.field_23716).method_6194(); }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    public boolean method_29504() { return health <= 0; }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    public class_5819 method_6051() { return field_5974; }

    // isUndead
    public boolean method_5999() { return false; }

    // setAttacker: kept with the entity's age at the time, for a revenge goal.
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        lastAttackedTime = field_6012;
    }

    // getAttacker
    public class_1309 method_6065() { return attacker; }

    // getLastAttackedTime
    public int method_6117() { return lastAttackedTime; }

    // ---- status effects ----

    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }

    // addStatusEffect: a new effect, or one stronger or longer than the one running, takes its place.
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (effect.method_5578() < old.method_5578()
                || effect.method_5578() == old.method_5578() && !old.shorterThan(effect))) {
            return false;
        }
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }

    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }

    public boolean method_6012() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // ---- equipment ----

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    // The host applies the attribute modifiers of what is worn or held whenever it changes.
    protected void syncEquipmentModifiers() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 now = method_6118(slot), before = applied.get(slot);
            if (now == before) continue;
            if (before != null) before.method_7926(slot).forEach((a, m) -> method_5996(a).method_6200(m.method_6189()));
            now.method_7926(slot).forEach((a, m) -> {
                class_1324 inst = method_5996(a);
                if (inst.method_6199(m.method_6189()) == null) inst.method_26835(m);
            });
            applied.put(slot, now);
        }
    }

    // ---- damage and death ----

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (field_6008 > 10) {
            // Still recovering from a hit: only what exceeds that hit gets through.
            if (amount <= lastDamageTaken) return false;
            method_6033(health - (amount - lastDamageTaken));
        } else {
            field_6008 = 20;
            method_6033(health - amount);
        }
        lastDamageTaken = amount;
        if (source.method_5529() instanceof class_1309 living) method_6015(living);
        if (method_29504()) {
            // A listener that refuses the death keeps the health it set, else the entity stays at 1 health.
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
                if (method_29504()) method_6033(1.0F);
            } else {
                method_6078(source);
            }
        }
        return true;
    }

    // onDeath: the drops, AFTER_DEATH, then removal (a player stays, dead, until it respawns).
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        method_16080(source);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        if (!(this instanceof class_1657)) method_31472();
    }

    // drop: what the entity leaves behind, from its type's loot table.
    protected void method_16080(class_1282 source) {
        class_1657 killer = source.method_5529() instanceof class_1657 p ? p : null;
        for (class_1799 stack : method_5682().getLootTable(method_5864().method_16351())
                .generate(new class_47(method_6051(), killer))) {
            method_5775(stack);
        }
    }

    // ---- movement rules (no physics here: callers set the state they need) ----

    // handleFallDamage
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        int damage = method_23329(fallDistance, damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    // computeFallDamage: three blocks are free, one more per level of jump boost.
    protected int method_23329(float fallDistance, float damageMultiplier) {
        return Math.max(0, (int) Math.ceil((fallDistance - 3.0F - jumpBoost()) * damageMultiplier));
    }

    // The jump boost level, 0 without the effect.
    private int jumpBoost() {
        class_1293 boost = method_6112(class_1294.field_5913);
        return boost == null ? 0 : boost.method_5578() + 1;
    }

    // jump: the upward motion, plus a tenth per level of jump boost.
    public void method_6043() {
        double up = method_6106() + 0.1 * jumpBoost();
        class_243 v = method_18798();
        method_18799(new class_243(v.field_1352, up, v.field_1350));
        field_6037 = true;
    }

    // getJumpVelocity
    protected float method_6106() { return 0.42F; }

    // isClimbing: standing in a vine (the one climbable block the stand-in has).
    public boolean method_6101() {
        if (method_7325()) return false;
        return method_37908().method_8320(method_24515()).method_27852(class_2246.field_10597);
    }

    // getAttackDistanceScalingFactor: how far away a mob still notices this entity, as a fraction of its range.
    public double method_18390(class_1297 observer) {
        double factor = 1.0;
        if (method_5715()) factor *= 0.8;
        if (method_6059(class_1294.field_5905)) {
            // Armour worn shows through invisibility.
            int worn = 0;
            for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174,
                    class_1304.field_6172, class_1304.field_6166}) {
                if (!method_6118(slot).method_7960()) worn++;
            }
            factor *= 0.7 * Math.max(0.1, worn / 4.0);
        }
        return factor;
    }

    // ---- sleeping ----

    public boolean method_6113() { return sleepingPos != null; }

    // sleep
    public void method_18403(class_2338 pos) {
        sleepingPos = pos;
        EntitySleepEvents.START_SLEEPING.invoker().onStartSleeping(this, pos);
    }

    // wakeUp
    public void method_18400() { sleepingPos = null; }

    // ---- tick and NBT ----

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) field_6008--;
        syncEquipmentModifiers();
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tickDown()) it.remove();
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
    }
}
