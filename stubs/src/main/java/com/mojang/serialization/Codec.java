// Stand-in for DataFixerUpper's Codec: the project only names the type.
package com.mojang.serialization;

public interface Codec<A> {
}
