// Stand-in for the host's map colours (MapColor): only those the project names; nothing is drawn.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16014 = new class_3620(); // PURPLE
    public static final class_3620 field_15994 = new class_3620(); // GOLD
}
