// Stand-in for the host's writable world access (WorldAccess).
package net.minecraft;

public interface class_1936 extends class_1922 {
    // setBlockState with update flags
    boolean method_8652(class_2338 pos, class_2680 state, int flags);
}
