// Stand-in for the host's map icon (MapIcon): only the icon types the project names.
package net.minecraft;

public class class_20 {
    /** MapIcon.Type with the host's byte ids. */
    public enum class_21 {
        field_88(8), // MANSION
        field_98(9); // MONUMENT

        private final byte id;

        class_21(int id) { this.id = (byte) id; }

        public byte method_98() { return id; }
    }
}
