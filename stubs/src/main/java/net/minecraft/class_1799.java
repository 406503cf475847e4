// Stand-in for the host's item stack (ItemStack): an item, a count and optional NBT.
package net.minecraft;

import com.google.common.collect.Multimap;
import java.util.Objects;

public final class class_1799 {
    // EMPTY keeps no item of its own, so this class can load before the items exist.
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7933(int amount) { if (this != field_8037) count += amount; }
    public void method_7934(int amount) { method_7933(-amount); }
    public int method_7914() { return method_7909().method_7882(); }

    public class_2487 method_7969() { return nbt; }
    /**
     * An empty compound counts as NBT here; the host's stack also needs the compound and the stack
     * to be non-empty.
     */
    public boolean method_7985() { return nbt != null; }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public class_2487 method_7941(String key) {
        return nbt != null && nbt.method_10545(key) ? nbt.method_10562(key) : null;
    }

    public class_2487 method_7911(String key) {
        class_2487 sub = method_7941(key);
        if (sub == null) {
            sub = new class_2487();
            method_7948().method_10566(key, sub);
        }
        return sub;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        return copy;
    }

    // getDamage
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }

    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    // The host keeps the custom name as JSON text under display.Name.
    public class_1799 method_7977(class_2561 name) {
        // A null name goes on to the serializer here; the host's stack instead removes the stored
        // name.
        method_7911("display").method_10582("Name", class_2561.class_2562.method_10867(name));
        return this;
    }

    public boolean method_7942() { return nbt != null && !nbt.method_10554("Enchantments", 10).isEmpty(); }

    public Multimap<class_1320, class_1322> method_7926(class_1304 slot) { return method_7909().method_7844(slot); }

    // canCombine: same item and same NBT, so the two may share one stack.
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.nbt, b.nbt);
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
