// Stand-in for the host's text style (Style): immutable; each "with" gives a new style.
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    // Colour as the JSON names it: a formatting name or "#RRGGBB". Null parts are unset.
    final String color;
    final Boolean bold;
    final Boolean italic;
    final Boolean underlined;
    final class_2558 clickEvent;
    final class_2568 hoverEvent;

    private class_2583(String color, Boolean bold, Boolean italic, Boolean underlined,
                       class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(String.format("#%06X", rgb & 0xFFFFFF), bold, italic, underlined, clickEvent, hoverEvent);
    }

    public class_2583 method_10977(class_124 f) {
        return f.color == null ? this : new class_2583(f.id, bold, italic, underlined, clickEvent, hoverEvent);
    }

    public class_2583 method_10982(Boolean b) {
        return new class_2583(color, b, italic, underlined, clickEvent, hoverEvent);
    }

    public class_2583 method_30938(Boolean u) {
        return new class_2583(color, bold, italic, u, clickEvent, hoverEvent);
    }

    public class_2583 method_10958(class_2558 e) {
        return new class_2583(color, bold, italic, underlined, e, hoverEvent);
    }

    public class_2583 method_10949(class_2568 e) {
        return new class_2583(color, bold, italic, underlined, clickEvent, e);
    }

    // A colour code sets the colour; a modifier code turns its flag on.
    public class_2583 method_27707(class_124 f) {
        if (f == class_124.field_1067) return method_10982(true);
        if (f == class_124.field_1056) return new class_2583(color, bold, true, underlined, clickEvent, hoverEvent);
        return method_10977(f);
    }
}
