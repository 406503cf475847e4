// Stand-in for the host's server-side world access (ServerWorldAccess).
package net.minecraft;

public interface class_5425 extends class_1936 {
    // toServerWorld
    class_3218 method_8410();
}
