// Stand-in for the host's boss bar (BossBar): name, colour, style and how full it is.
package net.minecraft;

public abstract class class_1259 {
    private final class_2561 name;
    private float percent = 1.0F;
    private final class_1260 color;
    private final class_1261 style;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public float method_5412() { return percent; }

    public void method_5408(float percent) { this.percent = percent; }

    public class_1260 method_5420() { return color; }

    // Color: the three the project names.
    public enum class_1260 {
        field_5780,
        field_5783, // PURPLE
        field_5784  // RED
    }

    // Style
    public enum class_1261 {
        field_5791 // NOTCHED_10
    }
}
