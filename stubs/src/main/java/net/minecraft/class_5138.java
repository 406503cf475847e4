// Stand-in for the host's structure accessor (StructureAccessor) handed to pieces as they generate.
package net.minecraft;

public class class_5138 {
}
