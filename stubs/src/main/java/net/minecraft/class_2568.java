// Stand-in for the host's text hover event (HoverEvent).
package net.minecraft;

public class class_2568 {
    final class_5247<?> action;
    final Object contents;

    public <T> class_2568(class_5247<T> action, T contents) {
        this.action = action;
        this.contents = contents;
    }

    // HoverEvent.Action, typed by what it shows.
    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>("show_text");

        final String id;

        private class_5247(String id) {
            this.id = id;
        }
    }
}
