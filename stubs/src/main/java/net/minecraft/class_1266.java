// Stand-in for the host's local difficulty (LocalDifficulty): here only the world's difficulty it grows from.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;

    // The time, inhabited time and moon size that raise the host's local value are not used by the project.
    public class_1266(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        this.difficulty = difficulty;
    }
}
