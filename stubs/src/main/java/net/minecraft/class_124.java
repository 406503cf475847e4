// Stand-in for the host's text formatting codes (Formatting): the colours and modifiers the project names.
package net.minecraft;

public enum class_124 {
    field_1079("dark_red", 0xAA0000),
    field_1061("red", 0xFF5555),
    field_1065("gold", 0xFFAA00),
    field_1054("yellow", 0xFFFF55),
    field_1077("dark_green", 0x00AA00),
    field_1060("green", 0x55FF55),
    field_1062("dark_aqua", 0x00AAAA),
    field_1075("aqua", 0x55FFFF),
    field_1064("dark_purple", 0xAA00AA),
    field_1076("light_purple", 0xFF55FF),
    field_1080("gray", 0xAAAAAA),
    field_1063("dark_gray", 0x555555),
    field_1067("bold", null),
    field_1056("italic", null);

    // The name used in text JSON, and the colour (null for a modifier).
    final String id;
    final Integer color;

    class_124(String id, Integer color) {
        this.id = id;
        this.color = color;
    }
}
