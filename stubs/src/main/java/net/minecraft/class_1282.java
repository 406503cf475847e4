// Stand-in for the host's damage source (DamageSource): the kind of harm, what dealt it and who is to blame.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    // getSource: what dealt the harm directly (an arrow, say, where the attacker is the archer).
    public class_1297 method_5526() { return source; }

    // getAttacker: who is to blame.
    public class_1297 method_5529() { return attacker; }

    @Override
    public String toString() { return "DamageSource (" + name + ")"; }
}
