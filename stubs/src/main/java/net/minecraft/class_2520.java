// Stand-in for the host's NBT element (NbtElement).
package net.minecraft;

public interface class_2520 {
    // The host's type ids.
    byte BYTE = 1, INT = 3, LONG = 4, STRING = 8, LIST = 9, COMPOUND = 10;

    byte method_10711();

    class_2520 method_10707();

    String method_10714();
}
