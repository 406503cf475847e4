// Stand-in for the host's particle effect (ParticleEffect).
package net.minecraft;

public interface class_2394 {
}
