// Stand-in for the host's player inventory (PlayerInventory): 36 main slots (0-8 the hotbar), 4 armour, 1 offhand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class class_1661 implements class_1263 {
    // main, armor, offHand
    public final List<class_1799> field_7547 = slots(36);
    public final List<class_1799> field_7548 = slots(4);
    public final List<class_1799> field_7544 = slots(1);
    // selectedSlot (hotbar)
    public int field_7545;

    // n empty slots; the crafting grid (class_1723) is made the same way.
    static List<class_1799> slots(int n) {
        return new ArrayList<>(Collections.nCopies(n, class_1799.field_8037));
    }

    // getMainHandStack
    public class_1799 method_7391() {
        return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037;
    }

    // Slots are numbered main, then armour, then offhand, as the host does.
    private List<class_1799> listOf(int slot) {
        return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544;
    }

    private static int indexOf(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int method_5439() { return 41; }

    @Override
    public class_1799 method_5438(int slot) { return listOf(slot).get(indexOf(slot)); }

    @Override
    public void method_5447(int slot, class_1799 stack) { listOf(slot).set(indexOf(slot), stack); }

    // insertStack: tops up matching stacks, then fills empty main slots; the stack keeps what did not fit.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 slot = field_7547.get(i);
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    if (moved > 0) {
                        slot.method_7933(moved);
                        stack.method_7934(moved);
                    }
                } else if (pass == 1 && slot.method_7960()) {
                    int moved = Math.min(stack.method_7947(), stack.method_7914());
                    field_7547.set(i, stack.method_46651(moved));
                    stack.method_7934(moved);
                }
            }
        }
        return stack.method_7947() < before;
    }

    // count: how many of the item the player carries.
    public int method_18861(class_1792 item) {
        int n = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_31574(item)) n += s.method_7947();
        }
        return n;
    }

    // remove: takes up to maxCount matching items from the inventory, then from the crafting grid; returns how many.
    public int method_29280(Predicate<class_1799> shouldRemove, int maxCount, class_1263 craftingInventory) {
        int removed = take(this, shouldRemove, maxCount);
        return removed + take(craftingInventory, shouldRemove, maxCount - removed);
    }

    private static int take(class_1263 inv, Predicate<class_1799> shouldRemove, int max) {
        int removed = 0;
        for (int i = 0; i < inv.method_5439() && removed < max; i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_7960() || !shouldRemove.test(s)) continue;
            int n = Math.min(max - removed, s.method_7947());
            s.method_7934(n);
            removed += n;
        }
        return removed;
    }
}
