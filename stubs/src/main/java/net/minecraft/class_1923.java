// Stand-in for the host's chunk position (ChunkPos).
package net.minecraft;

/**
 * Same as the host's chunk position, except for a plainer hashCode formula.
 */
public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public int method_33940() {
        return (field_9181 << 4) + 8;
    }

    public int method_33942() {
        return (field_9180 << 4) + 8;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        return 31 * field_9181 + field_9180;
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
