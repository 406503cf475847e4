// Stand-in for the host's loot context (LootContext): the random and the facts loot conditions test.
package net.minecraft;


public class class_47 {
    private final class_5819 random;
    private final class_1657 killerPlayer;

    // (SI) the host builds the context from a parameter set; the stand-in passes what its conditions read.
    public class_47(class_5819 random, class_1657 killerPlayer) {
        this.random = random;
        this.killerPlayer = killerPlayer;
    }

    public class_5819 method_294() { return random; }

    // (SI) the player who dealt the last hit (LAST_DAMAGE_PLAYER), if any.
    public class_1657 killerPlayer() { return killerPlayer; }
}
