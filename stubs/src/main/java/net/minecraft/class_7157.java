// Stand-in for the host's command registry access (CommandRegistryAccess), handed to command registration.
package net.minecraft;

public class class_7157 {
}
