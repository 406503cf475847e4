// Stand-in for the host's crafting recipe category (CraftingRecipeCategory).
package net.minecraft;

public enum class_7710 {
    field_40250("equipment"); // EQUIPMENT

    private final String name;

    class_7710(String name) { this.name = name; }

    // (SI) the category a recipe's JSON names, as the host's codec reads it.
    static class_7710 byName(String name) {
        for (class_7710 c : values()) if (c.name.equals(name)) return c;
        throw new IllegalArgumentException("unknown crafting category " + name);
    }
}
