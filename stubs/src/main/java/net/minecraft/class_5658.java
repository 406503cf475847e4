// Stand-in for the host's loot number provider (LootNumberProvider).
package net.minecraft;

public interface class_5658 {
    int method_366(class_47 context);
}
