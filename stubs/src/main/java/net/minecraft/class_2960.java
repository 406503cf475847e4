// Stand-in for the host's namespaced identifier (Identifier).
package net.minecraft;

public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    // "ns:path"; with no namespace before the colon (or no colon) the namespace is minecraft.
    public class_2960(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon >= 1 ? id.substring(0, colon) : "minecraft";
        this.path = colon >= 0 ? id.substring(colon + 1) : id;
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    // (SI) the English a client shows for this id, spelled from its path: iron_golem -> Iron Golem (the host
    // translates a key instead; there are no language files here).
    String englishName() {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 i && namespace.equals(i.namespace) && path.equals(i.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
