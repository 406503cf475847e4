// Stand-in for the host's tooltip context (TooltipContext); the stand-in shows no tooltips of its own.
package net.minecraft;

public interface class_1836 {
}
