// Stand-in for the host's constant loot number (ConstantLootNumberProvider).
package net.minecraft;

public class class_44 implements class_5658 {
    private final float value;

    class_44(float value) { this.value = value; }

    public static class_44 method_32448(float value) { return new class_44(value); }

    @Override
    public int method_366(class_47 context) { return Math.round(value); }
}
