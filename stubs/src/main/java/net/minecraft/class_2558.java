// Stand-in for the host's text click event (ClickEvent).
package net.minecraft;

public class class_2558 {
    final class_2559 action;
    final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    // ClickEvent.Action.
    public enum class_2559 {
        field_11750("run_command");

        final String id;

        class_2559(String id) {
            this.id = id;
        }
    }
}
