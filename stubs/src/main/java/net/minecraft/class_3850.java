// Stand-in for the host's villager data (VillagerData): profession and level (the biome type is left out).
package net.minecraft;

public class class_3850 {
    private final class_3852 profession;
    private final int level;

    public class_3850(class_3852 profession, int level) {
        this.profession = profession;
        this.level = level;
    }

    public class_3852 method_16924() { return profession; }

    // getLevel
    public int method_16925() { return level; }

    // withProfession
    public class_3850 method_16921(class_3852 profession) { return new class_3850(profession, level); }

    // withLevel
    public class_3850 method_16920(int level) { return new class_3850(profession, level); }
}
