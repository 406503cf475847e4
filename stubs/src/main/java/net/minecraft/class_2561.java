// Stand-in for the host's chat text (Text): literal content, style and siblings.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    // The content followed by every sibling's string, depth first.
    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();

    class_5250 method_27661();

    // Text.Serializer: the host's JSON form (text, style keys when set, extra for siblings).
    final class class_2562 {
        public static String method_10867(class_2561 text) {
            return json(text).toString();
        }

        private static JsonObject json(class_2561 text) {
            JsonObject o = new JsonObject();
            // Text that is not a class_5250 is written here as its whole string under "text",
            // whereas the host writes each content kind in its own form, such as a translation key
            // under "translate".
            o.addProperty("text", text instanceof class_5250 m ? m.literal : text.getString());
            class_2583 s = text.method_10866();
            if (s.color != null) o.addProperty("color", s.color);
            if (s.bold != null) o.addProperty("bold", s.bold);
            if (s.italic != null) o.addProperty("italic", s.italic);
            if (s.underlined != null) o.addProperty("underlined", s.underlined);
            if (s.clickEvent != null) {
                JsonObject e = new JsonObject();
                e.addProperty("action", s.clickEvent.action.id);
                e.addProperty("value", s.clickEvent.value);
                o.add("clickEvent", e);
            }
            if (s.hoverEvent != null) {
                JsonObject e = new JsonObject();
                e.addProperty("action", s.hoverEvent.action.id);
                e.add("contents", json((class_2561) s.hoverEvent.contents));
                o.add("hoverEvent", e);
            }
            if (!text.method_10855().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (class_2561 sibling : text.method_10855()) extra.add(json(sibling));
                o.add("extra", extra);
            }
            return o;
        }
    }
}
