// Stand-in for the host's direction (Direction): the four horizontal ones the project names, then up and down.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    field_11043(0, 0, -1, class_2351.field_11051, class_2352.field_11060),  // NORTH
    field_11035(0, 0, 1, class_2351.field_11051, class_2352.field_11056),   // SOUTH
    field_11039(-1, 0, 0, class_2351.field_11048, class_2352.field_11060),  // WEST
    field_11034(1, 0, 0, class_2351.field_11048, class_2352.field_11056),   // EAST
    field_11036(0, 1, 0, class_2351.field_11052, class_2352.field_11056),   // UP
    field_11033(0, -1, 0, class_2351.field_11052, class_2352.field_11060);  // DOWN

    private final int dx;
    private final int dy;
    private final int dz;
    private final class_2351 axis;
    private final class_2352 axisDirection;

    class_2350(int dx, int dy, int dz, class_2351 axis, class_2352 axisDirection) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.axis = axis;
        this.axisDirection = axisDirection;
    }

    public class_2351 method_10166() {
        return axis;
    }

    public int method_10148() {
        return dx;
    }

    // getOffsetY
    public int method_10164() {
        return dy;
    }

    public int method_10165() {
        return dz;
    }

    public class_2352 method_10171() {
        return axisDirection;
    }

    // Axis.
    public enum class_2351 {
        field_11048,  // X
        field_11052,  // Y
        field_11051   // Z
    }

    // AxisDirection.
    public enum class_2352 {
        field_11056,  // POSITIVE
        field_11060   // NEGATIVE
    }

    // Direction.Type: HORIZONTAL iterates north, east, south, west as in the host.
    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(field_11043, field_11034, field_11035, field_11039).iterator();
        }
    }
}
