// Stand-in for the host's block item (BlockItem): places its block, with any BlockStateTag values.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        field_8003.put(block, this);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        // A replaceable block (grass, water) is placed into; otherwise the block goes against the clicked face.
        if (!world.method_8320(pos).method_45474()) pos = pos.method_10093(context.method_8038());
        if (!world.method_8320(pos).method_45474()) return class_1269.field_5814;
        // The block's default state is placed, not one worked out from the use context as in the
        // host's block item, so a property that depends on how the player clicks is not set here.
        class_2680 state = block.method_9564();
        class_1799 stack = context.method_8041();
        class_2487 tag = stack.method_7941("BlockStateTag");
        if (tag != null) for (String key : tag.method_10541()) {
            class_2769<?> property = block.method_9595().method_11663(key);
            if (property != null) state = with(state, property, tag.method_10558(key));
        }
        world.method_8652(pos, state, 11);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.field_5812;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(v -> state.method_11657(property, v)).orElse(state);
    }
}
