// Stand-in for the host's item convertible (ItemConvertible): items and blocks that have an item.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
