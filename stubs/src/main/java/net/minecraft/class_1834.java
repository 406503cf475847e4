// Stand-in for the host's tool materials (ToolMaterials): those the project names, with their attack bonus.
package net.minecraft;

public enum class_1834 implements class_1832 {
    field_8922(0.0F),  // WOOD
    field_8927(1.0F),  // STONE
    field_8930(3.0F),  // DIAMOND
    field_22033(4.0F); // NETHERITE

    private final float attackDamage;

    class_1834(float attackDamage) { this.attackDamage = attackDamage; }

    @Override
    public float method_8028() { return attackDamage; }
}
