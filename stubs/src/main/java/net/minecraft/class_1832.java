// Stand-in for the host's tool material (ToolMaterial): the attack bonus its tools get.
package net.minecraft;

public interface class_1832 {
    float method_8028();
}
