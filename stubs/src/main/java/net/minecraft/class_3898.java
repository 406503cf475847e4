// Stand-in for the host's chunk storage (ThreadedAnvilChunkStorage).
package net.minecraft;

import java.util.List;

public class class_3898 {
    // sendChunkBiomePackets: no client is connected, so there is no one to resend biomes to.
    public void method_49421(List<class_2791> chunks) {
    }
}
