// Stand-in for the host's shaped recipe (ShapedRecipe): a pattern of items anywhere in the grid gives the result.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class class_1869 implements class_1860 {
    private final int width;
    private final int height;
    // Row by row; null is an empty cell. The stand-in's ingredients are single items (no tags).
    private final class_1792[] cells;
    private final class_1799 result;

    class_1869(int width, int height, class_1792[] cells, class_1799 result) {
        this.width = width;
        this.height = height;
        this.cells = cells;
        this.result = result;
    }

    // The pattern may sit anywhere in the grid, also mirrored left to right; every other cell must be empty.
    @Override
    public boolean method_8115(class_1263 inventory, class_1937 world) {
        class_8566 grid = (class_8566) inventory;
        for (int ox = 0; ox + width <= grid.method_17398(); ox++)
            for (int oy = 0; oy + height <= grid.method_17397(); oy++)
                for (boolean mirror : new boolean[]{false, true})
                    if (matches(grid, ox, oy, mirror)) return true;
        return false;
    }

    private boolean matches(class_8566 grid, int ox, int oy, boolean mirror) {
        for (int x = 0; x < grid.method_17398(); x++) {
            for (int y = 0; y < grid.method_17397(); y++) {
                int px = x - ox, py = y - oy;
                class_1792 want = px < 0 || py < 0 || px >= width || py >= height ? null
                        : cells[py * width + (mirror ? width - 1 - px : px)];
                class_1799 stack = grid.method_5438(y * grid.method_17398() + x);
                if (want == null ? !stack.method_7960() : !stack.method_31574(want)) return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_8116(class_1263 inventory, class_5455 registryManager) {
        return result.method_46651(result.method_7947());
    }

    @Override
    public boolean method_8113(int width, int height) {
        return this.width <= width && this.height <= height;
    }

    @Override
    public class_1865<?> method_8119() {
        return class_1865.field_9035;
    }

    // Serializer: "pattern" rows of key characters (space = empty), "key" character -> {"item"}, "result" {"item", "count"}.
    public static class class_1870 implements class_1865<class_1869> {
        @Override
        public Codec<class_1869> method_53736() {
            return json -> {
                JsonArray rows = json.getAsJsonArray("pattern");
                // The width comes from the first row, so a shorter later row throws; all-space
                // edge rows or columns stay as empty cells, while the host trims such padding and
                // rejects rows of unequal width.
                int height = rows.size(), width = rows.get(0).getAsString().length();
                class_1792[] cells = new class_1792[width * height];
                for (int y = 0; y < height; y++) {
                    String row = rows.get(y).getAsString();
                    for (int x = 0; x < width; x++) {
                        char c = row.charAt(x);
                        // Only characters the pattern uses are looked up, so an unused key goes
                        // unreported and the pattern is not limited to three by three, unlike the
                        // host's serializer.
                        if (c != ' ') cells[y * width + x] = item(json.getAsJsonObject("key").getAsJsonObject(String.valueOf(c)));
                    }
                }
                JsonObject result = json.getAsJsonObject("result");
                int count = result.has("count") ? result.get("count").getAsInt() : 1;
                return new class_1869(width, height, cells, new class_1799(item(result), count));
            };
        }

        private static class_1792 item(JsonObject json) {
            if (json == null) throw new IllegalArgumentException("a pattern key is missing");
            class_2960 id = new class_2960(json.get("item").getAsString());
            class_1792 item = class_7923.field_41178.method_10223(id);
            if (item == null || item == class_1802.field_8162) throw new IllegalArgumentException("unknown item " + id);
            return item;
        }
    }
}
