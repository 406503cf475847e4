// Stand-in for the host's running status effect (StatusEffectInstance): effect, duration, amplifier, display flags.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;
    private final boolean ambient, showParticles, showIcon;

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles,
                      boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1291 method_5579() { return type; }

    public int method_5584() { return duration; }

    public int method_5578() { return amplifier; }

    // -1 lasts for ever, as in the host.
    boolean shorterThan(class_1293 other) {
        return duration != -1 && (other.duration == -1 || duration < other.duration);
    }

    // One tick off; false once the effect has run out.
    boolean tickDown() {
        if (duration == -1) return true;
        return --duration > 0;
    }

    @Override
    public String toString() { return type + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
