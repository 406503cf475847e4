// Stand-in for the host's killed-by-player loot condition (KilledByPlayerLootCondition).
package net.minecraft;

public class class_221 implements class_5341 {
    private static final class_221 INSTANCE = new class_221();

    public static class_5341.class_210 method_939() { return () -> INSTANCE; }

    @Override
    public boolean test(class_47 context) { return context.killerPlayer() != null; }
}
