// Stand-in for the host's recipe serializer (RecipeSerializer): decodes a recipe's JSON.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_1865<T extends class_1860> {
    // SHAPED: minecraft:crafting_shaped.
    class_1865<class_1869> field_9035 = class_2378.method_10230(class_7923.field_41189,
            new class_2960("crafting_shaped"), new class_1869.class_1870());

    // codec: the recipe from its JSON (the "type" field chose this serializer).
    Codec<T> method_53736();
}
