// Stand-in for the host's block particle effect (BlockStateParticleEffect).
package net.minecraft;

public class class_2388 implements class_2394 {
    private final class_2396<class_2388> type;
    private final class_2680 state;

    public class_2388(class_2396<class_2388> type, class_2680 state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public String toString() {
        return type + " " + state;
    }
}
