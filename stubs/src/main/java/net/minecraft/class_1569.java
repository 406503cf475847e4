// Stand-in for the host's marker of monsters (Monster).
package net.minecraft;

public interface class_1569 {}
