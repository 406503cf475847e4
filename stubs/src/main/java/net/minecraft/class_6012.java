// Stand-in for the host's weighted pool (Pool).
package net.minecraft;

import java.util.List;

public class class_6012<E> {
    private final List<E> entries;

    public class_6012(List<E> entries) {
        this.entries = List.copyOf(entries);
    }

    // getEntries
    public List<E> method_34994() {
        return entries;
    }
}
