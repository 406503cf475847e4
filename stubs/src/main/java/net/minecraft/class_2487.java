// Stand-in for the host's NBT compound (NbtCompound): named elements; getters give the type's default when absent.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here, whereas the host's compound keeps a hash map with no such
     * order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void method_10569(String key, int value) {
        entries.put(key, new Num(INT, value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new Num(LONG, value));
    }

    // putFloat (type id 5, as the host's): entities keep their health so.
    public void method_10548(String key, float value) {
        entries.put(key, new Num((byte) 5, value));
    }

    public float method_10583(String key) {
        return entries.get(key) instanceof Num n ? n.value.floatValue() : 0.0F;
    }

    public void method_10549(String key, double value) {
        entries.put(key, new Num((byte) 6, value));
    }

    public double method_10574(String key) {
        return entries.get(key) instanceof Num n ? n.value.doubleValue() : 0.0;
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new Num(BYTE, value ? 1 : 0));
    }

    public void method_25927(String key, UUID value) {
        entries.put(key, new Uuid(value));
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof Uuid;
    }

    public UUID method_25926(String key) {
        // An absent or non-UUID entry gives a UUID of zeros here, whereas the host's getUuid
        // throws.
        return entries.get(key) instanceof Uuid u ? u.value : new UUID(0L, 0L);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public int method_10550(String key) {
        // A stored float or double is truncated toward zero here, so -1.5 gives -1; the host
        // floors it, giving -2.
        return entries.get(key) instanceof Num n ? n.value.intValue() : 0;
    }

    public long method_10537(String key) {
        return entries.get(key) instanceof Num n ? n.value.longValue() : 0L;
    }

    public boolean method_10577(String key) {
        return entries.get(key) instanceof Num n && n.value.byteValue() != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    // Absent or of another type: a new empty compound, not stored (as the host does).
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    // The list only if it holds the asked element type (or is empty).
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.heldType == type) ? l : new class_2499();
    }

    @Override
    public byte method_10711() {
        return COMPOUND;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    @Override
    public String method_10714() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are written bare, whereas the host quotes any key that is not a plain name.
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }

    // The numeric elements the project stores (byte for booleans, int, long), kept as one small type.
    private record Num(byte type, Number value) implements class_2520 {
        @Override
        public byte method_10711() {
            return type;
        }

        @Override
        public class_2520 method_10707() {
            return this;
        }

        @Override
        public String method_10714() {
            return String.valueOf(value);
        }

        @Override
        public String toString() {
            // Floats and doubles print with no suffix here, unlike the host, which adds f and d.
            return value + (type == BYTE ? "b" : type == LONG ? "L" : "");
        }
    }

    // The host keeps a UUID as an int array of four; here the UUID itself, with that type id.
    private record Uuid(UUID value) implements class_2520 {
        @Override
        public byte method_10711() {
            return 11;
        }

        @Override
        public class_2520 method_10707() {
            return this;
        }

        @Override
        public String method_10714() {
            return toString();
        }

        @Override
        public String toString() {
            long m = value.getMostSignificantBits(), l = value.getLeastSignificantBits();
            return "[I;" + (int) (m >> 32) + "," + (int) m + "," + (int) (l >> 32) + "," + (int) l + "]";
        }
    }
}
