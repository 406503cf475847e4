// Stand-in for the host's parameterless particle type (DefaultParticleType): type and effect at once.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    class_2400(String id) {
        super(id);
    }
}
