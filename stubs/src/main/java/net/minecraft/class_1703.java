// Stand-in for the host's screen handler (ScreenHandler): an open screen's numbered slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    // slots
    public final List<class_1735> field_7761 = new ArrayList<>();

    // getSlot
    public class_1735 method_7611(int index) { return field_7761.get(index); }

    // quickMove: a shift-click on the slot; returns what was moved, empty for nothing.
    public abstract class_1799 method_7601(class_1657 player, int slot);
}
