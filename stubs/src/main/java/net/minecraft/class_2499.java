// Stand-in for the host's NBT list (NbtList): elements of one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    // The element type, fixed by the first element added (0 until then).
    byte heldType;

    @Override
    public class_2520 get(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    // As in the host, a list refuses an element of another type.
    @Override
    public void add(int i, class_2520 e) {
        if (heldType == 0) heldType = e.method_10711();
        else if (heldType != e.method_10711())
            throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + heldType);
        items.add(i, e);
    }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public byte method_10711() {
        return LIST;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.add(e.method_10707());
        return copy;
    }

    @Override
    public String method_10714() {
        return toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (class_2520 e : items) sb.append(sb.length() > 1 ? "," : "").append(e);
        return sb.append(']').toString();
    }
}
