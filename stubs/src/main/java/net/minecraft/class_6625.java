// Stand-in for the host's structure context (StructureContext) handed to piece loading and saving.
package net.minecraft;

public class class_6625 {
}
