// Stand-in for DataFixerUpper's Codec: the project names the type; the recipe manager decodes JSON with it.
package com.mojang.serialization;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface Codec<A> {
    // (SI) the host's codec.parse(JsonOps.INSTANCE, json) with the result taken out; a fault throws.
    A parse(JsonObject json);
}
