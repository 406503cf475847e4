// Stand-in for the host's block position (BlockPos) and its mutable kind.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    // Packed as in the host: 26 bits x, 26 bits z, 12 bits y.
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    // Not final: class_2339 moves in place.
    int x;
    int y;
    int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    // Every derived position is a fresh immutable one, even when taken from a class_2339.
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10081(class_2338 o) {
        return method_10069(o.x, o.y, o.z);
    }

    public class_2338 method_10059(class_2338 o) {
        return method_10069(-o.x, -o.y, -o.z);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10086(int n) {
        return method_10069(0, n, 0);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10093(class_2350 d) {
        return method_10069(d.method_10148(), d.method_10164(), d.method_10165());
    }

    public class_2338 method_10062() {
        return this;
    }

    public double method_10262(class_2338 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public String method_23854() {
        return x + ", " + y + ", " + z;
    }

    public long method_10063() {
        long mask = (1L << XZ_BITS) - 1;
        return ((x & mask) << (XZ_BITS + Y_BITS)) | ((z & mask) << Y_BITS) | (y & ((1L << Y_BITS) - 1));
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> (XZ_BITS + Y_BITS)),
                (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS)),
                (int) (packed << XZ_BITS >> (XZ_BITS + Y_BITS)));
    }

    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        return method_10094(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    // Every position of the box, x fastest, then y, then z (the host's order).
    public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) {
        int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2);
        int sx = Math.abs(x2 - x1) + 1, sy = Math.abs(y2 - y1) + 1;
        long total = (long) sx * sy * (Math.abs(z2 - z1) + 1);
        // Each step yields a new immutable position, whereas the host hands out one mutable
        // position moved in place, which callers must copy before keeping it.
        return () -> new Iterator<>() {
            long i;

            @Override
            public boolean hasNext() {
                return i < total;
            }

            @Override
            public class_2338 next() {
                long n = i++;
                return new class_2338(minX + (int) (n % sx), minY + (int) (n / sx % sy), minZ + (int) (n / sx / sy));
            }
        };
    }

    // The box around the centre, nearest first by Manhattan distance (the host's order of rings).
    public static Iterable<class_2338> method_25996(class_2338 c, int rx, int ry, int rz) {
        // All positions are built at once into a list of fresh positions, whereas the host walks
        // the rings lazily with one mutable position.
        List<class_2338> all = new ArrayList<>();
        method_10094(c.x - rx, c.y - ry, c.z - rz, c.x + rx, c.y + ry, c.z + rz).forEach(all::add);
        all.sort(Comparator.comparingInt(p -> Math.abs(p.x - c.x) + Math.abs(p.y - c.y) + Math.abs(p.z - c.z)));
        return all;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }

    // Stand-in for BlockPos.Mutable: one position moved in place.
    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(x, y, z);
        }
    }
}
