// Stand-in for the host's spawn data passed between mobs of a group (EntityData).
package net.minecraft;

public interface class_1315 {}
