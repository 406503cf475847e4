// Stand-in for Fabric API's item group entries, handed to modify-entries listeners.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

// Only a client's creative screen gathers a group's entries, so none is made here.
public abstract class FabricItemGroupEntries implements class_1761.class_7704 {
}
