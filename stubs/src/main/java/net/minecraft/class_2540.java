// Stand-in for the host's packet buffer (PacketByteBuf): the writes the project makes, kept as bytes.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    // Seven bits a byte, low first; the high bit says more follow.
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        bytes.write(value);
        return this;
    }

    public class_2540 method_10807(class_2338 pos) {
        long v = pos.method_10063();
        for (int shift = 56; shift >= 0; shift -= 8) bytes.write((int) (v >>> shift));
        return this;
    }

    public class_2540 method_53002(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) bytes.write(value >>> shift);
        return this;
    }
}
