// Stand-in for the host's height limits of a world (HeightLimitView).
package net.minecraft;

public interface class_5539 {
}
