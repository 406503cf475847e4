// Stand-in for the host's enchantment helper (EnchantmentHelper): a stack's enchantments in its NBT.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
    // The stack's Enchantments list ({id, lvl} per entry) as a map, in list order; unknown ids are skipped.
    public static Map<class_1887, Integer> method_8222(class_1799 stack) {
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        class_2487 nbt = stack.method_7969();
        if (nbt == null) return map;
        class_2499 list = nbt.method_10554("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_1887 enchantment = class_7923.field_41176.method_10223(new class_2960(entry.method_10558("id")));
            if (enchantment != null) map.put(enchantment, entry.method_10550("lvl"));
        }
        return map;
    }

    // Replaces the stack's Enchantments list with the map's entries; levels of zero or less are left out.
    public static void method_8214(Map<class_1887, Integer> enchantments, class_1799 stack) {
        class_2499 list = new class_2499();
        enchantments.forEach((enchantment, level) -> {
            if (level <= 0) return;
            class_2487 entry = new class_2487();
            entry.method_10582("id", String.valueOf(class_7923.field_41176.method_10221(enchantment)));
            entry.method_10569("lvl", level);
            list.add(entry);
        });
        if (list.isEmpty()) {
            if (stack.method_7985()) stack.method_7969().method_10551("Enchantments");
        } else {
            stack.method_7948().method_10566("Enchantments", list);
        }
    }
}
