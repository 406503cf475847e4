// Stand-in for the host's integer block box (BlockBox).
package net.minecraft;

/**
 * Six inclusive block bounds with a containment test; unlike BlockBox, this stub exposes only its
 * X and Z bounds.
 */
public class class_3341 {
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public int method_35415() {
        return minX;
    }

    public int method_35417() {
        return minZ;
    }

    public int method_35418() {
        return maxX;
    }

    public int method_35420() {
        return maxZ;
    }

    // Inclusive on both ends, as block boxes are.
    public boolean method_14662(class_2338 p) {
        return p.method_10263() >= minX && p.method_10263() <= maxX && p.method_10264() >= minY
                && p.method_10264() <= maxY && p.method_10260() >= minZ && p.method_10260() <= maxZ;
    }

    @Override
    public String toString() {
        return "BlockBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
