// Stand-in for the host's data fixer types (DataFixTypes): the project passes none.
package net.minecraft;

public enum class_4284 {
}
