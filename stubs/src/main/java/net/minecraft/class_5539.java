// Stand-in for the host's height limits of a world (HeightLimitView).
package net.minecraft;

public interface class_5539 {
    // getBottomY
    int method_31607();

    // getTopY: one above the highest block a column may hold
    int method_31600();
}
